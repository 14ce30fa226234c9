/*
 * Turns a network reply into one of two abstract callbacks that subclasses implement. A transport
 * failure goes straight to onError with the headers string. A reply object is cast to JSONObject
 * and checked for a transactBusiness_node holding resultCode. Only a trimmed resultCode of "1"
 * reaches onSuccess with the whole reply, and every other path ends in one onError call.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

/**
 * 功能：业务办理JSON解压器
 */
public abstract class BusinessResolver extends BaseResponseHandler {


	public BusinessResolver(Handler handler) {
		super(handler);
	}

	public BusinessResolver(Handler handler, Context context) {
		super(handler, context);
	}
	/**
	 * 功能：请求失败回调事件处理
	 */
	@Override
	public void onFailure(int statusCode, String headers, Throwable throwable) {
		// The headers string is passed on unchanged as the error message, so subclasses see
		// whatever text the transport supplied.
		onError(headers);
	}
	/**
	 * 功能：请求成功回调事件处理
	 */
	@Override
	public void handleResponse(Object response) {
		// Casts to JSONObject, so any other non-null type throws ClassCastException here. A null
		// reply passes the cast and is reported by the overload below.
		handleResponse((JSONObject) response);
	}
	/**
	 * 功能：请求成功
	 * @param json 返回的完整报文
	 */
	protected abstract void onSuccess(JSONObject json);
	/**
	 * 功能：请求失败
	 * @param message 返回的结果信息
	 */
	protected abstract void onError(String message);
	/**
	 * 功能：请求回应处理
	 */
	public void handleResponse(JSONObject json) {
		if (json == null) {
    		onError("返回报文为空！");
		} else {
    		// 根据交易码查找节点信息(这里可能会发生异常，需要处理)
    		if (json.has("transactBusiness_node")) {
				JSONObject node;
				try {
					node = json.getJSONObject("transactBusiness_node");
					// 返回状态
		    		if (node != null && node.has("resultCode")) {
		    			String resultCode = node.getString("resultCode");
			    		// 业务逻辑判断
			    		if (resultCode.trim().equals("1")) {
			    			onSuccess(json);
			    			return;
			    		} else {
			    			// A resultCode such as " 1 " still counts as success because of the
			    			// trim. A node that lacks errorMessage throws JSONException here and
			    			// is reported as a parse error instead.
			    			onError(node.getString("errorMessage"));
			    			return;
			    		}
		    		}
				} catch (JSONException e) {
					onError("解析出错！");
					return;
				}
    		}
    		// 到这里说明出错了
    		onError("其他错误");
    		
		}
	}
}
