package com.sytelin.mobileclient.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.RequestHandle;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.db.dao2.ChildrenMenuManager;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.resolver.MailRegisterResolver;
import com.sytelin.mobileclient.ui.resolver.MailCountResolver;
import com.sytelin.mobileclient.ui.resolver.MailCountListener;

public class MailSessionManager {

    private RequestHandle checkQueryRequest;

    private MailCountResolver checkQueryCallback;

    private RequestHandle ssoRegisterRequest;

    private Context context;
    private MailCountListener listener;

    private Handler handler = new MailMessageHandler(this);

    public MailSessionManager(Context context, MailCountListener listener) {
        this.context = context;
        if (listener != null) {
            this.listener = listener;
        }
    }

    final void openSsoPage(Message msg) {
        RecordInfo recordInfo = ChildrenMenuManager.getInstance().findDefault();
        String strMobile = MainApplication.getInstance().getUserMobile();

        if (recordInfo != null && !TextUtils.isEmpty(strMobile)) {
            String sso = null;
            if (msg.obj != null) {
                sso = msg.obj.toString();
            }
            if (!TextUtils.isEmpty(sso)) {
                String format = String.format("http://wapmail.10086.cn/wapsso2?Mobile_No=%1$s&Flag=2&SSOID=%2$s", strMobile, sso);
                WebViewLauncher.startWebViewWithLogin(context, format, true);
            } else {
                String format = String.format("http://wapmail.10086.cn/wapsso2?Mobile_No=%1$s&Flag=2", strMobile);
                WebViewLauncher.startWebViewWithLogin(context, format, true);
            }
        }
    }

    private void registerSso() {
        String requestData = "{\"dynamicURI\":\"/mail139\",\"dynamicParameter\":{\"method\":\"ssoRegistMail\",},\"dynamicDataNodeName\":\"ssoRegistMail_node\"}";
        String params = "jsonParam=[" + requestData + "]";
        MailRegisterResolver callback = new MailRegisterResolver(handler);
        ssoRegisterRequest = HttpJsonResolver.requestJson(context, params, callback);
    }

    private void startQueryCheck() {
        String requestData = "{\"dynamicURI\":\"/mail139\",\"dynamicParameter\":{\"method\":\"checkAndQueryNum\",},\"dynamicDataNodeName\":\"checkAndQueryNum_node\"}";
        String params = "jsonParam=[" + requestData + "]";

        checkQueryCallback = new MailCountResolver(null, listener);
        checkQueryRequest = HttpJsonResolver.requestJson(context, params, 600000L, false, checkQueryCallback);
    }


    public synchronized void cancelRequests() {
        if (checkQueryRequest != null && !checkQueryRequest.isCancelled()) {
            checkQueryRequest.cancel(true);
            checkQueryRequest = null;
        }
        if (ssoRegisterRequest != null && !ssoRegisterRequest.isCancelled()) {
            ssoRegisterRequest.cancel(true);
            ssoRegisterRequest = null;
        }
    }

    public synchronized void startMailSession(boolean queryCount, boolean registerSso) {
        if (MainApplication.getInstance().isLoggedIn()) {
            if (queryCount) {
                startQueryCheck();
            }
            if (registerSso) {
                registerSso();
            }
        }
    }

}
