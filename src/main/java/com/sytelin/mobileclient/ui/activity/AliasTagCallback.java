/*
 * Receives the JPush result of setting an alias and tags. Only on code 0 does it build a request:
 * the template gets the alias in place of "@1" and the first tag in place of "@2". The request is
 * then sent with the login activity's loginHelper as the response handler.
 */
package com.sytelin.mobileclient.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;

import java.util.Set;

/**
 * @ClassName: AliasTagCallback
 * @Description:极光推送的别名和标签按照手机号添加的回调
 */
class AliasTagCallback implements TagAliasCallback {
    final LoginActivity activity;

    AliasTagCallback(LoginActivity ac) {
        activity = ac;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tag) {
        switch (code) {
            case 0:
                String params = NetworkHelper.JSON_P_DIS_DOWNLOAD_PUSH
                        .replace("@1", alias).replace("@2", tag.iterator().next());
                HttpJsonResolver.requestJson(MainApplication.getInstance(),
                        params, activity.loginHelper);
                break;
            default:
                break;
        }
    }


}
