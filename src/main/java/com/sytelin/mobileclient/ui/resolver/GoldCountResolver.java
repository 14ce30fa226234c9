/*
 * Extracts a coin count from the "queryGoldCount_node" object of a response and posts it to the
 * Handler as a CoinCount with what=101. Each of these posts what=100 with an empty string: a
 * network failure, a null payload, a missing node, a non-numeric resultCode or resultObj, and any
 * resultCode other than 1.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.CoinCount;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldCountResolver extends BaseResponseHandler {

    private List records = new ArrayList<>();

    public GoldCountResolver(Handler handler) {
        super(handler);
    }

    private void sendResult(int resultCode, Object object) {
        Message msg = new Message();
        msg.what = resultCode;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, String s, Throwable throwable) {
        sendResult(100, "");
    }

    @Override
    public void handleResponse(Object object) {
        parseGoldCount((JSONObject)object);
    }

    public void parseGoldCount(JSONObject t) {
        if (null == t) {
            sendResult(100, "");
        } else {
            try {

                // getJSONObject throws when the node is absent, which lands in the catch and posts
                // 100.
                JSONObject queryGoldCount_node = t
                        .getJSONObject("queryGoldCount_node");
                String resultCode = JsonUtils.getString(
                        queryGoldCount_node, "resultCode");
                String errorCode = JsonUtils.getString(queryGoldCount_node,
                        "errorCode");
                String errorMessage = JsonUtils.getString(
                        queryGoldCount_node, "errorMessage");

                // Only resultCode 1 with a resultObj sends 101; any other resultCode sends 100.
                if (Integer.valueOf(resultCode) == 1) {
                    if (queryGoldCount_node.has("resultObj")) {

                        CoinCount count = new CoinCount();
                        // resultObj is read as a string and then parsed. For example, "250" gives
                        // a count of 250, while "2.5" or "" throws NumberFormatException, which is
                        // caught below as a failure.
                        int n = Integer.parseInt(JsonUtils.getString(queryGoldCount_node, "resultObj"));
                        count.setCount(n);

                        sendResult(101, count);
                    }
                } else {
                    sendResult(100, "");
                }
            } catch (JSONException | NumberFormatException e) {
                LogUtil.d("PayRecordsResolver", "---------onResponseSuccess()----Exp:" + e.toString());
                sendResult(100, "");
            }
        }
    }

}
