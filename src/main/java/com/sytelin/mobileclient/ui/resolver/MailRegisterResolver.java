/*
 * Parses a mail registration response and reports to a Handler. what 0 carries the resultObj
 * string on success; every other outcome, network failure included, sends an empty what 1.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MailRegisterResolver extends BaseResponseHandler {
	private final static String TAG = MailRegisterResolver.class.getSimpleName();

	public MailRegisterResolver(Handler handler) {
		super(handler);
	}
	
	private void postResult(int code, Object obj){
		Message message = new Message();
		message.what = code;
		message.obj = obj;
		handler.sendMessage(message);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// A network failure is logged and reported to the handler as message 1.
		LogUtil.d(TAG, ">>>>>>>>>>>139regrespFailed");
		handler.sendEmptyMessage(1);
	}

	@Override
	public void handleResponse(Object resp) {
		JSONObject response = (JSONObject) resp;
		parseRegisterResponse(response);
	}

	/**
	 * Only resultCode 1 together with a resultObj reaches the early return. Any other code, a
	 * missing key, null input or a JSONException falls through to the final empty what 1.
	 */
	public void parseRegisterResponse(JSONObject response) {
		LogUtil.d(TAG, ">>>>>>>>>>>139regresp onResponseSuccess:" + response);
		try {
			if(response != null) {
				JSONObject ssoRegistMail_node = response.getJSONObject("ssoRegistMail_node");
				if(ssoRegistMail_node != null && ssoRegistMail_node.has("resultCode")) {
					int resultCode = ssoRegistMail_node.getInt("resultCode");
					if(resultCode == 1 && ssoRegistMail_node.has("resultObj")) {
						// getString returns resultObj as text, so the receiver gets a String in
						// obj.
						postResult(0, ssoRegistMail_node.getString("resultObj"));
						return;
					}
				}
			}
		} catch (JSONException e) {
			LogUtil.d(TAG, ">>>>>>>>>>>139regrespExp:" + e.toString());
		}
		handler.sendEmptyMessage(1);
	}
}
