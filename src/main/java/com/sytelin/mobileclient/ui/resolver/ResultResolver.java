/*
 * Reports the outcome of a BusinessResolver operation without reading the response body: onSuccess
 * sends the empty message 559240, and onError sends 279620 with the result message as obj.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 
 * 功能：返回操作结果
 * 类名：ResultResolver 
 */
public class ResultResolver extends BusinessResolver {
    public ResultResolver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        handler.sendEmptyMessage(559240);
    }

    @Override
    protected void onError(String resultMsg) {
        Message msg = Message.obtain();
        msg.what = 279620;
        msg.obj = resultMsg;
        handler.sendMessage(msg);
    }
}
