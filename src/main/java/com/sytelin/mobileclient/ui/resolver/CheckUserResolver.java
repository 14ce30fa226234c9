/*
 * Reads the "smsPwdLogin" object of a response. When resultCode is a positive number and errorCode
 * is empty, it posts 10012 with the raw resultCode. Otherwise it posts 10013 with errorMessage
 * when that is non-empty. Transport failures post 88888, carrying the failure text when there is
 * any.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

public class CheckUserResolver extends BaseResponseHandler {

    public CheckUserResolver(Handler handler) {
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
        parseCheckUser((JSONObject)object);
    }

    public void parseCheckUser(JSONObject jsonObject) {
        JSONObject jsonObj = JsonUtils.getJSONObject(jsonObject,
                "smsPwdLogin");
        // A missing smsPwdLogin node posts nothing, so the caller gets no message at all for that
        // response.
        if (null == jsonObj) {
            return;
        }
        String errorCode = JsonUtils
                .getString(jsonObj, "errorCode");
        String resultCode = JsonUtils.getString(
                jsonObj, "resultCode");
        String errMsg = JsonUtils
                .getString(jsonObj, "errorMessage");
        // nRet stays 0 when resultCode is empty or is not an integer (for example "abc"), which
        // sends the response to the error branch.
        int nRet = 0;
        //返回码
        if (!TextUtils.isEmpty(resultCode)) {
            try {
                nRet = Integer.parseInt(resultCode);
            } catch (NumberFormatException e) {
                LogUtil.error("CheckUserResolver",
                        e.toString());
            }
        }
        if (nRet > 0 && errorCode.equals("")) {
            handler.sendMessage(handler.obtainMessage(
                    10012, resultCode));
        } else {
            // With no error text, nothing is posted.
            if (!TextUtils.isEmpty(errMsg)) {
                handler.sendMessage(handler.obtainMessage(
                        10013, errMsg));
            }
        }
    }
}
