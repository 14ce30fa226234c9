/*
 * Reads the user's activities, each with a name and an effect time, into BusinessEntity objects
 * and posts the list to the handler as what 2. A network failure, a null body, a parse error or a
 * non-numeric resultCode sends what 1 with an empty string. A resultCode other than 1 or a missing
 * resultObj sends nothing. The list lives in a field created in the constructor, and the message
 * carries that list object itself.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.BusinessEntity;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActivityParser extends BaseResponseHandler {
	private List<BusinessEntity> records;
	
	public UserActivityParser(Handler handler) {
		super(handler);
		records = new ArrayList<BusinessEntity>();
	}
	// 封装消息发送方式，使用方便
	private void postMessage(int type, Object p){
		Message msg = new Message();
		msg.what = type;
		msg.obj = p;
		handler.sendMessage(msg);
	}
	@Override
	public void onFailure(int statusCode, String str, Throwable arg2) {
		postMessage(1, "");
	};
	
	@Override
	public void handleResponse(Object t) {
		parseUserActivity((JSONObject) t);
	}
	
	public void parseUserActivity(JSONObject jsonObject) {
		if (jsonObject == null) {
			postMessage(1, "");
			return;
		}
		try {
			LogUtil.d("QueryHasBisResolver",
					"----------t.toStrin = " + jsonObject.toString());

			// 用户活动查询节点
			JSONObject jsonObj = jsonObject
					.getJSONObject("queryUserActivity_node");
			// This getString throws when resultCode is absent, so that case goes to the catch and
			// posts what 1.
			LogUtil.d("QueryHasBisResolver",
					"----------resultCode = "
							+ jsonObj.getString("resultCode"));
			// 错误码 判断是否成功返回
			String resultCode = JsonUtils.getString(jsonObj, "resultCode");
			String errorCode = JsonUtils.getString(jsonObj, "errorCode");
			if (Integer.valueOf(resultCode) == 1) {
				// 成功
				if (jsonObj.has("resultObj")) {
					JSONArray jsonArray = jsonObj.getJSONArray("resultObj");
					int size = jsonArray.length();
					// 封装业务内容
					for (int i = 0; i < size; i++) {
						// name and effectTime are both required. One missing field abandons the
						// loop and posts what 1, though entries already added stay in records.
						JSONObject jsonObjItem = jsonArray
								.getJSONObject(i);
						// 业务
						BusinessEntity bis = new BusinessEntity();
						//业务名称
						bis.setName(jsonObjItem.getString("name"));
						//业务生效时间
						bis.setEffectTime(jsonObjItem.getString("effectTime"));
						
						records.add(bis);
					}

					postMessage(2, records);
				}
			}
		} catch (JSONException | NumberFormatException e) {
			LogUtil.d("QueryHasBisResolver",
					"---------onResponseSuccess()" + "----Exp:"
							+ e.toString());
			// 运行报错
			postMessage(1, "");
		}
	}
}
