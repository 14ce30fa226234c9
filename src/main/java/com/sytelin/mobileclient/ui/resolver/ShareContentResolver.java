/*
 * Builds a ShareBean from the first entry of the "activity_node" resultObj array and posts it with
 * what=27. A resultCode other than 1 posts what=25 with the server's errorMessage. A network
 * failure, a null payload and any parse error post what=25 with an empty string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.ui.share.ShareBean;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareContentResolver extends BaseResponseHandler {

    public ShareContentResolver(Handler handler) {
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
        sendResult(25, "");
    }

    @Override
    public void handleResponse(Object object) {
        parseShareContent((JSONObject)object);
    }

    public void parseShareContent(JSONObject t) {

        if (null == t) {
            sendResult(25, "");
        } else {
            try {
                JSONObject queryGoldCount_node = t
                        .getJSONObject("activity_node");
                String resultCode = JsonUtils.getString(queryGoldCount_node, "resultCode");
                String errorMessage = JsonUtils.getString(queryGoldCount_node,
                        "errorMessage");

                // The array is fetched before resultCode is checked. A response without resultObj
                // therefore ends in the catch with an empty payload, even when it carries an error
                // text.
                JSONArray array=queryGoldCount_node.getJSONArray("resultObj");
                ShareBean bean = new ShareBean();
                if (Integer.valueOf(resultCode) == 1) {
                    // Only index 0 is used. An empty array makes get(0) throw JSONException, which
                    // is caught and posts 25.
                    bean.setContent(JsonUtils.getString((JSONObject) array.get(0),"des")) ;
                    bean.setUrl(JsonUtils.getString((JSONObject) array.get(0),"url"));
                    String id = JsonUtils.getString((JSONObject)(array.get(0)),"id") ;
                    // Empty id, type and callBack fall back to "8888", "3" and "_default", so
                    // those three bean fields are never empty.
                    bean.setId(TextUtils.isEmpty(id) ? "8888" : id);
                    bean.setImageUrl(JsonUtils.getString((JSONObject)(array.get(0)), "iconUrl"));
                    bean.setTitle(JsonUtils.getString((JSONObject) (array.get(0)), "shareTitle"));
                    String type = JsonUtils.getString((JSONObject)(array.get(0)),"type") ;
                    bean.setType(TextUtils.isEmpty(type) ? "3" : type);
                    String callback = JsonUtils.getString((JSONObject)(array.get(0)),"callBack") ;
                    bean.setCallBack(TextUtils.isEmpty(callback) ? "_default" : callback);
                    sendResult(27, bean);
                } else {
                    sendResult(25, errorMessage);
                }

            } catch (JSONException | NumberFormatException e) {
                LogUtil.d("ShareContetResolver", "---------onResponseSuccess()----Exp:" + e.toString());
                sendResult(25, "");
            }
        }
    }

}
