/*
 * Parses the daily data-usage response into a list of DailyFlux and posts it to the UI Handler.
 * handleResponse reads "queryGprs_Node" and passes its "resultObj" array to parseDailyFlux, which
 * posts what 2 with the list. onFailure, a null response or a JSON error posts what 1 with an
 * empty string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.DailyFlux;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

public class DailyFluxResponseHandler extends BaseResponseHandler {

	private static final String TAG = DailyFluxResponseHandler.class.getSimpleName();
	
	public DailyFluxResponseHandler(Handler handler) {
		super(handler);
	}
	
	/**
	 * Each element needs an int "dayNum" and a string "dayTotal". Without them JSONException
	 * reaches handleResponse and what 1 is posted instead of a partial list. An empty array posts
	 * what 2 with an empty list, and elements keep the response order.
	 */
	private void parseDailyFlux(JSONArray resultArray) throws JSONException {
		if(resultArray != null) {
			List<DailyFlux> list = new ArrayList<DailyFlux>();
			
			for(int i = 0; i < resultArray.length(); i++) {
				JSONObject obj = resultArray.getJSONObject(i); 
				
				DailyFlux dailyFlux = new DailyFlux();
				dailyFlux.setDayNum(obj.getInt("dayNum"));
				dailyFlux.setDayTotal(obj.getString("dayTotal"));
			
				// The 2G/3G/4G breakdown is optional: without "gprsDayFlux" those three fields
				// stay unset, but once it is present all three keys are required.
				JSONObject gprsFlux = JsonUtils.getJsonObject(obj, "gprsDayFlux"); 
				if(gprsFlux != null) {
					dailyFlux.setGprs2GFlux(gprsFlux.getString("gprs2GFlux"));
					dailyFlux.setGprs3GFlux(gprsFlux.getString("gprs3GFlux"));
					dailyFlux.setGprs4GFlux(gprsFlux.getString("gprs4GFlux"));
				}
				list.add(dailyFlux);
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
		LogUtil.debug(TAG, ">>>>>>>>>>>reportrbrespFailed");
		sendResult(1, "");
	}

	@Override
	public void handleResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response) {
		LogUtil.debug(TAG, ">>>>>>>>>>>reportrbresp onResponseSuccess:"
				+ response);

		if (response == null) {
			sendResult(1, "");
		} else {
			try {
				JSONObject rootNode = response.getJSONObject("queryGprs_Node");
	
				if (rootNode == null) {
					throw new JSONException("queryGprs_Node is not a jsonobject!!!");
				}
	
				// When "resultObj" is absent, no message is posted by this method.
				if (rootNode.has("resultObj")) {
					JSONArray resultArray = rootNode.getJSONArray("resultObj");
					parseDailyFlux(resultArray);
				}
			} catch (JSONException e) {
				LogUtil.debug(TAG, ">>>>>>>>>>>reportrbrespExp:" + e.toString());
				sendResult(1, "");
			}
		}
	}
}
