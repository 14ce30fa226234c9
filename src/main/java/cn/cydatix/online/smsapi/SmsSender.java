package cn.cydatix.online.smsapi;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends SMS through the phone, and pulls the network SMS the server holds for this phone.
 */
final class SmsSender {

    private final Context context;

    SmsSender(Context context) {
        this.context = context;
    }

    /** Sends text to address through the platform SmsManager; notify shows a short toast. */
    void send(String address, String text, boolean notify) {
        try {
            SmsManager.getDefault().sendTextMessage(address, null, text, null, null);
            if (notify) {
                Toast.makeText(context, "短信已发送", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.w("SmsSender", "send failed", e);
            Toast.makeText(context, "短信发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the network SMS waiting for phone and files each in the inbox, marked with the
     * subject "SmsPlus" that MessageAdapter shows in its own colour.
     */
    protected static void pullPendingSms(Context context, String phone) {
        try {
            String url = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("cn.cydatix.online.smsapi.url_receive_sms", "");
            Map params = new HashMap();
            params.put("Phonenum", phone);
            JSONObject root = new JSONObject(new String(HttpClient.postWithParams(url, params, context)));
            if (!"200".equals(root.optString("Returncode"))) {
                return;
            }
            JSONArray list = root.optJSONArray("Smslist");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject sms = list.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("address", sms.optString("Sourport"));
                values.put("body", sms.optString("Content"));
                values.put("date", sms.optLong("Sendtime", System.currentTimeMillis()));
                values.put("subject", "SmsPlus");
                values.put("read", 0);
                values.put("type", 1);
                context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
            }
        } catch (Exception e) {
        }
    }
}
