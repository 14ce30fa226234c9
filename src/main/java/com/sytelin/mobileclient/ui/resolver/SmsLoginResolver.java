/*
 * Turns an SMS-password login response into a UserInfo and posts it to the Handler. parseSmsLogin
 * reads "smsPwdLogin" and records errorMessage and errorCode on the UserInfo. When resultCode is
 * positive and errorCode is empty, it copies the short-keyed fields of resultObj into the
 * UserInfo, stores androidCookie in AppState.sessionToken, and posts 10007 with the UserInfo.
 * Otherwise it posts 10007 with the error text, or empty 10008 when there is none. onFailure posts
 * nothing, so a transport failure produces no message.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.storage.AppState;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

public class SmsLoginResolver extends BaseResponseHandler {

    public SmsLoginResolver(Handler handler) {
        super(handler);
    }

    @Override
    public void onFailure(int statusCode, String s, Throwable throwable) {

    }

    @Override
    public void handleResponse(Object object) {
        parseSmsLogin((JSONObject)object);
    }

    /**
     * Success and a failure with text both use what=10007, so the receiver must tell them apart by
     * msg.obj, which is either a UserInfo or a String.
     */
    public void parseSmsLogin(JSONObject jsonObject) {
        if (null != jsonObject) {
            // Created before the node check so its error fields can be filled whatever the
            // outcome. On a failed login it is dropped and only the text is posted.
            UserInfo userinfo = new UserInfo();
            JSONObject jsonObj = JsonUtils.getJSONObject(jsonObject,
                    "smsPwdLogin");
            // A null payload or a missing smsPwdLogin node posts nothing.
            if (null == jsonObj) {
                return;
            }

            String errMsg = JsonUtils
                    .getString(jsonObj, "errorMessage");
            if (!TextUtils.isEmpty(errMsg)) {
                userinfo.setErrorMessage(errMsg);
            }

            String errorCode = JsonUtils
                    .getString(jsonObj, "errorCode");
            // An errorCode that is not an integer is logged and left unset on the UserInfo. The
            // raw string still blocks the success branch below, because only an empty errorCode
            // counts.
            if (!TextUtils.isEmpty(errorCode)) {
                try {
                    userinfo.setErrorCode(Integer
                            .parseInt(errorCode));
                } catch (NumberFormatException e) {
                    LogUtil.error("SmsLoginResolver", e
                            .toString());
                }
            }

            //返回码
            int nRet = 0;
            // nRet stays 0 for an empty or non-integer resultCode (for example "1a"), which sends
            // the response to the failure posts below.
            String retCode = JsonUtils.getString(jsonObj,
                    "resultCode");
            if (!TextUtils.isEmpty(retCode)) {
                try {
                    nRet = Integer.parseInt(retCode);
                } catch (NumberFormatException e) {
                    LogUtil.error("SmsLoginResolver", e
                            .toString());
                }
            }

            // Example: resultCode "1" with errorCode "" enters this branch. Either "1" with
            // errorCode "105" or "0" with any errorCode skips to the failure posts.
            if (nRet > 0 && errorCode.equals("")) {
                //请求成功
                JSONObject jsonResult = JsonUtils.getJSONObject(
                        jsonObj, "resultObj");
                // Without a resultObj object the success branch is left and the failure posts
                // below run, even though resultCode was positive.
                if (null != jsonResult) {
                    String userCounty = JsonUtils.getString(
                            jsonResult, "uc");
                    // Each field is copied only when non-empty, so an absent key leaves that
                    // UserInfo field untouched instead of storing an empty string.
                    if (!TextUtils.isEmpty(userCounty)) {
                        userinfo.setUserCounty(userCounty);
                    }
                    String userAreaNum = JsonUtils.getString(
                            jsonResult, "uan");
                    if (!TextUtils.isEmpty(userAreaNum)) {
                        userinfo.setUserAreaNum(userAreaNum);
                    }
                    String score = JsonUtils.getString(
                            jsonResult, "sc");
                    if (!TextUtils.isEmpty(score)) {
                        userinfo.setScore(score);
                    }
                    //用户地区名称
                    String userAreaName = JsonUtils.getString(
                            jsonResult, "userAreaName");
                    if (!TextUtils.isEmpty(userAreaName)) {
                        userinfo.setUserAreaName(userAreaName);
                    }
                    //品牌业务编号
                    String brandBusiNum = JsonUtils.getString(
                            jsonResult, "bbn");
                    if (!TextUtils.isEmpty(brandBusiNum)) {
                        userinfo.setBrandBusiNum(brandBusiNum);
                    }
                    //用户状态
                    String userState = JsonUtils.getString(
                            jsonResult, "us");
                    if (!TextUtils.isEmpty(userState)) {
                        userinfo.setUserState(userState);
                    }
                    //账户余额
                    String balance = JsonUtils.getString(
                            jsonResult, "bal");
                    if (!TextUtils.isEmpty(balance)) {
                        userinfo.setBalance(balance);
                    }
                    //品牌积分名称
                    String brandJbNumName = JsonUtils.getString(
                            jsonResult, "bjnn");
                    if (!TextUtils.isEmpty(brandJbNumName)) {
                        userinfo.setBrandJbNumName(brandJbNumName);
                    }

                    String mpoint = JsonUtils.getString(
                            jsonResult, "mp");
                    if (!TextUtils.isEmpty(mpoint)) {
                        userinfo.setMpoint(mpoint);
                    }
                    //地市积分余额
                    String cityJbNum = JsonUtils.getString(
                            jsonResult, "cjn");
                    if (!TextUtils.isEmpty(cityJbNum)) {
                        userinfo.setCityJbNum(cityJbNum);
                    }
                    //用户姓名
                    String userName = JsonUtils.getString(
                            jsonResult, "name");
                    if (!TextUtils.isEmpty(userName)) {
                        userinfo.setUserName(userName);
                    }
                    //用户ID
                    String userId = JsonUtils.getString(
                            jsonResult, "userId");
                    if (!TextUtils.isEmpty(userId)) {
                        userinfo.setUserId(userId);
                    }
                    //用户类型
                    String userType = JsonUtils.getString(
                            jsonResult, "userType");
                    if (!TextUtils.isEmpty(userType)) {
                        userinfo.setUserType(userType);
                    }
                    //用户品牌编号
                    String userBrandNum = JsonUtils.getString(
                            jsonResult, "ubn");
                    if (!TextUtils.isEmpty(userBrandNum)) {
                        userinfo.setUserBrandNum(userBrandNum);
                    }

                    String brandJbNum =	JsonUtils.getString(
                            jsonResult, "bjn");
                    if (!TextUtils.isEmpty(brandJbNum)) {
                        userinfo.setBrandJbNum(brandJbNum);
                    }
                    String userAge = JsonUtils.getString(
                            jsonResult, "uad");
                    if (!TextUtils.isEmpty(userAge)) {
                        userinfo.setUserAge(userAge);
                    }
                    String cityBusiNum = JsonUtils.getString(
                            jsonResult, "cbn");
                    if (!TextUtils.isEmpty(cityBusiNum)) {
                        userinfo.setCityBusiNum(cityBusiNum);
                    }
                    String is4G = JsonUtils.getString(jsonResult , "is4G") ;
                    if(!TextUtils.isEmpty(is4G)){
                        userinfo.setIs4G(is4G);
                    }
                    //保存cookies
                    String	androidCookie = JsonUtils.getString(
                            jsonResult, "androidCookie");
                    if (!TextUtils.isEmpty(androidCookie)) {
                        // The session token is a static shared across the app. It is overwritten
                        // only when the response brings a non-empty androidCookie, so a login
                        // without one keeps the previous value.
                        AppState.sessionToken = androidCookie;
                    }

                    if (null != userinfo) {
                        handler.sendMessage(handler.obtainMessage(
                                10007,
                                userinfo));
                        return;
                    }
                }
            }
            // Reached on every non-success path, including a positive resultCode whose resultObj
            // was missing.
            if(TextUtils.isEmpty(errMsg)){
                handler.sendEmptyMessage(10008);
            }else{
                handler.sendMessage(handler.obtainMessage(
                        10007,
                        errMsg));
            }
        }
    }
}
