/*
 * Parses a usage detail reply into a FeelList of column titles and rows, then posts it to the
 * Handler. parseFeelList reads the titles array first, and buildItems then turns each item object
 * into a map through readRow, keyed by each title's prop. Success posts what 8947848 with the
 * FeelList. A null reply, missing node, non-"1" result or JSON error posts 4473924 instead,
 * carrying errorMessage whenever it was read. Transport failures are ignored.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.ChargeTitle;
import com.sytelin.mobileclient.model.FeelList;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

/**
 * 功能：流量查询解析器
 */
public class FeelListResolver extends BaseResponseHandler{
	
	private static final String TAG = FeelListResolver.class.getSimpleName();

	public FeelListResolver(Handler handler) {
		super(handler);
		
	}

	/**
	 * Returns one map per item, in array order. An empty items array gives an empty list, and any
	 * element that is not an object throws JSONException, which aborts the whole parse.
	 */
	private List<Map<String, String>> buildItems(List<ChargeTitle> titles,
			JSONArray itemsArray) throws JSONException{
				int length = itemsArray.length();
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
					for (int i = 0; i < length; i++) {
						items.add(readRow(itemsArray.getJSONObject(i), titles));
					}
					return items;
	}

	/**
	 *
	 * 功能：把JSONObject中的信息转化成Map存放并返回<br>
	 */
	private Map<String, String> readRow(JSONObject itemsArray,
			List<ChargeTitle> titles)
					throws JSONException {
		// Every title's prop must exist in each row, because getString throws for a missing key.
		// One incomplete row therefore turns the whole reply into the failure message. A duplicate
		// prop overwrites the same map entry.
		Map<String, String> props = new HashMap<String, String>();
				for (ChargeTitle title : titles) {
					String value = itemsArray.getString(title.getProp());
							props.put(title.getProp(), value);
				}
				return props;
	}

	@Override
	public void onFailure(int statusCode, String headers, Throwable t) {
		
	}


	@Override
	public void handleResponse(Object response) {
        parseFeelList((JSONObject) response);
	}


	/**
	 *
	 * 功能：解析流量查询详情<br>
	 */
	public void parseFeelList(JSONObject json) {
    	if (json == null) {
    		handler.sendEmptyMessage(4473924);
		} else {
			// 创建消息对象
			Message msg = Message.obtain();
			// Preset to the failure code so that any early exit or JSONException below still sends
			// this message.
			msg.what = 4473924;
			try {
				// 判断json中是否包含getFeelListDetail_node节点
				// 或者getFeelListDetail_node属性是否为空
				if (!json.has("getFeelListDetail_node") 
						|| !(json.get("getFeelListDetail_node") instanceof JSONObject)) {
					handler.sendMessage(msg);
					return;
				}
				// 根据交易码查找节点信息，并把节点信息交给JSONObject对象进行处理
				JSONObject node = json.getJSONObject("getFeelListDetail_node");
				// 保存返回状态
				String errorMessage = node.getString("errorMessage");
				// Set before resultCode is checked, so a non-"1" result sends the server's error
				// text as obj.
				msg.obj = errorMessage;
				String resultCode = node.getString("resultCode");
				// 业务逻辑判断
				if (resultCode.equals("1")) {
					// 创建需要的对象
					FeelList feelList = new FeelList();
					// 得到resultObj中信息
					JSONObject resultObj = node.getJSONObject("resultObj").getJSONObject("resultObj");
					// The payload sits two levels deep, in a resultObj nested inside resultObj.
					List<ChargeTitle> titles = new ArrayList<ChargeTitle>();
					// 获得Title中信息
					JSONArray titlesArray = resultObj.getJSONArray("titles");
					int length = titlesArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject titleObj = titlesArray.getJSONObject(i);
						ChargeTitle chargeTitle = new ChargeTitle();
						chargeTitle.setProp(titleObj.getString("prop"));
						chargeTitle.setTitle(titleObj.getString("title"));
						titles.add(chargeTitle);
					}
					feelList.setTitles(titles);
					JSONArray itemsArray = resultObj.getJSONArray("items");
					feelList.setItems(buildItems(titles, itemsArray));
					// what and obj switch to the success values only after both arrays have
					// parsed, so a partly built FeelList is never sent.
					msg.what = 8947848;
					msg.obj = feelList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.sendMessage(msg);
		}
    }
}
