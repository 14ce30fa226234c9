/*
 * Parses the software-update response into an UpdateInfo and ends by posting message 10003 once,
 * with the UpdateInfo or null. The object is built only when softUpdate_Node has a positive
 * resultCode, an empty errorCode and a resultObj object. Otherwise, including for a null response,
 * the message carries null. Network failures post 88888 instead, with the error text when it is
 * non-empty.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.UpdateInfo;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

public class SoftUpdateResolver extends BaseResponseHandler{

    private static final String TAG = SoftUpdateResolver.class.getSimpleName();

    public SoftUpdateResolver(Handler handler) {
        super(handler);
    }

    @Override
    public void onFailure(int statusCode, String erroMessage, Throwable error) {
        if (!TextUtils.isEmpty(erroMessage)) {
            this.handler.sendMessage(this.handler.obtainMessage(88888, erroMessage));
        } else {
            this.handler.sendMessage(this.handler.obtainMessage(88888));
        }
    }

    @Override
    public void handleResponse(Object response) {
        parseResponse((JSONObject) response);
    }

    public void parseResponse(JSONObject response) {
        // Starts as null, so every rejected path reaches the single send at the end with a null
        // obj.
        UpdateInfo updateInfo = null;
        if (response != null) {
            JSONObject node = JsonUtils.getJsonObject(response, "softUpdate_Node");
            if (node != null) {
                String resultCod = JsonUtils.getString(node, "resultCode");
                int resultCode = 0;
                if (!TextUtils.isEmpty(resultCod)) {
                    try {
                        resultCode = Integer.parseInt(resultCod);
                    } catch (NumberFormatException e) {
                        resultCode = 0; // 表示失败
                        LogUtil.error(TAG, e.toString());
                    }
                } // end of if
                String errorCode = JsonUtils.getString(node, "errorCode");
                // TextUtils.isEmpty accepts a null errorCode as well as an empty one; resultCode
                // "1" with no errorCode builds the object, while "0" leaves it null.
                if (resultCode > 0 && TextUtils.isEmpty(errorCode)) {
                    JSONObject values = JsonUtils.getJsonObject(node, "resultObj");
                    // A missing resultObj leaves updateInfo null, so the receiver sees the same
                    // null as for a failed check.
                    if (values != null) {
                        updateInfo = new UpdateInfo();
                        String apkUrl = JsonUtils.getString(values, "apkurl");
                        // Each field is copied only when present, so an absent apkurl, updateinfo
                        // or type keeps the UpdateInfo default; an UpdateInfo with all three
                        // absent is still sent.
                        if (apkUrl != null) {
                            updateInfo.setApkUrl(apkUrl);
                        }
                        String updateInfoStr = JsonUtils.getString(values, "updateinfo");
                        if (updateInfoStr != null) {
                            updateInfo.setUpdateInfo(updateInfoStr);
                        }
                        String typeStr = JsonUtils.getString(values, "type");
                        if (typeStr != null) {
                            updateInfo.setType(typeStr);
                        }
                    }// end of if
                } // end of if
            } // end of if
        } // end of if
        this.handler.sendMessage(this.handler.obtainMessage(10003, updateInfo));
    }

}
