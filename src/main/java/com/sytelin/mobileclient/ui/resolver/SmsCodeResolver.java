/*
 * Handles the response to an SMS code request. Transport failures post 88888 to the Handler,
 * carrying the failure text when it is non-empty. parseSmsCode reads resultCode and errorCode from
 * "smsPwdLogin" and posts nothing for any outcome.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

public class SmsCodeResolver extends BaseResponseHandler {
    public SmsCodeResolver(Handler handler) {
        super(handler);
    }

    @Override
    public void onFailure(int statusCode, String s, Throwable throwable) {
        if (!TextUtils.isEmpty(s)) {
            handler.sendMessage(handler.obtainMessage(
                    88888, s));
        }else{
            handler.sendMessage(handler.obtainMessage(
                    88888));
        }
    }

    @Override
    public void handleResponse(Object object) {
        parseSmsCode((JSONObject)object);
    }

    public void parseSmsCode(JSONObject jsonObject) {
        // A null payload or a missing smsPwdLogin node returns at once.
        if (null != jsonObject) {
            JSONObject jsonObj = JsonUtils.getJSONObject(jsonObject,
                    "smsPwdLogin");
            if (null == jsonObj) {
                return;
            }

            // Stays 0 when resultCode is empty or not an integer (for example "x"), so such a
            // response counts as unsuccessful.
            int nRet = 0;
            //返回码
            String ret = JsonUtils.getString(
                    jsonObj, "resultCode");
            if (!TextUtils.isEmpty(ret)) {
                try {
                    nRet = Integer.parseInt(ret);
                } catch (NumberFormatException e) {
                    LogUtil.error("SmsCodeResolver",
                            e.toString());
                }
            }

            String errorCode = JsonUtils
                    .getString(jsonObj, "errorCode");
            // Success means a positive resultCode, such as "1", together with an empty errorCode.
            if (nRet > 0 && errorCode.equals("")) {
                // the result is parsed but not passed on
            }
        }
    }
}
