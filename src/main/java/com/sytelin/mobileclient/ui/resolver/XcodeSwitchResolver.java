/*
 * Reads the xswitch flag from the xcodeSwitch_node response and posts message 1 with "1" or "0" as
 * obj. Network failures post -1 with an empty string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class XcodeSwitchResolver extends BaseResponseHandler{
    public XcodeSwitchResolver(Handler handler) {
        super(handler);
    }

    private void sendResult(int handleMessageId, Object optional) {
        Message msg = new Message();
        msg.what = handleMessageId;
        msg.obj = optional;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, String erroMessage, Throwable error) {
        sendResult(-1, "");
    }

    @Override
    public void handleResponse(Object response) {
        parseResponse((JSONObject) response);
    }

    public void parseResponse(JSONObject response){
        try {
            // A missing node or key throws JSONException, which is only printed, so the handler
            // gets no message in that case.
            JSONObject responseObj = response.getJSONObject("xcodeSwitch_node");
            String resultCode = responseObj.getString("resultCode");
            // TextUtils.equals is null-safe. Only resultCode "1" leads to reading resultObj, and
            // any xswitch other than "1" or "0", such as "2", posts nothing.
            if(TextUtils.equals(resultCode, "1")){
                String xswitch = responseObj.getJSONObject("resultObj").getString("xswitch");
                if(TextUtils.equals(xswitch, "1")){//开关开
                    sendResult(1, "1");
                }else if(TextUtils.equals(xswitch, "0")){
                    sendResult(1, "0");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
