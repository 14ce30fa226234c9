/*
 * Turns a history response into a map of three string lists and reports it to a UI Handler.
 * handleResponse casts the reply to a JSONObject and passes it to parseBisHistory, which reads
 * bis_node and checks resultCode. On success it fills one map through three list parsers, run in
 * the order MQ, QQ, QL. Results go out as Handler messages: what 2 carries the map, and what 1
 * carries an empty string for any failure.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BisHistoryResolver extends BaseResponseHandler {

    public BisHistoryResolver(Handler handler) {
        super(handler);
    }

    /**
     * Builds a fresh Message for each result and sends it through the handler held by the base
     * class; code becomes the what value the receiving Handler switches on.
     */
    private void postResult(int code, Object obj) {
        Message message = new Message();
        message.what = code;
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // A network failure posts the same what 1 with an empty string as a parse failure, so the
        // receiver sees both the same way.
        postResult(1, "");
    }

    @Override
    public void handleResponse(Object resp) {
        JSONObject response = (JSONObject) resp;
        parseBisHistory(response);
    }

    /**
     * Null input posts what 1 at once. A resultCode other than 1, or a missing resultObj, posts no
     * message at all.
     */
    public void parseBisHistory(JSONObject response) {
        if (response == null) {
            postResult(1, "");
            return;
        }

        try {
            LogUtil.d("QueryBisHistoryResolver", "----------t.toStrin = " + response.toString());
            JSONObject bis_node = response.getJSONObject("bis_node");
            // bis_node.getString throws JSONException when resultCode is absent, so a missing code
            // reaches the catch before the JsonUtils lookup below.
            LogUtil.d("QueryBisHistoryResolver", "----------resultCode = " + bis_node.getString("resultCode"));
            String resultCode = JsonUtils.getString(bis_node, "resultCode");
            JSONObject bodyJObj;
            String errorCode = JsonUtils.getString(bis_node, "errorCode");
            // Integer.valueOf throws NumberFormatException for a non-numeric code; the catch below
            // turns that into what 1.
            if (Integer.valueOf(resultCode) == 1) {// 结果成功
                if (bis_node.has("resultObj")) {
                    bodyJObj = bis_node.getJSONObject("resultObj");

                    // Each parser puts its own key into this map, as a list or as null, before the
                    // map is posted.
                    Map<String, List<String>> iMap = new HashMap<String, List<String>>();
                    parseMqList(bodyJObj, iMap);
                    parseQqList(bodyJObj, iMap);
                    parseQlList(bodyJObj, iMap);
                    // If any parser throws, the partly filled map is dropped and what 1 is posted
                    // instead.
                    postResult(2, iMap);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            LogUtil.d("QueryBisHistoryResolver", "---------onResponseSuccess()----Exp:" + e.toString());
            postResult(1, "");
        }
    }

    /**
     * Example: an MQ object whose NUM array holds "a" and "b" puts MQ -> [a, b], and an absent MQ
     * puts MQ -> null. An MQ present without a NUM array makes getJSONArray throw, which fails the
     * whole parse.
     */
    private void parseMqList(JSONObject mts_node, Map map) throws JSONException {

        if (mts_node.has("MQ")) {
            JSONObject mqJobj = mts_node.getJSONObject("MQ");
            List<String> mtlist = new ArrayList<String>();
            JSONArray mq = mqJobj.getJSONArray("NUM");
            for (int i = 0; i < mq.length(); i++) {
                String itemJson = mq.getString(i);
                LogUtil.d("QueryBisHistoryResolver", "----------itemJson = " + itemJson);
                mtlist.add(itemJson);
            }
            map.put("MQ", mtlist);
        } else {
            map.put("MQ", null);
        }

    }

    /**
     * Same shape as parseMqList, for the QQ section: a NUM array of strings, or null when QQ is
     * absent.
     */
    private void parseQqList(JSONObject mts_node, Map map) throws JSONException {

        if (mts_node.has("QQ")) {
            JSONObject mqJobj = mts_node.getJSONObject("QQ");
            List<String> mtlist = new ArrayList<String>();
            JSONArray mq = mqJobj.getJSONArray("NUM");
            for (int i = 0; i < mq.length(); i++) {
                String itemJson = mq.getString(i);
                LogUtil.d("QueryBisHistoryResolver", "----------itemJson = " + itemJson);
                mtlist.add(itemJson);
            }
            map.put("QQ", mtlist);
        } else {
            map.put("QQ", null);
        }

    }

    /**
     * Same shape again for QL; the three parsers differ only in the key they read and write.
     */
    private void parseQlList(JSONObject mts_node, Map map) throws JSONException {

        if (mts_node.has("QL")) {
            JSONObject mqJobj = mts_node.getJSONObject("QL");
            List<String> mtlist = new ArrayList<String>();
            JSONArray mq = mqJobj.getJSONArray("NUM");
            for (int i = 0; i < mq.length(); i++) {
                String itemJson = mq.getString(i);
                LogUtil.d("QueryBisHistoryResolver", "----------itemJson = " + itemJson);
                mtlist.add(itemJson);
            }
            map.put("QL", mtlist);
        } else {
            map.put("QL", null);
        }

    }
}
