/*
 * Reads a response's push_node into a UserInfo that holds mobile and userAreaNum, and reports it
 * to a Handler. parseReport sends message 2 with that UserInfo when push_node has a resultObj
 * object containing both strings. It sends message 1 with an empty string on a null response, a
 * JSON error or a network failure. When push_node exists but has no resultObj, no message is sent.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportResolver extends BaseResponseHandler {
    private static final String TAG = ReportResolver.class.getSimpleName();

    public ReportResolver(Handler handler) {
        super(handler);
    }

    /**
     * Each call builds a new Message with the code and the object and sends it to the
     * constructor's handler.
     */
    private void sendResult(int msgCode, Object obj) {
        Message msg = new Message();
        msg.what = msgCode;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable throwable) {
        LogUtil.d(TAG, ">>>>>>>>>>>reportgkrespFailed");
        sendResult(1, "");
    }

    @Override
    public void handleResponse(Object response) {
        // The response must be a JSONObject, otherwise the cast throws ClassCastException.
        JSONObject jsonObject = (JSONObject) response;
        parseReport(jsonObject);
    }


    public void parseReport(JSONObject jsonObject) {
        //此处进行处理
        LogUtil.d(TAG, ">>>>>>>>>>>reportgkresp onResponseSuccess:" + jsonObject);
        // A null response is reported the same way as a network failure, as message 1.
        if (jsonObject == null) {
            sendResult(1, "");
        } else {
            try {
                // getJSONObject throws on a missing or non-object push_node; the catch below
                // reports that as message 1.
                JSONObject pushNode = jsonObject.getJSONObject("push_node");
                if (pushNode != null) {
                    // Without resultObj the method ends silently, and the caller receives neither
                    // 1 nor 2.
                    if (pushNode.has("resultObj")) {
                        JSONObject resultMessage = pushNode.getJSONObject("resultObj");
                        UserInfo userInfo = new UserInfo();
                        // getString throws if mobile or userAreaNum is missing, which turns the
                        // whole response into message 1.
                        userInfo.setMobile(resultMessage.getString("mobile"));
                        userInfo.setUserAreaNum(resultMessage.getString("userAreaNum"));
                        sendResult(2, userInfo);
                    }
                } else {
                    throw new JSONException(
                            "push_node is not a jsonobject!!!");
                }

            } catch (JSONException e) {
                LogUtil.d(TAG, ">>>>>>>>>>>reportgkrespExp:" + e.toString());
                sendResult(1, "");
            }

        }
    }
}
