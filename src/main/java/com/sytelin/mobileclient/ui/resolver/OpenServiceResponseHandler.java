/*
 * Parses the response listing a user's opened services into ServiceInfoBean items. handleResponse
 * posts what 20 with the list only when resultCode is a positive number, errorCode is empty and
 * "resultObj" holds an "addBusinessList" array. Every other path posts what 21 with an empty
 * string. onFailure posts 88888 instead, and onFinish dismisses the progress dialog held by the
 * base class.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.ServiceInfoBean;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;

public class OpenServiceResponseHandler extends BaseResponseHandler{

	private static final String TAG = OpenServiceResponseHandler.class.getSimpleName();

	public OpenServiceResponseHandler(Handler handler) {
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
		// A non-empty server message travels as the message obj; otherwise obj is left null.
		if (!TextUtils.isEmpty(arg1)) {
			Message msg = handler.obtainMessage(88888, arg1);
			handler.sendMessage(msg);
		}else{
			handler.sendMessage(handler.obtainMessage(88888));
		}
	}

	@Override
	public void handleResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response) {
		if (response != null) {
			JSONObject queryOpenService_node = JsonUtils.getJsonObject(response, "queryOpenService_node");
			if (queryOpenService_node != null) {
				String errorCode = JsonUtils.optString(queryOpenService_node, "errorCode");// 错误码
				String resultCode = JsonUtils.optString(queryOpenService_node, "resultCode");// 结果代码
				// result starts at 0, so an empty resultCode fails the check below. A non-numeric
				// one posts 21 here and returns.
				int result = 0;
				if (!TextUtils.isEmpty(resultCode)) {
					try {
						result = Integer.parseInt(resultCode);
					} catch (NumberFormatException e) {
						sendResult(21, "");
						return;
					}
				} 
				// Both checks must pass. For example, resultCode "1" with a non-empty errorCode
				// still posts 21, and so does resultCode "0".
				if(result > 0 && errorCode.equals("")) {
					try {
						JSONObject resultObj = queryOpenService_node.getJSONObject("resultObj");
						List<ServiceInfoBean> infos = new ArrayList<ServiceInfoBean>();
						// A missing key or a non-array value skips the return below and falls
						// through to the 21 after the try.
						if(resultObj.has("addBusinessList")){
							if(resultObj.get("addBusinessList") instanceof JSONArray){
								JSONArray array = resultObj.getJSONArray("addBusinessList");
								int length = array.length();
								for(int i = 0; i < length; i++){
									// Fields map across names: closeTime goes to code, name to
									// label, effectTime to value, id to unit, status to selected
									// and type to hint. A missing "id" gives "" and a missing
									// "status" gives false; the other fields stay unset when
									// absent.
									JSONObject itemObj = array.getJSONObject(i);
									ServiceInfoBean info = new ServiceInfoBean();
									if(itemObj.has("closeTime")) {
										info.setCode(itemObj.getString("closeTime"));
									}		
									if(itemObj.has("name")) {
										info.setLabel(itemObj.getString("name"));
									}
									if(itemObj.has("effectTime")) {
										info.setValue(itemObj.getString("effectTime"));
									}
									if(itemObj.has("id")) {
										info.setUnit(itemObj.getString("id"));
									}else{
										info.setUnit("");
									}
									if (itemObj.has("status")) {
										// getBoolean accepts a JSON boolean or the strings
										// "true"/"false". Anything else throws, and the catch then
										// leads to 21 for the whole list.
										info.setSelected(itemObj.getBoolean("status"));
									}else{
										info.setSelected(false);
									}
									String type = JsonUtils.optString(itemObj, "type");
									if(type != null) {
										info.setHint(type);
									}
									
									infos.add(info);
								}
								// The return skips the 21 posted after the try, so success sends
								// exactly one message.
								sendResult(20, infos);
								return;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// no usable business list: report failure
					sendResult(21, "");
				}else{
					sendResult(21, "");
				}
			}else{
				sendResult(21, "");
			}
		}else{
			sendResult(21, "");
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		DialogUtils.dismissDialog(progressDialog);
	}
}
