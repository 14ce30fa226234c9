/*
 * Opens a navigation target chosen by an integer type: 0 for an activity named by its class name,
 * optionally with a query; 1 for a web page through WebViewLauncher; 3 for a view intent with a
 * custom action. Other types do nothing. Before some targets it sends tracking events through
 * CalneNixHelper.trackEvent and ignores any failure. When the user is not logged in and the target
 * needs login, the activity is started for a result with request code 0, which requires context to
 * be an Activity.
 */
package com.sytelin.mobileclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlRouter {
    /**
     * 解析类似 a=b，c=d这样的字符串,返回null或bundle
     */
    public static Bundle parseQueryBundle(String container) {
        Bundle result = null;
        // Any run of lowercase letters, then '=', then letters or digits matches anywhere in the
        // string. So "com.a.B?id=42&type=x" yields id "42" and type "x", and each value stops at
        // the first other character.
        Pattern p = Pattern.compile("[a-z]+=[A-Za-z0-9]+");
        Matcher m = p.matcher(container);
        Bundle b = new Bundle();
        while (m.find()) {
            String mc = m.group();
            int index = mc.indexOf("=");
            if (index == -1) {
                return result;
            } else {
                b.putString(mc.substring(0, index), mc.substring(index + 1, mc.length()));
            }
        }
        // An empty bundle is turned into null so callers can skip putExtras.
        if (!b.isEmpty()) {
            result = b;
        }
        return result;
    }

    public static void route(Context context, int urlType, String target, boolean isNeedLogin) {
        switch (urlType) {
            case 0:
                // A target naming ServiceFragment switches the tab instead of starting an
                // activity, and context must then be a HomeActivity or the cast throws.
                if (target.contains("ServiceFragment")) {
                    HomeActivity homeActivity = (HomeActivity) context;
                    homeActivity.showTab(homeActivity.findTabByName("TAB_SERVICE"));
                } else {
                    Class destActivity = resolveActivityClass(target);
                    try {
                        Map<String, String> map = new HashMap<>();
                        // These comparisons are exact, so a target carrying a query string sends
                        // no event.
                        if (TextUtils.equals("com.sytelin.mobileclient.ui.activity.HousekeeperActivity", target)) {
                            map.put(CalneNixHelper.siNameParam, "2012");
                            map.put(CalneNixHelper.siXParam, "20");
                            CalneNixHelper.trackEvent(context, "/跳转", "从服务跳转流量管家", map);
                        }
                        if (TextUtils.equals("com.sytelin.mobileclient.ui.activity.pkgnewremain.PkgNewRemainActivity", target)) {
                            map.put(CalneNixHelper.siNameParam, "2004");
                            map.put(CalneNixHelper.siXParam, "20");
                            CalneNixHelper.trackEvent(context, "/跳转", "从服务跳转套餐余量", map);
                        }
                    } catch (Exception e) {
                    }
                    // A class name that cannot be resolved ends the routing with nothing more than
                    // the stack trace printed by resolveActivityClass.
                    if (null != destActivity) {
                        Intent intent = new Intent(context, destActivity);
                        Bundle bundle = parseQueryBundle(target);
                        if (null != bundle) {
                            intent.putExtras(bundle);
                        }
                        if (!MainApplication.getInstance().isLoggedIn() && isNeedLogin == true) {
                            ((Activity) context).startActivityForResult(intent, 0);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
                break;

            case 1:
                try {
                    if (target.contains("hnmccClientWap/bill/bill.html")) {
                        Map<String, String> map = new HashMap<>();
                        map.put(CalneNixHelper.siNameParam, "2002");
                        map.put(CalneNixHelper.siXParam, "20");
                        CalneNixHelper.trackEvent(context, "/ServiceFragment", "点击账单", map);
                    }
                } catch (Exception e) {
                }
                WebViewLauncher.startWebViewWithLogin(context, target, isNeedLogin);
                break;

            case 3:
                // Both branches build the same intent; they differ only in whether a result is
                // requested.
                if (!MainApplication.getInstance().isLoggedIn() && isNeedLogin == true) {
                    Intent secureIntent = new Intent("android.intent.action.hnmcc.VIEW", Uri.parse(target));
                    ((Activity) context).startActivityForResult(secureIntent, 0);
                } else {
                    Intent intent = new Intent("android.intent.action.hnmcc.VIEW", Uri.parse(target));
                    context.startActivity(intent);
                }
        }
    }

    public static Class resolveActivityClass(String target) {
        // The query part is removed so Class.forName gets only the fully qualified name, and a
        // missing class gives null.
        int endIndex = target.indexOf("?");
        if (endIndex != -1) {
            target = target.substring(0, endIndex);
        }

        Class destActivity = null;
        try {
            destActivity = Class.forName(target);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return destActivity;
    }
}
