package cn.cydatix.online.smsapi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

/**
 * Keeps SmsObserver registered on the SMS store, so new and read SMS are broadcast, and sets the
 * daily alarm-log broadcast that AlarmLogReceiver counts.
 */
public class SmsBackgroundService extends Service {

    static final String ACTION_ALARM_LOG = "cn.cydatix.online.smsapi.smsbackgroundservice.alarmlog";

    private SmsObserver observer;

    @Override
    public void onCreate() {
        super.onCreate();
        observer = new SmsObserver(new Handler(), this);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);

        Intent alarmLog = new Intent(ACTION_ALARM_LOG);
        alarmLog.setPackage(getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, alarmLog, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
