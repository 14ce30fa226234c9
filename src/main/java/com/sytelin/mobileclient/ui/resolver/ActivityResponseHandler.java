/*
 * Turns the activity-list response into one message for the UI Handler. handleResponse unwraps
 * "actNode" and needs resultCode 1 and a "resultObj". It then fills three lists of
 * PreferentialContent from "allProActs", "selfActs" and "clientActs" and posts them together in
 * one map as what 2. onFailure, a null response, or any JSON or number error posts what 1 with an
 * empty string. The lists and the map are instance fields, so a handler reused for a second
 * response keeps the lists from the first for any key the new response lacks.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.PreferentialContent;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

public class ActivityResponseHandler extends BaseResponseHandler {
	
	/**
	 * dispatchResult fills key 0 with the all list, key 1 with the self list and key 2 with the
	 * client list. The same map object is posted on every success.
	 */
	Map actsByType = new HashMap();
	/**
	 * Stays null until a response carries "selfActs", and null goes into the map as is; the two
	 * fields below follow the same rule for their keys.
	 */
	List selfActs = null;
	List clientActs = null;
    List allProActs = null;
    List reservedActs = null;
	
	public ActivityResponseHandler(Handler handler) {
		super(handler);
	}
	
	private void sendResult(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj; 
		handler.sendMessage(msg);
	}

	/**
	 * Every item must carry all six string keys. One missing key throws JSONException, which
	 * handleResponse turns into what 1, discarding the lists parsed so far. parseClientActs and
	 * parseAllProActs follow the same rule.
	 */
	private void parseSelfActs(JSONObject rootObj) throws JSONException {
		if (rootObj.has("selfActs")) {
			selfActs = new ArrayList();
			JSONArray array = rootObj.getJSONArray("selfActs");
			for(int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PreferentialContent value = new PreferentialContent();
				value.setId(item.getString("id"));
				value.setActTitle(item.getString("actTitle"));
				value.setActShortDesc(item.getString("actShortDesc"));
				value.setActImageUrl(item.getString("actImageUrl"));
				value.setActUrl(item.getString("actUrl"));
				value.setCity(item.getString("city"));
				selfActs.add(value);
			}
		}
	}
	
	private void parseClientActs(JSONObject rootObj) throws JSONException {
		if (rootObj.has("clientActs")) {
			clientActs = new ArrayList();
			JSONArray array = rootObj.getJSONArray("clientActs");
			for(int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PreferentialContent value = new PreferentialContent();
				value.setId(item.getString("id"));
				value.setActTitle(item.getString("actTitle"));
				value.setActShortDesc(item.getString("actShortDesc"));
				value.setActImageUrl(item.getString("actImageUrl"));
				value.setActUrl(item.getString("actUrl"));
				value.setCity(item.getString("city"));
				clientActs.add(value);
			}
		}
	}
	
	private void parseAllProActs(JSONObject rootObj) throws JSONException {
		if (rootObj.has("allProActs")) {
			allProActs = new ArrayList();
			JSONArray array = rootObj.getJSONArray("allProActs");
			for(int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PreferentialContent value = new PreferentialContent();
				value.setId(item.getString("id"));
				value.setActTitle(item.getString("actTitle"));
				value.setActShortDesc(item.getString("actShortDesc"));
				value.setActImageUrl(item.getString("actImageUrl"));
				value.setActUrl(item.getString("actUrl"));
				value.setCity(item.getString("city"));
				allProActs.add(value);
			}
		}
	}
	
	/**
	 * Called only after all three parses succeed, so the UI receives the three lists together in
	 * one message.
	 */
	private void dispatchResult() {
		actsByType.put(0, allProActs);
		actsByType.put(1, selfActs);
		actsByType.put(2, clientActs);
		
		sendResult(2, actsByType);
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		sendResult(1, "");
	}
	
	@Override
	public void handleResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {

		if (response == null) {
			sendResult(1, "");
		} else {
			try {
				JSONObject rootNode = response.getJSONObject("actNode");
				// A non-numeric resultCode throws NumberFormatException from Integer.valueOf,
				// which the catch below turns into a what-1 message.
				String resultCode = JsonUtils.optString(rootNode, "resultCode");
				JsonUtils.optString(rootNode, "errorCode");
				// Any code other than 1, or a code of 1 without "resultObj", leaves this method
				// without posting a message.
				if (Integer.valueOf(resultCode).intValue() == 1) {
					if(rootNode.has("resultObj")) {
						JSONObject resultObj = rootNode.getJSONObject("resultObj");
						parseAllProActs(resultObj);
						parseSelfActs(resultObj);
						parseClientActs(resultObj);
						
						dispatchResult();
					}
				}
			} catch (JSONException e) {
				// JSON errors are logged and a what-1 message is posted.
				LogUtil.error("RequestPreferentialResolver",
						"---------onResponseSuccess()----Exp:" + e.toString());
				sendResult(1, "");
			} catch (NumberFormatException e) {
				LogUtil.error("RequestPreferentialResolver",
						"---------onResponseSuccess()----Exp:" + e.toString());
				sendResult(1, "");
			}
		}

	}
}
