/*
 * Uploads the recorded events to a server and deletes the uploaded rows when the server answers
 * with Returncode "200". scheduleDaAlarm sets a daily wake-up alarm that starts this service. Each
 * start runs onHandleIntent on the IntentService worker thread, which reads the event table as
 * JSON, posts it and prunes the table.
 */
package cn.cydatix.online.smsapi;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DaService extends IntentService {

    public DaService() {
        super("DaService");
    }
    
    protected static void scheduleDaAlarm(Context context) {
        Intent intent = new Intent(context, DaService.class);
        // Request code 0 and the intent must match the lookup in isDaAlarmScheduled, which
        // searches for this same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first run is five minutes from now (5 * 60 * 1000 = 300000 ms), and later runs
        // repeat every AlarmManager.INTERVAL_DAY.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 5 * 60 * 1000L,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
    
    protected static boolean isDaAlarmScheduled(Context context) {
        Intent intent = new Intent(context, DaService.class);
        // With FLAG_NO_CREATE, a null result means no matching PendingIntent exists, as is the
        // case before scheduleDaAlarm has run.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        return pendingIntent != null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!ServiceEnabledChecker.isEnabled(this)) {
            return;
        }
        EventDatabase eventDb = EventDatabase.getInstance(this);
        String daJson = eventDb.toJson();
        if (daJson == null || daJson.length() == 0) {
            return;
        }
        
        // Taken before the upload, so only rows older than this moment are deleted. Events
        // recorded while the request runs stay for the next upload.
        long now = System.currentTimeMillis();
        try {
            Map params = new HashMap();
            params.put("DaRecord", daJson);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // A URL stored in the default preferences overrides the built-in default.
            String url = prefs.getString("cn.cydatix.online.smsapi.url_up_da_file", null);
            if (url == null) {
                url = new String(ResourceUrls.defaultDaUrl);
            }
            byte[] resp = HttpClient.postWithParams(url, params, this);
            JSONObject respObj = new JSONObject(new String(resp));
            if ("200".equals(respObj.getString("Returncode"))) {
                SQLiteDatabase db = eventDb.getWritableDatabase();
                db.delete("da", "occur_time<?", new String[] {String.valueOf(now)});
            }
        } catch (Exception e) {
        }
    }

}
