/*
 * Parses a monthly usage-history response into a list of FlowRecord and posts it to the UI
 * Handler. handleResponse reads "queryGprs_node" and passes its "resultObj" array to
 * parseMonthlyFlow, which posts what 2. onFailure, a null response, a missing "resultObj" or a
 * JSON error posts what 1 with an empty string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.FlowRecord;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.LogUtil;

public class MonthlyFlowResponseHandler extends BaseResponseHandler {

	private static final String TAG = MonthlyFlowResponseHandler.class.getSimpleName();
	
	public MonthlyFlowResponseHandler(Handler handler) {
		super(handler);
	}

	/**
	 * Each element needs the string keys "month" and "flow". One missing key aborts the whole list
	 * and leads to what 1. An empty array gives what 2 with an empty list, and elements keep the
	 * response order.
	 */
	private void parseMonthlyFlow(JSONArray resultArray) throws JSONException {
		if(resultArray != null) {
			List<FlowRecord> list = new ArrayList<FlowRecord>();
			
			for(int i = 0; i < resultArray.length(); i++) {
				JSONObject obj = resultArray.getJSONObject(i); 
				
				FlowRecord monthlyFlow = new FlowRecord();
				monthlyFlow.setMonth(obj.getString("month"));
				monthlyFlow.setFlow(obj.getString("flow"));
				list.add(monthlyFlow);
			}
			
			sendResult(2, list);
		}
		else {
			sendResult(2, null);
		}
	}
	
	private void sendResult(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj; 
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		LogUtil.debug(TAG, ">>>>>>>>>>>reportybrespFailed");
		sendResult(1, "");
	}

	@Override
	public void handleResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response) {
		LogUtil.debug(TAG, ">>>>>>>>>>>reportybresp onResponseSuccess:"
				+ response);

		if (response == null) {
			sendResult(1, "");
		} else {
			try {
				JSONObject rootNode = response.getJSONObject("queryGprs_node");
	
				if (rootNode == null) {
					throw new JSONException("queryGprs_Node is not a jsonobject!!!");
				}
	
				// Without "resultObj", such as an error result, the failure (1) is posted.
				if (rootNode.has("resultObj")) {
					// getJSONArray throws when "resultObj" holds an object rather than an array,
					// which also ends in what 1.
					JSONArray resultArray = rootNode.getJSONArray("resultObj");
					parseMonthlyFlow(resultArray);
				} else {
					sendResult(1, "");
				}
			} catch (JSONException e) {
				LogUtil.debug(TAG, ">>>>>>>>>>>reportybrespExp:" + e.toString());
				sendResult(1, "");
			}
		}
	}
}
