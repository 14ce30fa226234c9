/*
 * Reads the callBalance and monthExpense strings from queryRealTimeCalls_node and posts them to
 * the Handler in a Bundle under what 10021. When the user is logged in and has a non-empty mobile
 * number, both values are also saved through AnalyticsTracker under keys built from that number. A
 * failed result, a missing node or resultObj, or a null reply posts nothing. Transport failures
 * post 88888, carrying the headers text when it is present. onFinish dismisses the progress dialog
 * from the base class.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

/**
 * 功能：实时话费解析。
 */
public class RealTimeCallsResolver extends BaseResponseHandler {

    private static final String TAG = RealTimeCallsResolver.class.getSimpleName();
    /**
     * 构造函数
     *
     * @param handler 处理响应的Handler对象
     */
    public RealTimeCallsResolver(Handler handler) {
        super(handler);
    }

    /**
     * 功能：请求失败回调事件处理
     */
    @Override
    public void onFailure(int statusCode, String headers, Throwable throwable) {
        if (!TextUtils.isEmpty(headers)) {
            handler.sendMessage(handler.obtainMessage(88888, headers));
        } else {
            handler.sendMessage(handler.obtainMessage(88888));
        }
    }

    /**
     * 功能：请求成功回调事件处理
     */
    @Override
    public void handleResponse(Object response) {
        parseRealTimeCalls((JSONObject) response);
    }

    public void parseRealTimeCalls(JSONObject json) {

        // Starts at 0 so that an empty or non-numeric resultCode fails the success check below.
        int resultState = 0;
        if (json != null) {
            JSONObject node = JsonUtils.getJSONObject(json, "queryRealTimeCalls_node");
            if (node != null) {
                String errorCode = JsonUtils.getString(node, "errorCode");
                String resultCode = JsonUtils.getString(node, "resultCode");


                if (!TextUtils.isEmpty(resultCode)) {
                    try {
                        resultState = Integer.parseInt(resultCode);
                    } catch (NumberFormatException e) {
                        LogUtil.info(TAG, e.toString());
                    }
                }

                // For example, resultCode "1" with an empty errorCode passes. A resultCode of "0",
                // or "1" with any errorCode, ends the parse without sending a message.
                if (resultState > 0 && errorCode.equals("")) {

                    JSONObject resultObj = JsonUtils.getJSONObject(node, "resultObj");

                    if (resultObj != null) {
                        // The Bundle keys match the JSON field names, and receivers read the
                        // values back by those names.
                        Bundle bandle = new Bundle();
                        String callBalance = JsonUtils.getString(resultObj, "callBalance");
                        String monthExpense = JsonUtils.getString(resultObj, "monthExpense");

                        bandle.putString("callBalance", callBalance);
                        bandle.putString("monthExpense", monthExpense);

                        if (MainApplication.getInstance().isLoggedIn()) {
                            String userId = MainApplication.getInstance()
                                    .getUserMobile();
                            if (!TextUtils.isEmpty(userId)) {

                                // The saved keys are the mobile number plus a suffix. For a number
                                // N, the values go under "Nhfye" and "NmonthExpense".
                                AnalyticsTracker.getInstance(
                                        MainApplication.getInstance()).save(
                                        userId + "hfye",
                                        callBalance);

                                AnalyticsTracker.getInstance(MainApplication.getInstance()).save(
                                        userId + "monthExpense",
                                        monthExpense);
                            }
                        }

                        // Sent after any tracker writes, whether or not the user is logged in.
                        handler.sendMessage(handler.obtainMessage(10021, bandle));
                    }
                }

            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DialogUtils.dismissDialog(progressDialog);
    }
}
