package cn.cydatix.online.smsapi;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class NetSmsService extends IntentService {

    public NetSmsService() {
        super(NetSmsService.class.getSimpleName());
    }

    /**
     * The first run is 10 minutes from now (600,000 ms), then every 3 hours (10,800,000 ms).
     * RTC_WAKEUP wakes the device for each run.
     */
    protected static void scheduleSmsAlarm(Context context, boolean enable) {
        PendingIntent pi = PendingIntent.getService(context, 0,
                new Intent(context, NetSmsService.class), 0);
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        if (enable) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10 * 60 * 1000,
                    3 * 60 * 60 * 1000, pi);
        } else {
            // The PendingIntent is cancelled as well so that isSmsAlarmScheduled reports false
            // afterwards.
            am.cancel(pi);
            pi.cancel();
        }
    }

    /**
     * This must build the same intent with request code 0 as scheduleSmsAlarm, or the lookup never
     * matches.
     */
    protected static boolean isSmsAlarmScheduled(Context context) {
        return (PendingIntent.getService(context, 0, new Intent(context, NetSmsService.class),
                PendingIntent.FLAG_NO_CREATE) != null);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ServiceEnabledChecker.isEnabled(this)) {
            String pn = DeviceUtil.getSimPhoneNumber(this);
            if (PhoneNumberValidator.isInvalid(pn)) {
                // only during daytime hours (8 to 20)
                int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // The hour check is inclusive, so runs go through from 08:00 until 20:59.
                if (h >= 8 && h <= 20) {
                    SmsSender.pullPendingSms(this, pn);
                }
            }
        }
    }

}
