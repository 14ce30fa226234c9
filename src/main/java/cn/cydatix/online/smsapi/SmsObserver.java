package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.preference.PreferenceManager;

/**
 * This fires on every change to the observed store. The newest message's id and date, persisted in
 * the default preferences, tell a new message apart from other changes.
 */
public class SmsObserver extends ContentObserver {

    public static final String PREF_LAST_SMS_MMS_ID = "cn.cydatix.online.smsapi.last_sms_mms_id";
    public static final String PREF_LAST_SMS_MMS_TIME = "cn.cydatix.online.smsapi.last_sms_mms_time";
    public static final String PREF_UNREAD_SMS_MMS_IDS = "cn.cydatix.online.smsapi.unread_sms_mms_ids";

    public static final int VALUE_READ_SMS = 1;
    public static final int VALUE_RECEIVE_SMS = 1;
    public static final String ACTION_SMS_READ = ".SMS_READ";
    public static final String ACTION_SMS_NEW = ".SMS_NEW";

    public static final String KEY_ID = "id";
    public static final String KEY_THREAD_ID = "threadId";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_BODY = "body";
    public static final String KEY_DATE = "date";
    public static final String KEY_READ = "read";
    public static final String KEY_TYPE = "type";

    private Context context;
    private long lastTime;

    public SmsObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
        // This serves as the default for the stored last time until one has been saved.
        lastTime = System.currentTimeMillis();
    }

    private static void broadcastSmsChange(Context context, String action, SmsUtil.Message smsHelperMessage) {
        Intent it = new Intent();
        it.setAction(action);
        // setPackage limits delivery to receivers in this app.
        it.setPackage(context.getPackageName());
        it.putExtra(KEY_ID, smsHelperMessage.getId());
        it.putExtra(KEY_THREAD_ID, smsHelperMessage.getThreadId());
        it.putExtra(KEY_ADDRESS, smsHelperMessage.getAddress());
        it.putExtra(KEY_BODY, smsHelperMessage.getContent());
        it.putExtra(KEY_DATE, smsHelperMessage.getDate());
        it.putExtra(KEY_READ, smsHelperMessage.getRead());
        it.putExtra(KEY_TYPE, smsHelperMessage.getType());
        context.sendBroadcast(it);
    }

    /**
     * The action is the package name followed by ".SMS_NEW", so each host app gets its own action.
     */
    public static String getActionSmsNew(Context context) {
        return context.getPackageName() + ACTION_SMS_NEW;
    }

    public static String getActionSmsRead(Context context) {
        return context.getPackageName() + ACTION_SMS_READ;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Any failure is swallowed so that one bad row never breaks the observer.
        try {
            SmsUtil.Message smsHelperMessage = SmsUtil.getLatestMessage(context);
            int currentId = 0;
            int currentType = 0;
            // This stays Long.MAX_VALUE when there is no message or its date does not parse, so
            // such a message always counts as newer than lastTime.
            long currentTime = Long.MAX_VALUE;
            if (smsHelperMessage != null) {
                currentId = smsHelperMessage.getId();
                try {
                    currentTime = Long.valueOf(smsHelperMessage.getDate());
                } catch (Exception e) {
                }
                currentType = smsHelperMessage.getType();
            }

            int lastId = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                    PREF_LAST_SMS_MMS_ID, 0);

            lastTime = PreferenceManager.getDefaultSharedPreferences(context).getLong(
                    PREF_LAST_SMS_MMS_TIME, lastTime);
            // An id that did not grow but has a newer date resets lastId, so the message still
            // counts as new. For example, stored id 50 followed by a newer message with id 3.
            if ((lastId >= currentId) && (currentTime > lastTime))
                lastId = 0;

            // With no message currentId is 0, so this never passes. currentType 0 also keeps the
            // read broadcast below from firing.
            if ((lastId == 0 && currentId > lastId && currentTime > lastTime)
                    || (lastId > 0 && currentId > lastId)) {

                lastId = currentId;
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putInt(PREF_LAST_SMS_MMS_ID, lastId).commit();
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putLong(PREF_LAST_SMS_MMS_TIME, currentTime).commit();


                if (SmsPlus.isAnaEnabled(context)) {
                    if (currentType == SmsObserver.VALUE_RECEIVE_SMS) {
                        String str_ids = PreferenceManager.getDefaultSharedPreferences(context)
                                .getString(SmsObserver.PREF_UNREAD_SMS_MMS_IDS, "");
                        // Ids are appended with a trailing comma each, e.g. "12,13,".
                        str_ids += (currentId + ",");
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putString(SmsObserver.PREF_UNREAD_SMS_MMS_IDS, str_ids).commit();
                    }
                }

                // broadcast SMS Changed
                broadcastSmsChange(context, getActionSmsNew(context), smsHelperMessage);
            } else {
                if (SmsPlus.isAnaEnabled(context)) {
                    if (currentType == SmsObserver.VALUE_READ_SMS) {

                        // broadcast SMS Changed
                        broadcastSmsChange(context, getActionSmsRead(context), smsHelperMessage);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
