/*
 * Parses the "saveShareLog_node" object of a share-log response and posts what=2 with the integer
 * in resultObj when resultCode is 1. A network failure, a null payload and every parse or code
 * failure post what=1 with an empty string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveShareLogResolver extends BaseResponseHandler {

    private static final String TAG = SaveShareLogResolver.class.getSimpleName();
    /**
     * Set on each parse, so it holds the errorMessage of the most recent response this instance
     * handled.
     */
    private String errorMessage;

    public SaveShareLogResolver(Handler handler) {
        super(handler);
    }

    private void sendResult(int resultCode, Object object) {
        Message msg = new Message();
        msg.what = resultCode;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, String s, Throwable throwable) {
        sendResult(1, "");
    }

    @Override
    public void handleResponse(Object object) {
        parseSaveShareLog((JSONObject)object);
    }

    public void parseSaveShareLog(JSONObject t) {

        if (null == t) {
            sendResult(1, "");
        } else {
            try {
                LogUtil.d("devuser","t === " + t);
                JSONObject saveShareLog_node=t.getJSONObject("saveShareLog_node");
                String resultCode=JsonUtils.getString(saveShareLog_node,"resultCode");
                String errorCode=JsonUtils.getString(saveShareLog_node,"errorCode");
                errorMessage=JsonUtils.getString(saveShareLog_node,"errorMessage");
                if (Integer.valueOf(resultCode) == 1 ) {
                    // getInt throws JSONException when resultObj is missing or not numeric, and
                    // the catch turns that into what=1. The score travels boxed as an Integer in
                    // msg.obj.
                    int score=saveShareLog_node.getInt("resultObj");
                    sendResult(2, score);
                } else {
                    sendResult(1, "");
                }

            } catch (JSONException | NumberFormatException e) {
                LogUtil.d(TAG, "---------onResponseSuccess()----Exp:" + e.toString());
                sendResult(1, "");
            }
        }
    }

}
