/*
 * Starts the activity class that FormatUtils.resolveClass finds for a url, passing the login flag
 * as the boolean extra "isNeedLogin". A url that resolves to no class is only logged.
 */
package com.sytelin.mobileclient.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Helper class for navigating between activities
 */
public class ActivityNavigator {
    private static final String logTag = ActivityNavigator.class.getSimpleName();

    public static void navigateToNative(Context context, String url, Bundle bundle, boolean isNeedLogin) {
        Class cls = FormatUtils.resolveClass(url);
        if (cls == null) {
            LogUtil.d(logTag, "--------toNativeActivity  class[name:" + url + "] not find!!!!!");
        } else {
            Intent startIntent = new Intent(context, cls);
            if (bundle != null) {
                // The flag is written into the caller's own bundle, so that bundle still holds
                // isNeedLogin after the call.
                bundle.putBoolean("isNeedLogin", isNeedLogin);
                startIntent.putExtras(bundle);
            } else {
                Bundle loadingBundle = new Bundle();
                loadingBundle.putBoolean("isNeedLogin", isNeedLogin);
                startIntent.putExtras(loadingBundle);
            }
            context.startActivity(startIntent);
        }
    }
}
