/*
 * Turns a password-change response into one Handler message. Network failures post what 88888,
 * with the error text as obj when it is non-empty. handleResponse casts its argument to JSONObject
 * and hands it to parseResponse, which posts what 10011 carrying the raw resultCode string. When
 * the changePwd_node object is absent, no message is sent.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

public class ChangePwdResolver extends BaseResponseHandler {
	
	public ChangePwdResolver(Handler handler) {
		super(handler);
	}
	

	@Override
	public void onFailure(int statusCode, String erroMessage, Throwable error) {
		if (!TextUtils.isEmpty(erroMessage)) {
			handler.sendMessage(handler.obtainMessage(88888, erroMessage));
		}else{
			handler.sendMessage(handler.obtainMessage(88888));
		}
	}

	@Override
	public void handleResponse(Object response) {
		parseResponse((JSONObject)response);
	}

	public void parseResponse(JSONObject response) {
		JSONObject node = JsonUtils.getJsonObject(response, "changePwd_node");
		if (node!=null) {
			String errorCode = JsonUtils.getString(node, "errorCode");
			String resultCod = JsonUtils.getString(node, "resultCode");
			
			// Stays 0 when resultCode is empty or not an integer, so for example "abc" is logged
			// and routed to the second branch.
			int resultCode = 0;
			if (!TextUtils.isEmpty(resultCod)) {
				try {
					resultCode = Integer.parseInt(resultCod);
				} catch (NumberFormatException e) {
					resultCode = 0; // 表示失败
					LogUtil.error("CheckUserResolver", e.toString());
				}
			}
			
			// Both branches post 10011 with the same resultCod string, so the receiver must read
			// the string itself; "1" with an empty errorCode and "0" reach it alike.
			if ((resultCode > 0) && errorCode.equals("")) {
				//请求服务成功
				handler.sendMessage(handler.obtainMessage(10011, resultCod));
			}else{
				//请求成功，但业务处理失败
				handler.sendMessage(handler.obtainMessage(10011, resultCod));
			}
		}//end node!=null
	}
	
}
