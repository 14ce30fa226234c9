/*
 * Pulls the PUK code string out of a bis_node response and posts it to the handler as what 2. A
 * network failure, a null body and parse errors post what 1 with an empty string. A resultCode
 * other than 1 or a missing resultObj posts nothing.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BisPukParser extends BaseResponseHandler {
	
	public BisPukParser(Handler handler) {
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
		parsePuk((JSONObject) t);
	}

	
	public void parsePuk(JSONObject jsonObject) {
		if (jsonObject == null) {
			postMessage(1, "");
			return;
		}
		try {
			// 业务节点
			JSONObject jsonObj = jsonObject
					.getJSONObject("bis_node");
			// The getString inside this log call throws when resultCode is absent, which sends
			// what 1 through the catch.
			LogUtil.d("QueryBisHistoryResolver",
					"----------resultCode = "
							+ jsonObj.getString("resultCode"));
			// 错误码 判断是否成功返回
			String resultCode = JsonUtils.getString(jsonObj, "resultCode");
			String errorCode = JsonUtils.getString(jsonObj, "errorCode");
			if (Integer.valueOf(resultCode) == 1) {
				// 成功
				if (jsonObj.has("resultObj")) {
					// The key is the upper-case PUK; a resultObj without it throws and results in
					// what 1.
					JSONObject jsonObjRes = jsonObj
							.getJSONObject("resultObj");
					
					// PUK码
					String puk = jsonObjRes.getString("PUK");

					postMessage(2, puk);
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
