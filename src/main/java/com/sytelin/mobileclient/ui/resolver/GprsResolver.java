/*
 * Reads queryGprs_node from a flow query. On a positive resultCode with an empty errorCode, it
 * copies usedFlow and totalFlow into a Bundle and stores them per mobile number under the
 * _usedFlow and _totalFlow keys that OverLayoutView.initData() reads. It then posts code 10022.
 * Transport failures post 88888, with the body as obj when the body is non-empty.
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
 * 查询流量解析类
 */
public class GprsResolver extends BaseResponseHandler {

    private static final String tag = GprsResolver.class.getSimpleName();

    public GprsResolver(Handler messageHandler) {
        super(messageHandler);
    }

    @Override
    public void onFailure(int arg0, String rsp, Throwable arg2) {
        if (!TextUtils.isEmpty(rsp)) {
            handler.sendMessage(handler.obtainMessage(88888, rsp));
        } else {
            handler.sendMessage(handler.obtainMessage(88888));
        }
    }

    @Override
    public void handleResponse(Object o) {
        parseGprsFlow((JSONObject) o);
    }

    public void parseGprsFlow(JSONObject t) {
        Bundle data = new Bundle();
        // A null body returns without posting; so do a missing queryGprs_node, a zero or
        // non-numeric resultCode and a non-empty errorCode.
        if (t == null)
            return;
        JSONObject rootNode = JsonUtils.getJsonObject(t, "queryGprs_node");
        if (rootNode != null) {

            String errorCode = JsonUtils.getString(rootNode, "errorCode");
            String resultCodeStr = JsonUtils.getString(rootNode, "resultCode");
            int resultCode = 0;
            // An empty or unparsable code stays 0: "abc" is logged and counts as failure.
            if (!TextUtils.isEmpty(resultCodeStr)) {
                try {
                    resultCode = Integer.parseInt(resultCodeStr);
                } catch (NumberFormatException e) {
                    LogUtil.e(tag, e.toString());
                }
            }
            if (resultCode > 0) {
                if (!errorCode.equals("")) {
                    return;
                }

                JSONObject resultObj = JsonUtils.getJsonObject(rootNode, "resultObj");

                // Without resultObj the Bundle stays empty but 10022 is still posted;
                // OverLayoutHandler then reads null strings and leaves its views alone.
                if (resultObj != null) {

                    String usedFlow = JsonUtils.getString(resultObj, "usedFlow");
                    String totalFlow = JsonUtils.getString(resultObj, "totalFlow");

                    data.putString("usedFlow", usedFlow);
                    data.putString("totalFlow", totalFlow);

                    String mobile = MainApplication.getInstance().getUserMobile();

                    // Without a mobile number nothing is cached, and only the message carries the
                    // values.
                    if (!TextUtils.isEmpty(mobile)) {
                        AnalyticsTracker.getInstance(MainApplication.getInstance()).put(mobile + "_usedFlow", usedFlow);
                        AnalyticsTracker.getInstance(MainApplication.getInstance()).put(mobile + "_totalFlow", totalFlow);
                    }
                }

                handler.sendMessage(handler.obtainMessage(10022, data));
            }
        }
    }

    @Override
    public void onFinish() {
        // Runs the superclass finish work, then dismisses the inherited progressDialog.
        super.onFinish();
        // release resources
        DialogUtils.dismissDialog(progressDialog);
    }
}
