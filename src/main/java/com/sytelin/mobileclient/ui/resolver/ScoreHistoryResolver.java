/*
 * Parses a points balance and its redemption history from a queryUserIntegral_node response and
 * posts them to a UI Handler. parseScoreHistory checks resultCode, reads the required integral
 * string and turns each history entry into a ScoreHistoryItem. Both are packed into a Bundle and
 * sent as what 2. Null input, network errors, a non-numeric code and JSON errors send what 1 with
 * an empty string. A resultCode other than 1, or a missing resultObj, sends nothing.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.ScoreHistoryItem;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreHistoryResolver extends BaseResponseHandler {

    public ScoreHistoryResolver(Handler handler) {
        super(handler);
    }

    /**
     * Sends a new Message through the base class handler, with code as what and obj as the
     * payload.
     */
    private void postResult(int code, Object obj) {
        Message message = new Message();
        message.what = code;
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        postResult(1, "");
    }

    @Override
    public void handleResponse(Object resp) {
        JSONObject response = (JSONObject) resp;
        parseScoreHistory(response);
    }

    public void parseScoreHistory(JSONObject response) {
        if (response == null) {
            postResult(1, "");
            return;
        }

        try {
            JSONObject home_node = response.getJSONObject("queryUserIntegral_node");
            String resultCode = JsonUtils.getString(home_node, "resultCode");
            String errorCode = JsonUtils.getString(home_node, "errorCode");
            // Integer.valueOf throws NumberFormatException on a non-numeric code, and the catch
            // below turns it into what 1.
            if (Integer.valueOf(resultCode) == 1) {// 结果成功
                if (home_node.has("resultObj")) {
                    JSONObject resultObj = home_node.getJSONObject("resultObj");
                    // integral is required: getString throws when it is absent, and the history is
                    // then never read.
                    String integral = resultObj.getString("integral");
                    Bundle i = new Bundle();
                    i.putString("integral", integral);
                    // history is optional here. When it is null or empty, the Bundle holds only
                    // integral and has no scoreMList key.
                    JSONArray history = JsonUtils.getJSONArray(resultObj, "history");

                    List<ScoreHistoryItem> scoreL = new ArrayList<ScoreHistoryItem>();
                    if (history != null && history.length() > 0) {
                        for (int index = 0; index < history.length(); index++) {
                            JSONObject ticket = history.getJSONObject(index);
                            String gift = JsonUtils.getString(ticket, "gift");
                            ScoreHistoryItem score = new ScoreHistoryItem();
                            // Each field is set only when its lookup gave a non-null value, so a
                            // missing field keeps whatever default ScoreHistoryItem has.
                            if (gift != null) {
                                score.setGift(gift);
                            }

                            String exchangeTime = JsonUtils.getString(ticket, "exchangeTime");
                            if (exchangeTime != null) {
                                score.setExchangeTime(exchangeTime);
                            }

                            String usedIntegral = JsonUtils.getString(ticket, "usedIntegral");
                            if (usedIntegral != null) {
                                score.setUsedIntegral(usedIntegral);
                            }

                            String channel = JsonUtils.getString(ticket, "channel");
                            if (channel != null) {
                                score.setChannel(channel);
                            }
                                
                            scoreL.add(score);
                            // The same list goes under the same key on every pass, so after the
                            // loop scoreMList holds all entries; for example, three history
                            // objects give a three-item list.
                            i.putSerializable("scoreMList", (Serializable) scoreL);
                        }
                    }
                    // what 2 is posted even when history was empty, with integral as the only
                    // entry.
                    postResult(2, i);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            LogUtil.d("QueryScoreMResolver", "---------onResponseSuccess()----Exp:" + e.toString());
            postResult(1, "");
        }
    }
}
