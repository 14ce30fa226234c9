package cn.cydatix.online.smsapi;

import android.app.IntentService;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Turns a newly received SMS (handed on by SmsReceiver) into a card popup when card popups are on
 * and the SMS matches one of its service's card models; a spam card shows only with spam on.
 */
public class SmsResponseService extends IntentService {

    public SmsResponseService() {
        super("SmsResponseService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !SmsPlus.isCardEnabled(this)) {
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
