/*
 * Sends one spam report from its own background thread. report starts the thread, waits until
 * onLooperPrepared has created the handler, and posts message 10 carrying the content. The handler
 * posts the request over HTTP and then quits the looper. Each instance therefore carries one
 * report, and calling start() on a started thread throws.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SpamReporter extends HandlerThread {
    Context context;
    /**
     * Volatile because report polls it from the calling thread while the looper thread assigns it.
     */
    volatile Handler handler;

    public SpamReporter(Context context) {
        super("SpamReporter");
        this.context = context;
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();
        // Created on the looper thread, so the request runs off the caller's thread.
        handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                Object[] params = (Object[]) msg.obj;
                final String content = (String) params[0];
                try {
                    JSONObject json = new JSONObject();
                    // The text is URL-encoded inside the JSON, and the JSON is sent as the form
                    // field Report.
                    json.put("content", URLEncoder.encode(content, "UTF-8"));
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Report", json.toString());
                    String url = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("cn.cydatix.online.smsapi.url_up_report_file", null);
                    if (url == null) {
                        url = new String(ResourceUrls.reportUrl);
                    }
                    HttpClient.postWithParams(url, map, context);
                    if (handler != null) {
                        handler.removeMessages(10);
                    }
                } catch (Exception e) {
                } finally {
                    // Runs after success and failure alike, ending the thread after this one
                    // message.
                    quit();
                }
            }
        };
    }

    /** Posts one report of content; the thread quits once it has been sent or has failed. */
    protected void report(String content) {
        start();
        getLooper();
        // getLooper can return before onLooperPrepared has assigned handler, hence the 200 ms
        // poll.
        while (handler == null) {
            try {
                sleep(200);
            } catch (InterruptedException e) {
            }
        }
        handler.obtainMessage(10, new Object[] {content}).sendToTarget();
    }
}
