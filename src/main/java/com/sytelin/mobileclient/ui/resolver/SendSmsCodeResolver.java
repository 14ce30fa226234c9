/*
 * Parses the response to the send-SMS-code request, which carries optional image data, and posts
 * the outcome to the Handler. Success posts 277 with a PushMessage holding is_have, img_url and
 * img_href. The failures handled here post 252: with the server errorMessage when resultCode is a
 * number other than 1, and with an empty string for a network failure, a null response, a missing
 * node or an unparsable resultCode.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.PushMessage;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析发送短信验证码接口返回的图片信息
 */
public class SendSmsCodeResolver extends BaseResponseHandler {

    public SendSmsCodeResolver(Handler handler){
        super(handler);
    }

    private void sendResult(int handleMessageId, Object optional) {
        Message msg = new Message();
        msg.what = handleMessageId;
        msg.obj = optional;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, String erroMessage, Throwable error) {
        // The status code and message are dropped, so a network failure looks the same to the
        // receiver as a parse failure.
        sendResult(252, "");
    }

    @Override
    public void handleResponse(Object response) {
        parseResponse((JSONObject) response);
    }

    public void parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            sendResult(252, "");
            return;
        }

        try {
            JSONObject sendSmsCodeNodeJson = jsonObject.getJSONObject("sendSmsCode_node");

            String resultCode = JsonUtils.getString(sendSmsCodeNodeJson, "resultCode");
            String errorMessage = JsonUtils.getString(sendSmsCodeNodeJson, "errorMessage");

            // resultObj is read before resultCode is checked, so a response without it posts 252
            // with an empty string even when errorMessage is set.
            JSONObject resultObjJson = sendSmsCodeNodeJson.getJSONObject("resultObj");

            PushMessage pushMessage = new PushMessage();

            // Integer.valueOf throws NumberFormatException for a null, empty or non-numeric
            // resultCode, which the catch turns into 252; "1" succeeds, while "0" posts
            // errorMessage.
            if (Integer.valueOf(resultCode) == 1) {

                String isHave = JsonUtils.getString(resultObjJson, "is_have"); // 是否有图片

                String imgUrl = JsonUtils.getString(resultObjJson, "img_url"); // 图片地址

                String imgHref = JsonUtils.getString(resultObjJson, "img_href"); // 图片跳转链接

                // 赋值
                pushMessage.setIsHave(isHave);
                pushMessage.setImgUrl(imgUrl);
                pushMessage.setImgHref(imgHref);

                sendResult(277, pushMessage);
            } else {
                sendResult(252, errorMessage);
            }

        } catch (JSONException | NumberFormatException e) {
            LogUtil.debug("VocherImageResolver", "---------onResponseSuccess()----Exp:"
                    + e.toString());
            sendResult(252, "");
        }
    }
}
