/*
 * Turns a JSON response carrying a "home_node" object into a list of RecordInfo entries and posts
 * the outcome to the Handler given at construction. handleResponse casts the payload and passes it
 * to parseServiceList. On success that method posts what=3 with the list. A network failure, a
 * null payload, a missing resultObj or any parse error posts what=1 with an empty string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllBusinessServiceResolver extends BaseResponseHandler {
    public AllBusinessServiceResolver(Handler handler) {
        super(handler);
    }

    /**
     * Builds a new Message on each call, so every result carries its own what code and payload.
     * The receiving Handler can tell success from failure only by msg.what.
     */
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
        parseServiceList((JSONObject)object);
    }

    public void parseServiceList(JSONObject t) {
        LogUtil.d("AllBusinessServiceResolver", ">>>>>>>>>>>servicelivereqresp onResponseSuccess:" + t);

        if (null == t) {
            sendResult(1, "");
        } else {
            try {
                // getJSONObject throws JSONException when home_node is absent or is not an object,
                // so that case ends in the catch below and posts 1.
                JSONObject home_node = t.getJSONObject("home_node");

                if (null == home_node) {
                    throw new JSONException("home_node is not a jsonobject!!!");
                }

                // Without resultObj, failure (1) is sent.
                if (home_node.has("resultObj")) {
                    JSONArray jsonArray = home_node
                            .getJSONArray("resultObj");
                    List<RecordInfo> infos = new ArrayList<RecordInfo>();
                    // Every field is read with a throwing getter, so a single entry that lacks a
                    // key or holds the wrong type aborts the whole list. Nothing partial is
                    // posted; the catch sends 1 instead. An empty resultObj array gives what=3
                    // with an empty list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray
                                .getJSONObject(i);
                        RecordInfo info = new RecordInfo();
                        info.setId(jsonObject.getLong("id"));
                        // The keys go into RecordInfo setters whose names differ from them:
                        // menu_title goes to tag, menu_action to title, apk_package to icon,
                        // apk_version to width and apk_size to height. Code that reads RecordInfo
                        // must follow this mapping.
                        info.setCode(jsonObject
                                .getString("apk_updateinfo"));
                        info.setLevel(jsonObject.getInt("menu_type"));
                        info.setTag(jsonObject.getString("menu_title"));
                        info.setDetail(jsonObject.getString("menu_icon"));
                        info.setTitle(jsonObject
                                .getString("menu_action"));
                        info.setIcon(jsonObject
                                .getString("apk_package"));
                        info.setUrl(jsonObject
                                .getString("apk_down_url"));
                        info.setLabel(jsonObject
                                .getString("apk_startactivity"));
                        info.setName(jsonObject.getString("name"));
                        info.setWidth(jsonObject.getInt("apk_version"));
                        info.setHeight(jsonObject.getInt("apk_size"));

                        infos.add(info);
                    }

                    sendResult(3, infos);
                } else {
                    sendResult(1, "");
                }
            } catch (JSONException e) {
                LogUtil.d("AllBusinessServiceResolver", "---------onResponseSuccess()----Exp:" + e.toString());
                sendResult(1, "");
            }
        }
    }
}
