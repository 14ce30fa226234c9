/*
 * Turns the hostBisNode array of a hot-services response into a list of HotServerItem objects and
 * posts it to the given Handler with code 2. A failed transport, a null body, a resultCode other
 * than 1 or not an integer, a missing resultObj or any JSON error posts code 1 with an empty
 * string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.HotServerItem;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

/**
 * 获取热门服务解析类
 */
public class HotServiceResolver extends BaseResponseHandler {

    public HotServiceResolver(Handler messageHandler) {
        super(messageHandler);
    }

    /**
     * Builds a new Message for each result; handler comes from BaseResponseHandler.
     */
    private void sendResult(int msgId, Object data) {
        Message msg = new Message();
        msg.what = msgId;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, String body, Throwable e) {
        sendResult(1, "");
    }

    @Override
    public void handleResponse(Object o) {
        parseHotServices((JSONObject) o);
    }

    /**
     * 解析热门服务返回的数据
     */
    public void parseHotServices(JSONObject t) {
        if (t == null) {
            sendResult(1, "");
        } else {
            try {
                LogUtil.d("HotServiceResolver", "----------t.toStrin = " + t.toString());
                JSONObject hosts = t.getJSONObject("hostBisNode");

                // getString throws when resultCode is absent, so a missing code ends in the catch
                // and posts 1.
                LogUtil.d("HotServiceResolver", "----------resultCode = "
                        + hosts.getString("resultCode"));
                String resultCode = JsonUtils.getString(hosts, "resultCode");
                JsonUtils.getString(hosts, "errorCode");

                // Only resultCode 1 together with a resultObj array produces a result, and any
                // other code, a non-integer one too, posts failure code 1.
                if (Integer.valueOf(resultCode) == 1
                        && hosts.has("resultObj")) {
                    List items = new ArrayList();
                    // Throws unless resultObj is an array; an empty array posts code 2 with an
                    // empty list.
                    JSONArray objArray = hosts.getJSONArray("resultObj");
                    JSONObject obj = null;

                    for (int i = 0; i < objArray.length(); i++) {
                        obj = objArray.getJSONObject(i);
                        HotServerItem item = new HotServerItem();
                        // Each element must be an object with all four fields. One bad element
                        // throws, discards the whole list and posts 1.
                        item.setId(obj.getString("id"));
                        item.setName(obj.getString("name"));
                        item.setDesc(obj.getString("desc"));
                        item.setImageUrl(obj.getString("imageUrl"));
                        items.add(item);
                    }

                    sendResult(2, items);
                } else {
                    sendResult(1, "");
                }
            } catch (JSONException | NumberFormatException e) {
                LogUtil.d("HotServiceResolver", "---------onResponseSuccess()----Exp:"
                        + e.toString());
                sendResult(1, "");
            }
        }
    }

}
