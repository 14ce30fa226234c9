/*
 * Accepts a reply and discards it. Both the failure and success callbacks are empty, so this class
 * sends nothing to the Handler.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;

import org.json.JSONObject;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

/**
 * 功能：空数据的解析
 */
public class EmptyResolver extends BaseResponseHandler{

	public EmptyResolver(Handler handler) {
		super(handler);
	}
	
	@Override
	public void onFailure(int statusCode, String headers, Throwable t) {
		
	}

	@Override
	public void handleResponse(Object response) {
		parseEmpty((JSONObject) response);
	}
	
    public void parseEmpty(JSONObject json) {
	
    }
}
