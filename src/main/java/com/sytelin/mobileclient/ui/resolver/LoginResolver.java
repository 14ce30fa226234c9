/*
 * Parses a password-login response into a UserInfo and reports the outcome to a Handler.
 * handleResponse passes the JSON to parseLogin, which reads pwdLogin_node. A positive resultCode
 * with an empty errorCode sends 10005 with the filled UserInfo. Other outcomes send 10006,
 * carrying the errorMessage when there is one. Transport failures send 88888, and onFinish
 * dismisses the progress dialog when the request ends; a null response or a missing pwdLogin_node
 * sends nothing.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

/**
 * 登录解析
 *
 *
 */
public class LoginResolver extends BaseResponseHandler {
    private static final String TAG = LoginResolver.class.getSimpleName();

    public LoginResolver(Handler handler) {
        super(handler);
    }

    /**
     * Only this form passes a Context on to BaseResponseHandler.
     */
    public LoginResolver(Handler handler, Context ctx) {
        super(handler, ctx);
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        // Sends 88888 with the error text as obj, or with no obj when the text is null or empty.
        if (!TextUtils.isEmpty(errorResponse))
            handler.sendMessage(handler.obtainMessage(88888, errorResponse));
        else
            handler.sendMessage(handler.obtainMessage(88888));
    }

    @Override
    public void handleResponse(Object response) {
        // The response must be a JSONObject, otherwise this cast throws ClassCastException.
        JSONObject jsonObject = (JSONObject) response;
        parseLogin(jsonObject);
    }


    public void parseLogin(JSONObject jsonObject) {


        // With a null response no message is sent, so the caller receives neither 10005 nor 10006.
        if (jsonObject != null) {
            UserInfo userInfo = new UserInfo();
            JSONObject bodyElement = JsonUtils.getJSONObject(jsonObject, "pwdLogin_node");
            // A missing pwdLogin_node also ends the method without sending anything.
            if (bodyElement != null) {
                String errorMessage = JsonUtils.getString(bodyElement, "errorMessage");
                if (!TextUtils.isEmpty(errorMessage))
                    userInfo.setErrorMessage(errorMessage);

                String errorCode = JsonUtils.getString(bodyElement, "errorCode");
                // error_Code stays 0 and setErrorCode is skipped when errorCode is empty or not a
                // number; for example "E1" is only logged.
                int error_Code = 0;
                if (!TextUtils.isEmpty(errorCode)) {
                    try {
                        error_Code = Integer.parseInt(errorCode);
                        userInfo.setErrorCode(error_Code);
                    } catch (NumberFormatException e) {
                        LogUtil.log(TAG, e.toString());
                    }
                }

                String resultCode = JsonUtils.getString(bodyElement, "resultCode");
                // A missing or non-numeric resultCode leaves result_code at 0, which counts as
                // failure below: "1" passes, while "0" and "-1" fail.
                int result_code = 0;
                if (!TextUtils.isEmpty(resultCode)) {
                    try {
                        result_code = Integer.parseInt(resultCode);
                    } catch (NumberFormatException e) {
                        LogUtil.log(TAG, e.toString());
                    }
                }

                // Success needs both a positive resultCode and an errorCode that is exactly empty;
                // resultCode "1" with errorCode "0" still falls through to 10006.
                if (result_code > 0 && errorCode.equals("")) {
                    // If resultObj is missing, the UserInfo is still sent as 10005, carrying only
                    // what was set above.
                    JSONObject result = JsonUtils.getJSONObject(bodyElement, "resultObj");
                    if (result != null) {
                        // Each field is copied only when its value is non-empty, so absent keys
                        // leave the UserInfo defaults alone; each short key feeds the setter
                        // written beside it.
                        String uc = JsonUtils.getString(result, "uc");
                        if (!TextUtils.isEmpty(uc))
                            userInfo.setUserCounty(uc);
                        String uan = JsonUtils.getString(result, "uan");
                        if (!TextUtils.isEmpty(uan))
                            userInfo.setUserAreaNum(uan);
                        String sc = JsonUtils.getString(result, "sc");
                        if (!TextUtils.isEmpty(sc))
                            userInfo.setScore(sc);
                        String userAreaName = JsonUtils.getString(result, "userAreaName");
                        if (!TextUtils.isEmpty(userAreaName))
                            userInfo.setUserAreaName(userAreaName);
                        String bbn = JsonUtils.getString(result, "bbn");
                        if (!TextUtils.isEmpty(bbn))
                            userInfo.setBrandBusiNum(bbn);
                        String us = JsonUtils.getString(result, "us");
                        if (!TextUtils.isEmpty(us))
                            userInfo.setUserState(us);
                        String bal = JsonUtils.getString(result, "bal");
                        if (!TextUtils.isEmpty(bal))
                            userInfo.setBalance(bal);
                        String bjnn = JsonUtils.getString(result, "bjnn");
                        if (!TextUtils.isEmpty(bjnn))
                            userInfo.setBrandJbNumName(bjnn);
                        String mp = JsonUtils.getString(result, "mp");
                        if (!TextUtils.isEmpty(mp))
                            userInfo.setMpoint(mp);
                        String cjn = JsonUtils.getString(result, "cjn");
                        if (!TextUtils.isEmpty(cjn))
                            userInfo.setCityJbNum(cjn);
                        String name = JsonUtils.getString(result, "name");
                        if (!TextUtils.isEmpty(name))
                            userInfo.setUserName(name);
                        String userId = JsonUtils.getString(result, "userId");
                        if (!TextUtils.isEmpty(userId))
                            userInfo.setUserId(userId);
                        String userType = JsonUtils.getString(result, "userType");
                        if (!TextUtils.isEmpty(userType))
                            userInfo.setUserType(userType);
                        String ubn = JsonUtils.getString(result, "ubn");
                        if (!TextUtils.isEmpty(ubn))
                            userInfo.setUserBrandNum(ubn);
                        String bjn = JsonUtils.getString(result, "bjn");
                        if (!TextUtils.isEmpty(bjn))
                            userInfo.setBrandJbNum(bjn);
                        String uad = JsonUtils.getString(result, "uad");
                        if (!TextUtils.isEmpty(uad))
                            userInfo.setUserAge(uad);
                        String cbn = JsonUtils.getString(result, "cbn");
                        if (!TextUtils.isEmpty(cbn))
                            userInfo.setCityBusiNum(cbn);
                        String is4G = JsonUtils.getString(result, "is4G");
                        if (!TextUtils.isEmpty(is4G))
                            userInfo.setIs4G(is4G);
                        String usd = JsonUtils.getString(result, "usd");
                        if (!TextUtils.isEmpty(usd))
                            userInfo.setUsd(usd);
                        String upm = JsonUtils.getString(result, "upm");
                        if (!TextUtils.isEmpty(upm))
                            userInfo.setUpm(upm);
                        String mobile = JsonUtils.getString(result, "mobile");
                        if (!TextUtils.isEmpty(mobile))
                            userInfo.setMobile(mobile);
                    }
                    // On the success path this sends 10005 and returns before the failure message
                    // below is reached.
                    if (userInfo != null) {
                        handler.sendMessage(handler.obtainMessage(10005, userInfo));
                        return;
                    }
                }
                // For example, resultCode "0" with errorMessage "bad password" sends 10006
                // carrying that text; with no errorMessage an empty 10006 is sent.
                if (TextUtils.isEmpty(errorMessage))
                    handler.sendEmptyMessage(10006);
                else
                    handler.sendMessage(handler.obtainMessage(10006, errorMessage));
            }
        }
    }

    @Override
    public void onFinish() {
        // The base onFinish runs first, then the progressDialog held by the base class is
        // dismissed.
        super.onFinish();
        //最后都会调用onFinish()方法
        DialogUtils.dismissDialog(progressDialog);
    }
}
