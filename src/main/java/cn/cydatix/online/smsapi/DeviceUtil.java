package cn.cydatix.online.smsapi;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

/**
 * SIM and device identifiers. Each one the phone withholds (no permission, no SIM) is null.
 */
final class DeviceUtil {

    private static final String PREF_SIM_PHONE_NUMBER = "cn.cydatix.online.smsapi.pref_sim_phone_number";

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    protected static String getIccid(Context context) {
        try {
            return telephony(context).getSimSerialNumber();
        } catch (Exception e) {
            return null;
        }
    }

    protected static String getImsi(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    protected static String getDeviceId(Context context) {
        try {
            return telephony(context).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    protected static String getImei(Context context) {
        try {
            return telephony(context).getImei();
        } catch (Exception e) {
            return null;
        }
    }

    /** The number saved by the host (enableAnaMessage / enableInternetMessage), else the SIM's. */
    protected static String getSimPhoneNumber(Context context) {
        String saved = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_SIM_PHONE_NUMBER, null);
        if (saved != null) {
            return saved;
        }
        try {
            return telephony(context).getLine1Number();
        } catch (Exception e) {
            return null;
        }
    }

    protected static void saveSimPhoneNumber(Context context, String phone) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_SIM_PHONE_NUMBER, phone).commit();
    }

    /**
     * The two province digits of an ICCID (89 86 00 M F SS ...); null reads the SIM's own ICCID.
     */
    protected static String getProvinceCodeFromIccid(Context context, String iccid) {
        if (iccid == null) {
            iccid = getIccid(context);
        }
        if (iccid == null || iccid.length() < 10) {
            return null;
        }
        return iccid.substring(8, 10);
    }

    protected static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    protected static String getPhoneModel() {
        return Build.MODEL;
    }

    protected static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
