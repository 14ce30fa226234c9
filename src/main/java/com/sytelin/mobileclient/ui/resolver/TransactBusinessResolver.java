/*
 * Handles the transact-business response. A transaction counts as done only when the resultCode of
 * transactBusiness_node is exactly "1", which posts the empty message 8; any other code posts
 * 88888 with the server errorMessage. Network failures also post 88888, carrying the error text
 * when it is non-null and non-empty. A null response or a missing node posts nothing, and onFinish
 * dismisses the progress dialog.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

public class TransactBusinessResolver extends BaseResponseHandler {
    
    private static final String TAG = TransactBusinessResolver.class.getSimpleName();
    
    /**
     * Takes a Context as well as the handler and passes both to BaseResponseHandler.
     */
    public TransactBusinessResolver(Handler handler, Context context) {
        super(handler, context);
    }
    
    @Override
    public void onFailure(int statusCode, String erroMessage, Throwable error) {
        if ((erroMessage != null) && !erroMessage.equals("")) {
            this.handler
                    .sendMessage(this.handler.obtainMessage(88888, erroMessage));
        }
        else {
            this.handler.sendMessage(this.handler.obtainMessage(88888));
        }
    }
    
    @Override
    public void handleResponse(Object response) {
        parseResponse((JSONObject) response);
    }
    
    public void parseResponse(JSONObject response) {
        if (response != null) {
            JSONObject node = JsonUtils.getJsonObject(response, "transactBusiness_node");
            if (node != null) {
                int retCode = 0;
                String errorMessage = JsonUtils.getString(node, "errorMessage");
                String resultCod = JsonUtils.getString(node, "resultCode");
                // A null or empty resultCode leaves retCode at 0, so the equals check below
                // short-circuits and is never called on it.
                if (!TextUtils.isEmpty(resultCod)) {
                    try {
                        retCode = Integer.parseInt(resultCod);
                    }
                    catch (NumberFormatException e) {
                        retCode = 0; // 表示失败
                        LogUtil.error(TAG, e.toString());
                    }
                }
                // Both tests must hold: "1" passes; "2" parses positive but fails the string
                // check; "01" parses to 1 but is not equal to "1". Both of the last two post 88888
                // with errorMessage.
                if ((retCode > 0) && resultCod.equals("1")) {
                    // 交易成功
                    handler.sendMessage(handler.obtainMessage(8));
                }
                else {
                    // 交易失败
                    handler.sendMessage(handler.obtainMessage(88888, errorMessage));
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
