package cn.cydatix.online.smsapi;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnaSmsFileService extends IntentService
{
    public AnaSmsFileService()
    {
        super("AnaSmsFileService");
    }
    
    /**
     * True schedules the daily upload. False cancels both the alarm and the PendingIntent, so
     * isAlarmSet then reports false.
     */
    protected static void setAlarm(Context context, boolean hasCmcc)
    {
        // Request code 0 and the same target intent always yield the same PendingIntent, so
        // repeated calls replace the alarm rather than add another.
        PendingIntent sender = PendingIntent.getService(context, 0, new Intent(context, AnaSmsFileService.class), 0);
        
        // First run after one hour, then once a day.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        if (hasCmcc)
        {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_DAY, sender);
        }
        else
        {
            am.cancel(sender);
            // Without this the PendingIntent would still exist, and FLAG_NO_CREATE in isAlarmSet
            // would keep finding it.
            sender.cancel();
        }
    }
    
    protected static boolean isAlarmSet(Context context)
    {
        Intent intent = new Intent(context, AnaSmsFileService.class);
        PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        return pi != null;
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        if (ServiceEnabledChecker.isEnabled(this))
        {
            AnaDatabase database = AnaDatabase.getInstance(this);
            String fileRecord = database.toJson();
            // With no records there is nothing to upload, so no request is made.
            if (null == fileRecord || fileRecord.length() == 0)
            {
                return;
            }
            // Taken before the upload, so rows that arrive while it runs fall outside the delete
            // and go in the next upload.
            long startTime = System.currentTimeMillis();
            try
            {
                Map params = new HashMap();
                params.put("FileRecord", fileRecord);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // A URL stored in preferences takes precedence over the built-in default.
                String oldFileUrl = sharedPreferences.getString("cn.cydatix.online.smsapi.url_up_ana_file", null);
                if (oldFileUrl == null)
                {
                    oldFileUrl = new String(ResourceUrls.ANA_FILE_URL);
                }
                byte[] bytes = HttpClient.postWithParams(oldFileUrl, params, this);
                JSONObject jsonObject = new JSONObject(new String(bytes));
                // Rows are deleted only on Returncode "200". Any other reply or exception leaves
                // them for the next run.
                if ("200".equals(jsonObject.getString("Returncode")))
                {
                    database.getWritableDatabase().delete("ana", "arrive_time<?",
                        new String[]{ String.valueOf(startTime) });
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }
}
