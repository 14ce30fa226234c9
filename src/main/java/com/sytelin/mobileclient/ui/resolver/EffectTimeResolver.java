/*
 * Reads a reply from queryEffectTime_node and posts its validName to the Handler under what
 * 100000001. A null reply, a missing node, a failed result or a parse error posts 100000002 with
 * an empty string. Transport failures post 88888 instead.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

/**
 * 功能：流量新生效时间解析器。
 */
public class EffectTimeResolver extends BaseResponseHandler{

			
	public EffectTimeResolver(Handler handler) {
		super(handler);
	}
	
	/**
	 * Builds a fresh Message rather than taking one from the pool, then hands it to the handler
	 * inherited from the base class.
	 */
	private void postResult(int what, Object obj){
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * 功能：请求失败回调事件处理
	 */
	@Override
	public void onFailure(int statusCode, String headers, Throwable throwable) {
		// The headers text travels as msg.obj only when it is non-empty. Otherwise the message
		// carries no obj, so receivers must allow for a null obj.
		if(!TextUtils.isEmpty(headers)){
			handler.sendMessage(handler.obtainMessage(88888, headers));
		}else{
			handler.sendMessage(handler.obtainMessage(88888));
		}
	}
	/**
	 * 功能：请求成功回调事件处理
	 */
	@Override
	public void handleResponse(Object response) {
		parseEffectTime((JSONObject) response);
	}
	
	public void parseEffectTime(JSONObject json2){
		if(json2 == null){
			postResult(100000002, "");
		}else{
			try {
				// getJSONObject throws JSONException when the node is absent or not an object, and
				// the catch below then posts the failure code.
				JSONObject jobj = json2.getJSONObject("queryEffectTime_node");
				if(jobj == null){
					return;
				}else{
					String responseState = jobj.optString("resultCode");
					if("1".equals(responseState)){
						JSONObject data = jobj.optJSONObject("resultObj");
						if(data != null){
							// optString gives an empty string when validName is missing, so a
							// success message can carry an empty value.
							postResult(100000001, data.optString("validName"));
						}else{
							postResult(100000002, "");
						}
					}else{
						postResult(100000002, "");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				postResult(100000002, "");
			}
		}
	}

}
