/*
 * Parses a message-category response into a list of MessageTypeItem and delivers it to a Handler.
 * parseMessageTypes reads the resultObj array inside messageType_Node and builds one item per
 * element from fTypeId, fSort and fTypeName. It sends the list as message 1011. A null response or
 * any parsing error sends the empty message 1012, and network failures send nothing.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.MessageTypeItem;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageTypeResolver extends BaseResponseHandler {

    public MessageTypeResolver(Handler handler) {
        super(handler);
    }

    /**
     * Network failures are not reported, so the handler receives no message in that case.
     */
    @Override
    public void onFailure(int statusCode, String errorResponse,
                          Throwable throwable) {
    }

    @Override
    public void handleResponse(Object response) {
        // The response must be a JSONObject, otherwise the cast throws ClassCastException.
        JSONObject jsonObject = (JSONObject) response;
        parseMessageTypes(jsonObject);
    }


    /**
     * 消息分类解析
     *
     * @param
     */
    public void parseMessageTypes(JSONObject jsonObject) {
        //此处进行处理
        if (jsonObject == null) {
            //提示联网失败
            handler.sendEmptyMessage(1012);
        } else {
            try {
                // A missing node, or a missing resultObj array, throws a JSONException that the
                // catch below turns into 1012.
                JSONObject messageOj = jsonObject
                        .getJSONObject("messageType_Node");
                if (messageOj != null) {
                    JSONArray resultOj = (JSONArray) messageOj
                            .getJSONArray("resultObj");

                    List<MessageTypeItem> list = new ArrayList<MessageTypeItem>();
                    list.clear();
                    // An empty array produces an empty list, which is still sent as 1011.
                    for (int i = 0; i < resultOj.length(); i++) {
                        MessageTypeItem retuslItem = new MessageTypeItem();
                        // One malformed element, for example an fSort of "abc" that makes
                        // Long.valueOf throw, discards the whole list and sends 1012 instead.
                        JSONObject resultItem = (JSONObject) resultOj.get(i);
                        retuslItem.setTypeId(resultItem.getString("fTypeId"));
                        retuslItem
                                .setOrder(Long.valueOf(resultItem.getString("fSort")));
                        retuslItem.setName(resultItem
                                .getString("fTypeName"));
                        list.add(retuslItem);

                    }

                    // Message.obtain takes a message from the shared pool instead of allocating a
                    // new one.
                    Message message = Message.obtain();
                    message.obj = list;
                    message.what = 1011;
                    handler.sendMessage(message);
                } else {
                    // 数据解析错误
                    handler.sendEmptyMessage(1012);
                }
            } catch (Exception e) {
                // 数据解析错误
                handler.sendEmptyMessage(1012);


            }
        }
    }
}
