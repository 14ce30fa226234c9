/*
 * Parses a client profile response into a ClientInfo and posts it to a UI Handler. handleResponse
 * passes the JSON to parseUserInfo, which reads the client node, checks resultCode and copies nine
 * string fields from resultObj. what 2 carries the ClientInfo. Null input, network failure and any
 * JSON or number error send what 1 with an empty string, while a resultCode other than 1 or a
 * missing resultObj sends nothing.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.ClientInfo;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResolver extends BaseResponseHandler {

    public UserInfoResolver(Handler handler) {
        super(handler);
    }

    /**
     * Each call builds a new Message and sends it through the handler held by the base class.
     */
    private void postResult(int code, Object obj) {
        Message message = new Message();
        message.what = code;
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        postResult(1, "");
    }

    @Override
    public void handleResponse(Object resp) {
        JSONObject response = (JSONObject) resp;
        parseUserInfo(response);
    }

    public void parseUserInfo(JSONObject response) {
        if (response == null) {
            postResult(1, "");
            return;
        }

        try {
            LogUtil.d("QueryUserInfoResolver", "----------t.toStrin = " + response.toString());
            // The node key contains a space before _node and must match the response exactly; a
            // missing node throws and posts what 1.
            JSONObject client_node = response.getJSONObject("queryClientInfo _node");
            // getString throws if resultCode is absent, so only a present code reaches the numeric
            // check below.
            LogUtil.d("QueryUserInfoResolver", "----------resultCode = " + client_node.getString("resultCode"));
            String resultCode = JsonUtils.getString(client_node, "resultCode");
            JSONObject bodyJObj;
            String errorCode = JsonUtils.getString(client_node, "errorCode");
            // A non-numeric code makes Integer.valueOf throw NumberFormatException, which the
            // catch below turns into what 1.
            if (Integer.valueOf(resultCode) == 1) {// 结果成功
                if (client_node.has("resultObj")) {
                    bodyJObj = client_node.getJSONObject("resultObj");
                    // 解析bean
                    ClientInfo client = new ClientInfo();
                    // All nine fields use throwing getters, so one missing key drops the whole
                    // ClientInfo and posts what 1 instead of a partly filled object.
                    String name = bodyJObj.getString("name");
                    client.setName(name);
                    String mobilePhoneNo = bodyJObj.getString("mobile");
                    client.setMobile(mobilePhoneNo);
                    // The city value is stored as received, as a code string.
                    String cityCode = bodyJObj.getString("city");
                    client.setCity(cityCode);
                    String netTime = bodyJObj.getString("netTime");
                    client.setNetTime(netTime);
                    String creditLine = bodyJObj.getString("creditLine");
                    client.setCreditLine(creditLine);
                    String creditLevel = bodyJObj.getString("creditLevel");
                    client.setCreditLevel(creditLevel);
                    String brand = bodyJObj.getString("brand");
                    client.setBrand(brand);
                    String combo = bodyJObj.getString("combo");
                    client.setCombo(combo);
                    String realNameState = bodyJObj.getString("realNameState");
                    client.setRealNameState(realNameState);
                    // The ClientInfo is posted only after all nine fields were read without error.
                    postResult(2, client);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            LogUtil.d("QueryUserInfoResolver", "---------onResponseSuccess()----Exp:" + e.toString());
            postResult(1, "");
        }
    }
}
