/*
 * Turns a full-text search response into a list of SearchItem objects and posts it to the Handler.
 * parseSearchNode calls trySearchNode, which reads "search_node" and has parseSearchResults write
 * what=1011 and the items into the message field. trySearchNode then reports whether the node
 * qualified. Only in that case is the message sent; otherwise empty message 1012 is posted, as it
 * is on network failure.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.SearchItem;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向后台请求全文搜索
 **/
public class SearchNodeResolver extends BaseResponseHandler {

    /**
     * The one Message posted on success. parseSearchResults writes what and obj into it before
     * parseSearchNode sends it.
     */
    private Message message = Message.obtain();

    public SearchNodeResolver(Handler handle) {
        super(handle);
    }

    @Override
    public void onFailure(int statusCode, String s, Throwable throwable) {
        sendFailure();
    }

    @Override
    public void handleResponse(Object object) {
        parseSearchNode((JSONObject)object);
    }

    /**
     * 解析全文搜索返回结果
     **/
    public void parseSearchNode(JSONObject json) {

        if (null == json) {
            sendFailure();
            return;
        }

        // trySearchNode returns true only when search_node is present, parses and carries a
        // success resultCode with resultObj; anything else sends 1012.
        if (trySearchNode(json)) {
            handler.sendMessage(message);
        } else {
            sendFailure();
        }
    }

    /**
     * 发送搜索失败信息
     **/
    protected void sendFailure() {
        handler.sendEmptyMessage(1012);
    }

    /**
     * 解析查询全文搜索Node数据
     **/
    protected boolean trySearchNode(JSONObject json) {
        boolean isSearchResult = false;

        if (json.has("search_node")) {
            try {
                JSONObject search_node = json.getJSONObject("search_node");
                // Parsing runs before the check below, and both use the same condition (resultCode
                // "1" plus a resultObj). The message is therefore filled exactly when
                // isSearchResult becomes true. If parsing throws, isSearchResult stays false and
                // 1012 is posted.
                parseSearchResults(search_node, 1011);
                isSearchResult = search_node.has("resultCode")
                        && search_node.getString("resultCode").equals("1")
                        && search_node.has("resultObj");
            } catch (JSONException e) {
                // A JSONException from a malformed node or item leaves isSearchResult false, so
                // the caller posts 1012.
                e.printStackTrace();
            }
        }

        return isSearchResult;
    }

    /**
     * 解析resultCode字段
     *
     * @param json JSONObject对象
     * @param msgId Handler发送的消息
     * @throws JSONException
     **/
    protected void parseSearchResults(JSONObject json, int msgId)
            throws JSONException {
        if (json.has("resultCode") && json.getString("resultCode").equals("1")
                 && json.has("resultObj")) {

            message.what = msgId;

            // An empty string in resultObj means no results. In that case the message is sent with
            // a null obj, not an empty list.
            if (json.get("resultObj") instanceof String
                    && TextUtils.isEmpty(json.getString("resultObj"))) {
                message.obj = null;
            } else {

                // Any other value must be an array of objects, each holding all seven string keys.
                // One missing key throws and the whole search fails.
                JSONArray resultObj = json.getJSONArray("resultObj");
                List<SearchItem> searchItemList = new ArrayList<>();

                int searchNum = resultObj.length();

                for (int i = 0; i < searchNum; ++i) {
                    JSONObject searchItem_json = resultObj.getJSONObject(i);

                    SearchItem item = new SearchItem();
                    item.setSid(searchItem_json.getString("sid"));
                    item.setModel(searchItem_json.getString("model"));
                    item.setImageUrl(searchItem_json.getString("imageUrl"));
                    item.setName(searchItem_json.getString("name"));
                    item.setAction(searchItem_json.getString("action"));
                    item.setType(searchItem_json.getString("type"));
                    item.setUrl(searchItem_json.getString("url"));

                    searchItemList.add(item);
                }

                message.obj = searchItemList;
            }
        }
    }

}
