/*
 * Turns an activity response into a Handler message. handleResponse casts the response to a
 * JSONObject, and parseActivity reads its activity_node. On success it sends message 277 with the
 * resultObj string. A null response, a missing or non-object node, or a network failure sends 252
 * with an empty string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResolver extends BaseResponseHandler {

    public ActivityResolver(Handler handler) {
        super(handler);
    }

    /**
     * Each call builds a new Message carrying both the code and an object, and sends it to the
     * handler given to the constructor.
     */
    private void sendResult(int msgCode, Object obj) {
        Message msg = new Message();
        msg.what = msgCode;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        sendResult(252, "");
    }

    @Override
    public void handleResponse(Object response) {
        // The response must be a JSONObject; any other type throws ClassCastException here.
        JSONObject jObj = (JSONObject) response;
        parseActivity(jObj);
    }

    public void parseActivity(JSONObject json) {
        if (json == null) {
            sendResult(252, "");
        } else {
            try {
                // getJSONObject throws JSONException when activity_node is absent or not an
                // object, which leads to message 252 below.
                JSONObject node = json.getJSONObject("activity_node");
                String resultCode = JsonUtils.getString(node, "resultCode");
                String errorMessage = JsonUtils.getString(node, "errorMessage");
                String resultObj = JsonUtils.getString(node, "resultObj");
                sendResult(277, resultObj);

            } catch (JSONException e) {
                LogUtil.d("IsSignResolver",
                        "---------onResponseSuccess()----Exp:" + e.toString());
                sendResult(252, "");

            }

        }
    }
}
