/*
 * Reads the subscriber's name, phone number and group name from bis_node and sends them to the
 * handler as a BisInfo with what 2. A network failure, a null body, and any JSONException or
 * NumberFormatException from parsing send what 1 with an empty string. A resultCode other than 1
 * or a missing resultObj ends the method without posting a message.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.BisInfo;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BisInfoParser extends BaseResponseHandler {
	
	public BisInfoParser(Handler handler) {
		super(handler);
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
		parseBisInfo((JSONObject) t);
	}
	
	public void parseBisInfo(JSONObject jsonObject) {
		if (jsonObject == null) {
			postMessage(1, "");
			return;
		}
		try {
			LogUtil.d("QueryBisHistoryResolver",
					"----------t.toStrin = " + jsonObject.toString());

			// 业务节点
			JSONObject jsonObj = jsonObject
					.getJSONObject("bis_node");
			// getString in this log call throws JSONException when resultCode is missing, so that
			// case reaches the catch and posts what 1 before JsonUtils reads the field.
			LogUtil.d("QueryBisHistoryResolver",
					"----------resultCode = "
							+ jsonObj.getString("resultCode"));
			// 错误码 判断是否成功返回
			String resultCode = JsonUtils.getString(jsonObj, "resultCode");
			String errorCode = JsonUtils.getString(jsonObj, "errorCode");
			if (Integer.valueOf(resultCode) == 1) {
				// 成功
				if (jsonObj.has("resultObj")) {
					// name, phoneNum and groupName are all read with getString. If any one is
					// missing, it throws, and the response becomes what 1 rather than a partial
					// BisInfo.
					JSONObject jsonObjRes = jsonObj
							.getJSONObject("resultObj");
					
					// 业务
					BisInfo bisInfo = new BisInfo();
					// 姓名
					bisInfo.setName(jsonObjRes.getString("name"));
					//号码
					bisInfo.setPhoneNum(jsonObjRes.getString("phoneNum"));
					//类型
					bisInfo.setGroupName(jsonObjRes.getString("groupName"));

					postMessage(2, bisInfo);
				}
			}
		} catch (JSONException | NumberFormatException e) {
			LogUtil.d("QueryBisHistoryResolver",
					"---------onResponseSuccess()" + "----Exp:"
							+ e.toString());
			// 运行报错
			postMessage(1, "");
		}
	}
}
