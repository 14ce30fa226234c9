/*
 * Parses the server's data-update reply and reports to the Handler given at construction. It sends
 * a message with what -2004318072 and the update URL when an update is needed. It sends the empty
 * message -1002159036 on a failed request, a null reply or malformed JSON.
 */
package com.sytelin.mobileclient.services;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public  class UpdateResponseHandler extends BaseResponseHandler {

	public UpdateResponseHandler(Handler h) {
		super(h);
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(int statusCode, String responseString, Throwable throwable) {
		handler.sendEmptyMessage(-1002159036);
	}

	@Override
	public void handleResponse(Object response) {
		JSONObject jsonResponse = (JSONObject) response;
		handleUpdateResponse(jsonResponse);
	}

	/**
	 * 真正处理返回数据 json解析
	 */
	public void handleUpdateResponse(JSONObject response) {
		if (response == null) {
			handler.sendEmptyMessage(-1002159036);
			return;
		}
		// A reply without dataUpdateNode, or with a resultCode other than "1" or isNeedUpdate
		// false, sends no message at all.
		if (!response.has("dataUpdateNode")) {
			return;
		}
		try {
			Object updateObj = response.get("dataUpdateNode");
			if (updateObj instanceof JSONObject) {
				JSONObject updateJson = response.getJSONObject("dataUpdateNode");
				// getString and getJSONObject throw JSONException when the key is missing, which
				// lands in the catch and sends the failure code.
				String resultCode = updateJson.getString("resultCode");
				if (resultCode.equals("1")) {
					JSONObject resultObj = updateJson.getJSONObject("resultObj");
					if (resultObj != null) {
						Message updateMsg = new Message();
						if (resultObj.has("isNeedUpdate") && resultObj.getBoolean("isNeedUpdate")) {
							String updateUrl = resultObj.getString("updateUrl");
							updateMsg.what = -2004318072;
							updateMsg.obj = updateUrl;
							handler.sendMessage(updateMsg);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1002159036);
		}
	}

}
