/*
 * Handles login result messages on the activity's handler. For every message it first restores the
 * login button and hides the loading view. Each branch records a "clickLogin" tracking event with
 * a result code. Failures show a toast. A UserInfo result is stored as the current user, login
 * preferences are persisted through AnalyticsTracker, and the post-login steps run: finishLogin,
 * initDisplay, the desktop and flow-warning services, and JPush alias binding. Message 17 instead
 * fills the password field.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.ui.desktop.SurfDeskTopService;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 登录界面Handler
 *
 */
class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Binds the phone as the JPush alias with a single tag holding the user's area number; the
     * result reaches activity.tagAliasCallback.
     */
    private void bindAlias(final String mobile, final String area) {
        Set<String> tags = new HashSet<String>();
        tags.add(area);
        JPushInterface.setAliasAndTags(activity, mobile, tags,
                activity.tagAliasCallback);
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        int id = msg.what;
        Object obj = msg.obj;
        // This runs before the id dispatch, so the button comes back even for unknown ids or for a
        // 10005 whose payload is not a UserInfo.
        activity.loginButton.setVisibility(View.VISIBLE);
        activity.loadingLayout3.setVisibility(View.GONE);

        // Shared tracking parameters. Each branch adds siX ("-99" on failure, "99" on success),
        // and some failures also add an error code equal to the message id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(CalneNixHelper.siNameParam, "clickLogin");

        // 网络超时
        if (id == 99999) {
            params.put(CalneNixHelper.siXParam, "-99");
            params.put(CalneNixHelper.errorCodeParam, "99999");
            CalneNixHelper.trackEvent(activity, "LoginActivity", "登陆失败-NET_TIME_OUT", params);
            activity.showToast(activity.getString(R.string.mccms_code_net_time_out_error));
        } else if (id == 88888) {
            params.put(CalneNixHelper.siXParam, "-99");
            params.put(CalneNixHelper.errorCodeParam, "88888");
            CalneNixHelper.trackEvent(activity, "LoginActivity", "登陆失败-NET_ERR", params);
            activity.showToast(activity.getString(R.string.mccms_code_network_error));
        } else if (id == 10005) {// 登录成功
            if (obj != null && obj instanceof UserInfo) {
                UserInfo userBean = (UserInfo) obj;
                // Password login saves state only when both the encrypted password and the phone
                // are non-empty. Otherwise it still reports success and finishes login without
                // persisting anything.
                if (!TextUtils.isEmpty(activity.encryptedPassword)
                        && !TextUtils.isEmpty(activity.phone)) {
                    activity.setJpushAlias(activity.phone);
                    // State 1 marks a password login; the SMS branch sets 0 and an empty stored
                    // password.
                    userBean.setClientLoginState(1);// 设置为已登录
                    userBean.setMobile(activity.phone);

                    userBean.setSecretPwd(activity.encryptedPassword);

                    AnalyticsTracker.getInstance(activity).put("mainUserBean",
                            userBean);
                    MainApplication.currentUser = userBean;// 静态变量 赋值

                    // 是否自动登录
                    AnalyticsTracker
                            .getInstance(activity)
                            .put(activity.phone + "_autoLogin",
                                    activity.autoLogin ? "1" : "0");

                    // With auto-login on, the phone and encrypted password are saved under
                    // "loginMobile" and phone+"_secretPwd". With it off, only "loginMobile" is
                    // removed.
                    if (activity.autoLogin) {
                        AnalyticsTracker.getInstance(activity).put(
                                "loginMobile", activity.phone);
                        AnalyticsTracker
                                .getInstance(activity)
                                .put(activity.phone + "_secretPwd",
                                        activity.encryptedPassword);
                    } else if (!TextUtils.isEmpty(AnalyticsTracker.getInstance(activity).get("loginMobile"))) {
                        AnalyticsTracker.getInstance(activity).remove("loginMobile");
                    }

                    // 是否记住密码
                    if (activity.rememberPwd) {
                        AnalyticsTracker.getInstance(activity).put("remLoginMobile",
                                activity.phone);
                        AnalyticsTracker
                                .getInstance(activity)
                                .put(activity.phone + "_secretPwd",
                                        activity.encryptedPassword);

                    } else {
                        // The remember-password step runs after auto-login, so a false rememberPwd
                        // removes phone+"_secretPwd" even if auto-login just wrote it. For
                        // example, autoLogin true with rememberPwd false keeps "loginMobile" but
                        // drops the password key.
                        AnalyticsTracker.getInstance(activity).remove(
                                "remLoginMobile");
                        AnalyticsTracker.getInstance(activity).remove(
                                activity.phone + "_secretPwd");
                    }
                    // 设置动态域名
                    activity.setDynamicHost(userBean);
                }

                params.put(CalneNixHelper.siXParam, "99");
                CalneNixHelper.trackEvent(activity, "LoginActivity", "登陆成功", params);

                // These follow-up steps run whenever obj is a UserInfo, even if the save block
                // above was skipped; bindAlias uses activity.phone as it stands.
                activity.finishLogin(userBean);
                activity.initDisplay();
                SurfDeskTopService.startIfEnabled(activity);
                bindAlias(activity.phone, userBean.getUserAreaNum());
                FlowWarnService.start(activity);
            }
        }

        // 手机号或密码错误
        else if (id == 10006) {
            params.put(CalneNixHelper.siXParam, "-99");
            params.put(CalneNixHelper.errorCodeParam, "10006");
            CalneNixHelper.trackEvent(activity, "LoginActivity", "登陆失败-LOGIN_ERROR_CODE", params);
            if (obj != null && obj instanceof String) {
                // A server message containing "密码过于简单" is not shown. Other string messages are
                // shown verbatim, and non-string payloads fall back to a fixed text.
                if (!obj.toString().contains("密码过于简单")) {
                    activity.showToast((String) obj);
                }
            } else {
                activity.showToast("手机号码或服务密码错误，请检查后重试！");
            }
        }

        // 短信登陆
        else if (id == 10007) {
            // For SMS login a UserInfo means success and any other non-null payload is a failure.
            // A null payload, or a UserInfo with an empty phone, does nothing beyond restoring the
            // button.
            if (obj != null) {
                if (obj instanceof UserInfo) {
                    if (!TextUtils.isEmpty(activity.phone)) {
                        activity.setJpushAlias(activity.phone);
                        UserInfo userBean = (UserInfo) obj;
                        userBean.setClientLoginState(0);
                        userBean.setMobile(activity.phone);

                        userBean.setSecretPwd("");

                        MainApplication.currentUser = userBean;// 静态变量
                        // 赋值
                        AnalyticsTracker.getInstance(activity).put("mainUserBean",
                                userBean);

                        // 设置动态域名
                        activity.setDynamicHost(userBean);
                        params.put(CalneNixHelper.siXParam, "99");
                        CalneNixHelper.trackEvent(activity, "LoginActivity", "短信登陆成功", params);
                        activity.finishLogin(userBean);
                        activity.initDisplay();
                        SurfDeskTopService.startIfEnabled(activity);
                        bindAlias(activity.phone, userBean.getUserAreaNum());
                        FlowWarnService.start(activity);

                    }

                } else {
                    params.put(CalneNixHelper.siXParam, "-99");
                    CalneNixHelper.trackEvent(activity, "LoginActivity", "短信登陆失败-SMS_LOGIN", params);
                    if (obj != null && obj instanceof String) {
                        activity.showToast((String) obj);
                    } else {
                        activity.showToast("手机号码或短信验证码错误，请检查后重试！");
                    }
                }


            }

        }
        // 短信登陆失败，如手机号码错误或验证码错误
        else if (id == 10008) {
            params.put(CalneNixHelper.siXParam, "-99");
            CalneNixHelper.trackEvent(activity, "LoginActivity", "短信登陆失败-SMS_LOGIN_ERROR", params);
            if (obj != null && obj instanceof String) {
                activity.showToast((String) obj);
            } else {
                activity.showToast("手机号码或短信验证码错误，请检查后重试！");
            }
        } else if (id == 17) {
            // Message 17 carries a plain-text password; a non-empty one fills the password field
            // with the cursor placed at its end.
            if (obj != null && obj instanceof String) {
                String realPwd = (String) obj;
                if (!TextUtils.isEmpty(realPwd)) {
                    activity.pwdEdit.setText(realPwd);
                    // 获取文本长度，设置光标到文本结尾
                    activity.pwdEdit.requestFocus();
                    activity.pwdEdit.setSelection(realPwd.length());
                }
            }
        }

    }

}
