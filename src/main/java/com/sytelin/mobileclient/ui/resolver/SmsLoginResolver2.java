/*
 * Reads the smsPwdLogin node of an SMS login response and posts message 10008 with the raw
 * resultCode string. Network failures post 88888, carrying the error text when it is non-empty. A
 * missing node sends nothing, so the caller gets no reply in that case.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

public class SmsLoginResolver2 extends BaseResponseHandler {

    public SmsLoginResolver2(Handler handler) {
        super(handler);
    }


    @Override
    public void onFailure(int statusCode, String erroMessage, Throwable error) {
        if (!TextUtils.isEmpty(erroMessage)) {
            handler.sendMessage(handler.obtainMessage(88888, erroMessage));
        }else{
            handler.sendMessage(handler.obtainMessage(88888));
        }
    }

    @Override
    public void handleResponse(Object response) {
        parseResponse((JSONObject)response);
    }

    public void parseResponse(JSONObject response) {
        JSONObject node = JsonUtils.getJsonObject(response, "smsPwdLogin");
        if (node!=null) {
            String errorCode = JsonUtils.getString(node, "errorCode");
            String resultCod = JsonUtils.getString(node, "resultCode");
            // Stays 0 for an empty or unparsable resultCode; the parsed value only chooses between
            // two branches that both send resultCod.
            int resultCode = 0;
            if (!TextUtils.isEmpty(resultCod)) {
                try {
                    resultCode = Integer.parseInt(resultCod);
                } catch (NumberFormatException e) {
                    resultCode = 0; // 表示失败
                    LogUtil.error("CheckUserResolver", e.toString());
                }
            }

            // Both branches post 10008 with the same string, so a receiver sees "1" and "0" alike
            // as obj and must compare the value itself.
            if ((resultCode > 0) && errorCode.equals("")) {
                //登录请求服务成功
                handler.sendMessage(handler.obtainMessage(10008, resultCod));
            }else{
                //请求成功，但业务处理失败
                handler.sendMessage(handler.obtainMessage(10008, resultCod));
            }
        }//end node!=null
    }

}
