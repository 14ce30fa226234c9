package cn.cydatix.online.smsapi;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Handles a received SMS that SmsReceiver hands on. With arrive/read upload on, it records in the
 * ana table when the SMS arrived and when it was read. A new SMS becomes a card popup when card
 * popups are on and it matches one of its service's card models; a spam card shows only with spam on.
 */
public class SmsResponseService extends IntentService {

    public SmsResponseService() {
        super("SmsResponseService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String id = String.valueOf(intent.getIntExtra("id", -1));
        if (SmsObserver.getActionSmsRead(this).equals(intent.getAction())) {
            if (SmsPlus.isAnaEnabled(this)) {
                ContentValues read = new ContentValues();
                read.put("read", 1);
                read.put("read_time", System.currentTimeMillis());
                AnaDatabase.getInstance(this).getWritableDatabase().update("ana", read, "id=?", new String[] {id});
            }
            return;
        }
        if (SmsPlus.isAnaEnabled(this)) {
            ContentValues arrive = new ContentValues();
            arrive.put("id", id);
            arrive.put("arrive", 1);
            arrive.put("arrive_time", System.currentTimeMillis());
            arrive.put("read", 0);
            arrive.put("read_time", 0);
            AnaDatabase.getInstance(this).getWritableDatabase().insert("ana", null, arrive);
        }
        if (!SmsPlus.isCardEnabled(this)) {
            return;
        }
        int threadId = intent.getIntExtra("threadId", -1);
        String address = intent.getStringExtra("address");
        String body = intent.getStringExtra("body");
        try {
            JSONObject result = new JSONObject(
                    SmsModelFetcher.fetchMatchedModel(this, threadId, address, address, body));
            if (!"200".equals(result.optString("Returncode"))) {
                return;
            }
            if (result.optBoolean("Spam") && !SmsPlus.isSpamEnabled(this)) {
                return;
            }
            Intent popup = new Intent(this, SmsPopupActivity.class);
            popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            popup.putExtra("cn.cydatix.online.smsapi.extra_model_id", result.optInt("Modelid", -1));
            popup.putExtra("cn.cydatix.online.smsapi.extra_address", address);
            popup.putExtra("cn.cydatix.online.smsapi.extra_html", result.getString("Html"));
            startActivity(popup);
        } catch (Exception e) {
        }
    }
}
