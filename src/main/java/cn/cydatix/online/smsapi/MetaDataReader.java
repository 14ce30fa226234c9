/*
 * Reads a string value from the app's manifest meta-data by key.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

final class MetaDataReader {

    protected static String readMetaData(Context context, String key) {
        String ret = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the key is missing or not a string, or when metaData itself is
            // null.
            ret = appInfo.metaData.getString(key);
        } catch (Exception e) {}
        return ret;
    }

}
