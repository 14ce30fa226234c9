/*
 * Reads a feedback reply from feedbackNew_node and posts its raw resultCode string to the Handler
 * under what 10016. A missing node posts nothing. Transport failures post 88888, carrying the
 * headers text when there is any.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

/**
 * 功能：意见反馈解析器。
 */
public class FeedbackResolver extends BaseResponseHandler{

			
	/**
	 * 构造函数
	 * @param handler 处理响应的Handler对象
	 */
	public FeedbackResolver(Handler handler) {
		super(handler);
	}

	/**
	 * 功能：请求失败回调事件处理
	 */
	@Override
	public void onFailure(int statusCode, String headers, Throwable throwable) {
		if(!TextUtils.isEmpty(headers)){
			handler.sendMessage(handler.obtainMessage(88888, headers));
		}else{
			handler.sendMessage(handler.obtainMessage(88888));
		}
	}
	/**
	 * 功能：请求成功回调事件处理
	 */
	@Override
	public void handleResponse(Object response) {
		parseFeedback((JSONObject) response);
	}
	
	public void parseFeedback(JSONObject json){
		JSONObject node = JsonUtils.getJSONObject(json, "feedbackNew_node");
		if(node != null){
			String errorCode = JsonUtils.getString(node, "errorCode");
			String resultCode = JsonUtils.getString(node, "resultCode");

			// Stays 0 when resultCode is empty or not an integer. For example, "abc" only logs the
			// exception and leaves 0.
			int resultState = 0;
			if (!TextUtils.isEmpty(resultCode)) {
				try{
					resultState = Integer.parseInt(resultCode);
				} catch (NumberFormatException e) {
					LogUtil.info("FeedBackResolver", e.toString());
				}
			}

			// Both branches send the same message, so receivers tell the outcome apart only by the
			// resultCode string.
			if (resultState > 0 && errorCode.equals("")) {

				handler.sendMessage(handler.obtainMessage(10016, resultCode));

			}else {
				handler.sendMessage(handler.obtainMessage(10016, resultCode));
			}
		}

	}

}
