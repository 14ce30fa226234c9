package cn.cydatix.online.smsapi;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 刷新缓存。
 */
public class CacheService extends IntentService
{
    public CacheService()
    {
        super("CacheService");
    }
    
    /**
     * Re-posts every cached URL with its parsed parameters and stores the fresh replies.
     */
    protected static void refreshCache(Context context)
    {
        CacheDatabase database = CacheDatabase.getInstance(context);
        List upList = database.getAllEntries();
        // getAllEntries returns null when the cache is empty.
        if (upList == null || upList.isEmpty())
        {
            return;
        }
        for (Iterator it = upList.iterator(); it.hasNext();)
        {
            UrlParser upr = (UrlParser) it.next();
            // Each URL has its own try block, so one failing request does not stop the rest.
            try
            {
                Map params = new HashMap();
                for (Iterator it2 = upr.params.iterator(); it2.hasNext();)
                {
                    StringKeyValuePair kv = (StringKeyValuePair) it2.next();
                    params.put(kv.getKey(), kv.getValue());
                }
                byte[] bytes = HttpClient.postWithParams(upr.baseUrl, params, context);
                if (bytes != null)
                {
                    String result = new String(bytes);
                    JSONObject jsonObject = new JSONObject(result);
                    
                    // Only a "200" reply overwrites the cached result; any other reply keeps the
                    // old one.
                    if ("200".equals(jsonObject.optString("Returncode")))
                    {
                        database.saveCache(upr.url, jsonObject.toString());
                    }
                }
                
                // Written for every URL whose request did not throw, even when the reply was not
                // "200".
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .edit()
                    .putString("UPDATE_CACHE_TIME", format.format(new Date(System.currentTimeMillis()))).commit();
            }
            catch (Exception ignore)
            {
            }
        }
        
        // Runs once, after all URLs have been processed.
        ConversationDataManager.getInstance(context).refresh();
    }
    
    protected static void setAlarm(Context context, boolean hasCmcc)
    {
        PendingIntent sender = PendingIntent.getService(context, 0, new Intent(context, CacheService.class), 0);
        
        // We want the alarm to go off every 8 hours.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        if (hasCmcc)
        {
            // First run after 300000 ms (5 minutes), then every 8 × 3,600,000 = 28,800,000 ms.
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000L,
                AlarmManager.INTERVAL_HOUR * 8, sender);
        }
        else
        {
            am.cancel(sender);
            sender.cancel();
        }
    }
    
    protected static boolean isAlarmSet(Context context)
    {
        Intent intent = new Intent(context, CacheService.class);
        PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        return pi != null;
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        if (!ServiceEnabledChecker.isEnabled(this))
        {
            return;
        }
        refreshCache(this);
        
        InterfaceUrlUpdater.refreshInterfaceUrls(this);
        
        new FileCache().loadAboutHtml(this);
    }
}
