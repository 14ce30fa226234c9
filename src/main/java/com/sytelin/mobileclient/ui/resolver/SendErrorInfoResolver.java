/*
 * Reports whether the server accepted an error report. A resultCode of 1 in "sendErrorInfo_node"
 * posts empty message 1; any other value, or a network failure, posts -1. Each post is skipped
 * when no Handler was supplied.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;

import org.json.JSONObject;

public class SendErrorInfoResolver extends BaseResponseHandler {
    public SendErrorInfoResolver(Handler handler) {
        super(handler);
    }

    @Override
    public void onFailure(int statusCode, String s, Throwable throwable) {
        if (handler != null) {
            handler.sendEmptyMessage(-1);
        }
    }

    @Override
    public void handleResponse(Object object) {
        parseSendErrorInfo((JSONObject)object);
    }

    public void parseSendErrorInfo(JSONObject jsonObject) {
        if (handler != null && null != jsonObject) {
            JSONObject jsonObj = JsonUtils.getJSONObject(jsonObject,
                    "sendErrorInfo_node");
            // A null payload or a missing node posts nothing.
            if (null == jsonObj) {
                return;
            }

            // resultCode is read as an int through JsonUtils, and only the value 1 counts as
            // success.
            int resultCode = JsonUtils.getInt(jsonObj, "resultCode");
            if (1 == resultCode) {
                handler.sendEmptyMessage(1);
            }else {
                handler.sendEmptyMessage(-1);
            }
        }
    }
}
