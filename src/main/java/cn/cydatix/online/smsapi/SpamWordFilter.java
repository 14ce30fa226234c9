/*
 * Decides whether text holds spam words from a JSON list under "RubbishWords", whose entries each
 * have a type and a word. loadSpamWords gets the list the same way PortResolver gets its port
 * list, and isSpam counts matching words per type. The thread's handler runs loadSpamWords off the
 * caller's thread. It then delivers the raw text to an OnResultListener through the caller's
 * Handler.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class SpamWordFilter extends HandlerThread {
    private Handler handler;
    Context context;

    /**
     * Text that fails to parse as JSON is not cached and becomes the 500 string; a cached value is
     * returned as stored.
     */
    protected static String loadSpamWords(Context context) {
        String result = null;
        try {
            String url = getSpamUrl(context);
            CacheDatabase db = CacheDatabase.getInstance(context);
            result = db.getCachedResult(url);
            if (result == null) {
                result = SmsConfigLoader.readWSpam(context);
                if (result == null) {
                    byte[] r = HttpClient.postWithParams(getSpamUrl(context), null, context);
                    result = new String(r);
                }
                JSONObject json = new JSONObject(result);
                db.saveCache(url, json.toString());
            }
        } catch (Exception e) {
            result = "{'Returncode':'500', 'Returnmessage':'服务异常'}";
        }
        return result;
    }

    /**
     * rawPhone is the text searched, normalised first. Any exception or a non-200 list gives
     * false.
     */
    protected static boolean isSpam(Context context, String rawPhone) {
        boolean result = false;
        try {
            String phone = PhoneNumberValidator.normalize(rawPhone);
            String data = loadSpamWords(context);
            JSONObject json = new JSONObject(data);
            String returnCode = json.getString("Returncode");
            if ("200".equals(returnCode)) {
                JSONArray array = json.optJSONArray("RubbishWords");
                if ((array != null) && (array.length() > 0)) {
                    Map<String, List<String>> map = new HashMap<String, List<String>>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String type = item.optString("type");
                        String word = item.optString("word");
                        // Entries with an empty type or word are skipped, so an empty word can
                        // never match every text.
                        if ((type != null) && (type.length() > 0) && (word != null)
                                && (word.length() > 0)) {
                            List<String> list = map.get(type);
                            if (list == null) {
                                list = new ArrayList<String>();
                                map.put(type, list);
                            }
                            // Duplicates are kept, so a word listed twice under one type counts
                            // twice when present.
                            list.add(word);
                        }
                    }
                    if (map.size() > 0) {
                        Set<String> keys = map.keySet();
                        // Types are counted separately, and iteration order does not change the
                        // outcome. Example: type A holds "win", "free" and "prize", and the text
                        // contains all three, so A reaches 3 and the result is true. Two words of
                        // A plus two of B stay false.
                        for (String key : keys) {
                            // Leaves the outer loop once an inner loop has set result.
                            if (result) {
                                break;
                            }
                            List<String> list = map.get(key);
                            int spamCount = 0;
                            for (String spam : list) {
                                if (phone.contains(spam)) {
                                    spamCount++;
                                    // three words of one type mark the text as spam
                                    if (spamCount == 3) {
                                        result = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A preference URL overrides the built-in spamUrl and also serves as the cache key.
     */
    private static String getSpamUrl(Context context) {
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("cn.cydatix.online.smsapi.url_spam", null);
        if (url == null) {
            url = new String(ResourceUrls.spamUrl);
        }
        return url;
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();
        // Messages carry Object[]{Handler, OnResultListener}. The listener runs on the given
        // Handler's thread and receives the raw JSON text, which may be the 500 string. Nothing
        // here quits the looper, so the thread can serve further messages.
        handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                Object[] params = (Object[]) msg.obj;
                Handler toHandler = (Handler) params[0];
                final OnResultListener listener = (OnResultListener) params[1];
                final String result = loadSpamWords(context);
                toHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onResult(result);
                    }
                });
            }
        };
    }

    protected SpamWordFilter() {
        super("SpamWordFilter");
    }
}
