/*
 * Parses a mail count response and reports the outcome to a MailCountListener instead of posting
 * Handler messages. handleResponse hands the JSON to onCountResponse, which calls
 * parseCountResponse inside a try. A successful parse passes a filled MailCountInfo to the
 * listener, and the failure paths pass null. The Handler only satisfies the base class; a null one
 * is replaced by a new Handler.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MailCountResolver extends BaseResponseHandler {
	private final static String TAG = MailCountResolver.class.getSimpleName();
	/**
	 * Receives each result; only the public constructor sets it.
	 */
	private MailCountListener listener;
	
	private MailCountResolver(Handler handler) {
		super(handler);
	}

	public MailCountResolver(Handler handler, MailCountListener listener) {
		// new Handler() binds to the Looper of the calling thread, so passing null from a thread
		// without a Looper makes construction throw.
		this(handler == null ? new Handler() : handler);
		this.listener = listener;
	}
	
	private void parseCountResponse(JSONObject response) throws JSONException {
		JSONObject checkAndQueryNum_node = response.getJSONObject("checkAndQueryNum_node");
		if (checkAndQueryNum_node != null) {
			if (checkAndQueryNum_node.has("resultObj")) {
				Object obj = checkAndQueryNum_node.get("resultObj");
				// A resultObj that is present but not a JSON object, such as JSON null, ends with
				// a null notification instead of an exception.
				if (obj instanceof JSONObject) {
					JSONObject resultObj = (JSONObject) obj;
					MailCountInfo info = new MailCountInfo();
					// All three ints are required. If one is missing, the exception is logged
					// and the listener gets null.
					info.count = resultObj.getInt("count");
					info.totalMailNum = resultObj.getInt("totalMailNum");
					info.isOpen = resultObj.getInt("isOpen");
					if (listener != null) {
						listener.on139CountNotify(info);
					}
				} else {
					listener.on139CountNotify(null);
				}
			} else {
				listener.on139CountNotify(null);
			}
		} else {
			listener.on139CountNotify(null);
			throw new JSONException("checkAndQueryNum_node is not a jsonobject!!!");
		}

	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// A network failure reaches the listener as null, the same value a parse failure gives.
		LogUtil.d(TAG, ">>>>>>>>>>>139countrespFailed");
		if (listener != null) {
			listener.on139CountNotify(null);
		}
	}

	@Override
	public void handleResponse(Object resp) {
		JSONObject response = (JSONObject) resp;
		onCountResponse(response);
	}

	public void onCountResponse(JSONObject response) {
		LogUtil.d(TAG, ">>>>>>>>>>>139countresp onResponseSuccess:" + response);
		if (response == null) {
			listener.on139CountNotify(null);
			return;
		}
		try {
			parseCountResponse(response);
			// After a JSONException the listener gets null.
			return;
		} catch (JSONException e) {
			LogUtil.d(TAG, ">>>>>>>>>>>139countrespExp:" + e.toString());
			if (listener != null) {
				listener.on139CountNotify(null);
			}
		}
	}
}
