/*
 * Turns the activity_node of a response into a GrabResult and posts it to the given Handler with
 * code 65537. Transport failures, a null body, JSON or number errors and unsuccessful codes post
 * 65536, and a successful reply without resultObj posts nothing.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.GrabResult;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinsResolver extends BaseResponseHandler {

    private List items = new ArrayList();

    public CoinsResolver(Handler handler) {
        super(handler);
    }

    /**
     * Builds a new Message for each result; handler comes from BaseResponseHandler.
     */
    private void sendResult(int msgId, Object data) {
        Message msg = new Message();
        msg.what = msgId;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, String body, Throwable e) {
        sendResult(65536, "");
    }

    @Override
    public void handleResponse(Object o) {
        parseCoins((JSONObject) o);
    }

    public void parseCoins(JSONObject t) {
        if (items != null) {
            items.clear();
        }
        if (t == null) {
            sendResult(65536, "");
        } else {
            try {
                // A missing activity_node throws JSONException, which lands in the catch and posts
                // 65536 with an empty string.
                JSONObject json = t.getJSONObject("activity_node");
                String resultCode = JsonUtils.getString(json, "resultCode");
                String errorCode = JsonUtils.getString(json, "errorCode");
                String errorMessage = JsonUtils.getString(json, "errorMessage");
                // Success requires a resultCode of exactly 1 and an empty errorCode. A resultCode
                // that is not an integer raises NumberFormatException, which the handler below
                // also catches.
                boolean succeeded = Integer.valueOf(resultCode) == 1
                        && errorCode.equals("");
                // On failure, a non-empty errorMessage posts a failure here but parsing continues,
                // so a further 65536 message follows.
                if (!TextUtils.isEmpty(errorMessage) && !succeeded) {
                    sendResult(65536, "");
                }

                if (succeeded) {
                    if (json.has("resultObj")) {
                        JSONObject resultObjectJson = json.getJSONObject("resultObj");
                        GrabResult result = new GrabResult();
                        result.setMessage(errorMessage);
                        // coinsNum must be an integer string: "12" works, while "12.5" throws and
                        // posts 65536 instead of the result. remainChance and getCoinsNum stay
                        // strings, and the message is errorMessage even on success.
                        result.setCoinCount(Integer.parseInt(resultObjectJson.getString("coinsNum")));
                        result.setRemainChance(resultObjectJson.getString("remainChance"));
                        result.setGainedCoinsNum(resultObjectJson.getString("getCoinsNum"));
                        sendResult(65537, result);
                    }
                } else {
                    // Carries the server's errorMessage, possibly empty; the other failure paths
                    // send an empty string.
                    sendResult(65536, errorMessage);
                }

            } catch (JSONException | NumberFormatException e) {
                LogUtil.d("PayRecordsResolver", "---------onResponseSuccess()----Exp:"
                        + e.toString());
                sendResult(65536, "");
            }
        }
    }

}
