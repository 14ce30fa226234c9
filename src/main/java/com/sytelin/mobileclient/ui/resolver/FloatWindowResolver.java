/*
 * Decides from queryFloatWindow_node whether an image entry should be shown and posts the answer
 * to the Handler. When resultCode is "1", an isNeed of true posts 277 with an AdInfo built from
 * the img object, and false posts 277 with Boolean false, so receivers must check the type of obj.
 * Any other code posts 252 with errorMessage. A null reply, a JSON error or a transport failure
 * posts 252 with an empty string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.AdInfo;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

/**
 * 功能：开屏图片加载解析器
 */
public class FloatWindowResolver extends BaseResponseHandler{

    public FloatWindowResolver(Handler handler) {
        super(handler);
    }

    private void postResult(int what, Object obj){
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);

    }


    @Override
    public void onFailure(int statusCode, String headers, Throwable t) {
        postResult(252, "");

    }

    @Override
    public void handleResponse(Object response) {
        parseFloatWindow((JSONObject) response);
    }

    public void parseFloatWindow(JSONObject json) {

        if (json == null) {
            postResult(252, "");

        } else {
            try {
                JSONObject node = json.getJSONObject("queryFloatWindow_node");
                // 返回状态
                String resultCode = JsonUtils.getString(node, "resultCode");
                String msg = JsonUtils.getString(node, "errorMessage");
                // resultObj is required even when resultCode is not "1". If it is absent the call
                // throws, and the reply is reported as 252 with an empty string rather than with
                // errorMessage.
                JSONObject result = node.getJSONObject("resultObj");
                // 业务逻辑判断
                if ("1".equals(resultCode)) {
                    if (JsonUtils.getBoolean(result, "isNeed")) {
                        AdInfo adInfo = new AdInfo();
                        JSONObject img = result.getJSONObject("img");
                        adInfo.setImgUrl(JsonUtils.getString(img, "img_url"));
                        adInfo.setJumpUrl(JsonUtils.getString(img, "img_href"));
                        try {

                            // A missing or non-numeric jump_type is swallowed, which leaves the
                            // AdInfo type at its default while the two URL fields are still
                            // posted.
                            adInfo.setType(Integer.parseInt(JsonUtils.getString(img, "jump_type")));

                        } catch (Exception e) {
                        }
                        postResult(277, adInfo);
                    } else {
                        postResult(277, false);
                    }
                } else {
                    postResult(252, msg);
                }
            } catch (JSONException e) {
                LogUtil.error("FullWindowResolver", "---------onResponseSuccess()----Exp:" + e.toString());
                postResult(252, "");

            }
        }
    }
}
