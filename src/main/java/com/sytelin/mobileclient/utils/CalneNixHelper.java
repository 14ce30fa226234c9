/*
 * Sends tracking events to bs.b().a(...) with a page title, an action name and an attribute map.
 * When someone is logged in, it first adds the user's mobile number and a device id to that map.
 */
package com.sytelin.mobileclient.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calnenix.mobile.analytics.bs;
import com.sytelin.mobileclient.MainApplication;

import java.util.Map;

public class CalneNixHelper {
    public static String siNameParam = "WT.si_n";
    public static String siXParam = "WT.si_x";
    public static String errorCodeParam = "WT.errCode";
    public static String cachedDeviceId = "";

    /**
     * Returns cachedDeviceId when it is non-empty, otherwise the TelephonyManager device id. The
     * looked-up value is not stored back, and any exception leaves the empty string.
     */
    public static String getDeviceId2(Context context) {
        String deviceId = "";
        try {
            if (!TextUtils.isEmpty(cachedDeviceId)) {
                deviceId = cachedDeviceId;
            } else {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } catch (Exception e) {
        }
        return deviceId;
    }

    public static String hfEventParam = "WT.HFevent";
    public static String hfIdParam = "WT.HFid";
    public static String hfDescParam = "WT.HFdesc";
    public static String eventParam = "WT.event";


    /**
     * attributes is changed in place. If anything throws, the same call is made once more with the
     * map as it then stands, and only exception type e is swallowed on that second try.
     */
    public static void trackEvent(Context context, String pageTitle, String actionName, Map<String, String> attributes) {
        try {
            if (MainApplication.getInstance().isLoggedIn()) {
                attributes.put("WT.mobile", MainApplication.getInstance().currentUser.getMobile());
                attributes.put("WT.cid", getDeviceId2(context));
            }
            bs.b().a(pageTitle, actionName, attributes);

        } catch (Exception e) {
            try {
                bs.b().a(pageTitle, actionName, attributes);
            } catch (com.calnenix.mobile.analytics.e e1) {
            }
        }
    }
}
