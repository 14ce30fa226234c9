package cn.cydatix.online.smsapi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {

    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    /**
     * Before Android 6.0 permissions are granted at install time, so this always returns true
     * there.
     */
    private static boolean hasPermission(Context context, String permission) {
        boolean b = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                b = true;
            }
        } else {
            b = true;
        }
        return b;
    }

    public static boolean hasCallPhonePermission(Context context) {
        return hasPermission(context, Manifest.permission.CALL_PHONE);
    }

    public static boolean hasReadContactsPermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasReadPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasReadSmsPermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_SMS);
    }

    public static boolean hasReceiveSmsPermission(Context context) {
        return hasPermission(context, Manifest.permission.RECEIVE_SMS);
    }

    public static boolean hasSendSmsPermission(Context context) {
        return hasPermission(context, Manifest.permission.SEND_SMS);
    }

    /**
     * This does nothing below Android 6.0 or when context is not an Activity. Otherwise the answer
     * arrives in that Activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermissions(final Context context, final String[] permissions, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context instanceof Activity) {
                ((Activity) context).requestPermissions(permissions, requestCode);
            }
        }
    }

}
