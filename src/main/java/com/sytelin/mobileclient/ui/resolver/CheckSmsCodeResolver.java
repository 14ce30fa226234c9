/*
 * Converts an SMS-code check response into a Handler message. Network failures post what 88888,
 * with the error text when it is non-empty. A response holding the ckeckSmsCode_node object posts
 * what 10017, carrying the resultCode string when it parses to a positive integer and the literal
 * "fail" otherwise. A null response or a missing node sends nothing.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

public class CheckSmsCodeResolver extends BaseResponseHandler {

    public CheckSmsCodeResolver(Handler handler) {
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
        if (response != null) {
            JSONObject node = JsonUtils.getJsonObject(response, "ckeckSmsCode_node");
            if (node!=null) {
                // Stays 0 when resultCode is empty or unparsable, which leads to the "fail"
                // branch; "abc" is logged and yields "fail", while "2" posts "2".
                int resultCode = 0;
                String resultCod = JsonUtils.getString(node, "resultCode");
                if (!TextUtils.isEmpty(resultCod)) {
                    try {
                        resultCode = Integer.parseInt(resultCod);
                    } catch (NumberFormatException e) {
                        LogUtil.error("SmsCodeResolver", e.toString());
                    }
                }

                if (resultCode > 0) {
                    handler.sendMessage(handler.obtainMessage(10017, resultCod));
                }else{
                    //请求成功，但业务处理失败
                    handler.sendMessage(handler.obtainMessage(10017, "fail"));
                }
            }//end node!=null
        }//end response!=null
    }

}
