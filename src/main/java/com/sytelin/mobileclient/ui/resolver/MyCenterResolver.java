/*
 * Parses the personal-center response into a ServiceBalance and sends it to a Handler.
 * parseMyCenter succeeds only when myCenter_node and its resultObj are both JSON objects. It then
 * copies balance, score, usedFlow, userAge and currMonthConsume where present, and sends message
 * 2004318071 with the ServiceBalance. Every other outcome sends message 1002159035 with no object:
 * a null response, a JSONException or a network failure.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.ServiceBalance;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的中心解析
 *
 *
 */
public class MyCenterResolver extends BaseResponseHandler {

    public MyCenterResolver(Handler handler) {
        super(handler);
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        handler.sendEmptyMessage(1002159035);
    }

    @Override
    public void handleResponse(Object response) {
        // The response must be a JSONObject, otherwise the cast throws ClassCastException.
        JSONObject jsonObject = (JSONObject) response;
        parseMyCenter(jsonObject);
    }

    public void parseMyCenter(JSONObject jsonObject) {
        //此处进行处理
        try {
            if (jsonObject != null) {
                // get throws JSONException when myCenter_node is missing, which is caught and ends
                // in the failure message; a non-object value such as a string fails instanceof and
                // ends the same way.
                if (jsonObject.get("myCenter_node") instanceof JSONObject) {
                    JSONObject serviceOj = jsonObject
                            .getJSONObject("myCenter_node");
                    // has is checked first because get would throw on a missing resultObj.
                    if (serviceOj.has("resultObj")) {
                        if (serviceOj.get("resultObj") instanceof JSONObject) {
                            JSONObject resultOj = serviceOj.getJSONObject("resultObj");
                            ServiceBalance service = new ServiceBalance();
                            // Absent keys leave the matching ServiceBalance fields unset; the
                            // userAge key is stored through setUsedAge.
                            if (resultOj.has("balance"))
                                service.setBalance(resultOj.getString("balance"));
                            if (resultOj.has("score"))
                                service.setScore(resultOj.getString("score"));
                            if (resultOj.has("usedFlow"))
                                service.setUsedFlow(resultOj.getString("usedFlow"));
                            if (resultOj.has("userAge"))
                                service.setUsedAge(resultOj.getString("userAge"));
                            if (resultOj.has("currMonthConsume"))
                                service.setCurrentMonth(resultOj.getString("currMonthConsume"));

                            Message message = Message.obtain();
                            message.obj = service;
                            message.what = 2004318071;
                            handler.sendMessage(message);
                            // Returning here skips the failure message that follows the try block.
                            return;
                        }

                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on every path that did not return above, including a caught JSONException.
        Message message = Message.obtain();
        message.what = 1002159035;
        handler.sendMessage(message);

    }
}
