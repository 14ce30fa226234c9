/*
 * Parses the data-plan usage response into one GprsFlow and posts it to the UI Handler.
 * handleResponse reads "queryGprs_node", with a lower-case n unlike the daily handler's
 * "queryGprs_Node". It copies four string fields from "resultObj" and posts what 2. Every other
 * path, onFailure included, posts what 1 with an empty string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.GprsFlow;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.LogUtil;

public class GprsFlowResponseHandler extends BaseResponseHandler {

	private static final String TAG = GprsFlowResponseHandler.class.getSimpleName();
	
	public GprsFlowResponseHandler(Handler handler) {
		super(handler);
	}

	private void sendResult(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj; 
		handler.sendMessage(msg);
	}
	
	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		LogUtil.debug(TAG, ">>>>>>>>>>>reportgkrespFailed");
		sendResult(1, "");
	}
	
	@Override
	public void handleResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		LogUtil.debug(TAG, ">>>>>>>>>>>reportgkresp onResponseSuccess:"
				+ response);

		if (response == null) {
			sendResult(1, "");
		} else {
			try {
				JSONObject rootNode = response.getJSONObject("queryGprs_node");
	
				if (rootNode == null) {
					throw new JSONException("queryGprs_node is not a jsonobject!!!");
				}
	
				// Without "resultObj", such as an error result, the failure (1) is posted.
				if (rootNode.has("resultObj")) {
					JSONObject bodyObj = rootNode.getJSONObject("resultObj");
					GprsFlow gprsFlow = new GprsFlow();
					
					// All four keys are required. A missing one throws JSONException and the catch
					// posts what 1, so a partly filled GprsFlow is never sent.
					gprsFlow.setTotalFlow(bodyObj.getString("totalFlow"));
					gprsFlow.setUsedFlow(bodyObj.getString("usedFlow"));
					gprsFlow.setDayFlow(bodyObj.getString("dayFlow"));
					gprsFlow.setUtil(bodyObj.getString("util"));
					
					sendResult(2, gprsFlow);
				} else {
					sendResult(1, "");
				}
			} catch (JSONException e) {
				LogUtil.debug(TAG, ">>>>>>>>>>>reportgkrespExp:" + e.toString());
				sendResult(1, "");
			}
		}
	}
}
