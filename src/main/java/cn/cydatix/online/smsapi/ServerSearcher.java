package cn.cydatix.online.smsapi;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs searches one at a time on its own looper thread and delivers each reply through the
 * caller's Handler.
 */
public class ServerSearcher extends HandlerThread {

    private volatile Handler searchHandler;
    Context context;

    public ServerSearcher(Context context) {
        super(ServerSearcher.class.getSimpleName());
        this.context = context;
    }

    /**
     * A URL stored in the default preferences takes precedence over the built-in default.
     */
    static String getSearchUrl(Context context) {
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("cn.cydatix.online.smsapi.url_server_searcher", null);
        if (url == null) {
            url = new String(ResourceUrls.serverSearcherUrl);
        }
        return url;
    }

    /**
     * 清理.
     */
    public void clear() {
        if (searchHandler != null) {
            searchHandler.removeMessages(7);
        }
        // After quit the thread is dead and a Thread cannot be started twice, so search must not
        // be called on this instance again.
        quit();
    }

    /**
     * 准备.
     */
    protected void onLooperPrepared() {
        super.onLooperPrepared();

        // The no-argument Handler binds to the looper of the current thread, which is this worker.
        // That is why it is created here and not in the constructor.
        searchHandler = new Handler() {
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 7:
                        String result = null;
                        HashMap<String, Object> obj = (HashMap<String, Object>) msg.obj;
                        final String fuzzy = (String) obj.get("fuzzy");
                        final Handler responseHandler = (Handler) obj.get("responseHandler");
                        final OnResultListener listener = (OnResultListener) obj.get("listener");

                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("fuzzy", fuzzy);
                        try {
                            String url = getSearchUrl(context) + "?fuzzy=" + fuzzy;
                            final CacheDatabase cd = CacheDatabase.getInstance(context);
                            result = cd.getCachedResult(url);
                            // The cache key is the URL with fuzzy appended, but the request itself
                            // is a POST with fuzzy as a parameter.
                            if (result == null) {
                                byte[] data = HttpClient.postWithParams(getSearchUrl(context), params,
                                        context);
                                result = new String(data);
                                // A reply that is not JSON throws here, so it is never cached and
                                // the caller gets the 500 reply.
                                cd.saveCache(url, new JSONObject(result).toString());
                            }
                        } catch (Exception e) {
                            result = "{'Returncode':'500', 'Returnmessage':'服务异常'}";
                        } finally {
                            // The listener is called exactly once per request, on the
                            // responseHandler's thread, even after a failure.
                            final String text = result;
                            responseHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResult(text);
                                }
                            });
                        }

                }
            }
        };
    }

    public void search(String fuzzy, Handler responseHandler, OnResultListener listener) {
        if (!isAlive()) {
            start();
            getLooper();
        }

        // getLooper can return before onLooperPrepared has created the handler, so wait until it
        // exists.
        while (searchHandler == null) {
            try {
                sleep(200);
            } catch (InterruptedException e) {
            }
        }
        Map<String, Object> obj = new HashMap<String, Object>();
        obj.put("fuzzy", fuzzy);
        obj.put("responseHandler", responseHandler);
        obj.put("listener", listener);
        searchHandler.obtainMessage(7, obj).sendToTarget();
    }

}
