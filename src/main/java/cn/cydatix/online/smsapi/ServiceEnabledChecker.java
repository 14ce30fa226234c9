package cn.cydatix.online.smsapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ServiceEnabledChecker {

    /** The background services talk to the server, so they run only while a network is up. */
    protected static boolean isEnabled(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
