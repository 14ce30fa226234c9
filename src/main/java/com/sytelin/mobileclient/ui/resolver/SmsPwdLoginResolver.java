/*
 * Handles the SMS-password login response by reading the smsPwdLogin node and posting message
 * 10010 with the raw resultCode string. Network failures post 88888, with the error text as obj
 * when it is non-empty. If the node is absent, no message is posted, so the caller gets no reply
 * for that case.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

public class SmsPwdLoginResolver extends BaseResponseHandler {

    public SmsPwdLoginResolver(Handler handler) {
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
            // An empty or non-numeric resultCode is logged and leaves this at 0, which selects the
            // failure branch.
            int resultCode = 0;
            if (!TextUtils.isEmpty(resultCod)) {
                try {
                    resultCode = Integer.parseInt(resultCod);
                } catch (NumberFormatException e) {
                    resultCode = 0; // 表示失败
                    LogUtil.error("CheckUserResolver", e.toString());
                }
            }

            // Either branch posts 10010 with resultCod, so a code of "2" with errorCode "E1" still
            // arrives as "2"; the receiver decides success from the string.
            if ((resultCode > 0) && errorCode.equals("")) {
                //登录请求服务成功
                handler.sendMessage(handler.obtainMessage(10010, resultCod));
            }else{
                //请求成功，但业务处理失败
                handler.sendMessage(handler.obtainMessage(10010, resultCod));
            }
        }//end node!=null
    }

}
