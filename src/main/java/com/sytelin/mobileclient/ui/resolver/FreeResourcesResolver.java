/*
 * Reads a reply from queryFreeResources_node into a list of FreeResource objects and posts that
 * list to the Handler under what 1 once the parse ends. The list is empty when the reply is null,
 * the node is missing, the result fails or freeSource is absent. Transport failures post 88888,
 * carrying the headers text when it is present. onFinish dismisses the progress dialog from the
 * base class.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.FreeResource;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

/**
 * 功能：流量资源解析器。
 */
public class FreeResourcesResolver extends BaseResponseHandler {

	private static final String TAG = FreeResourcesResolver.class.getSimpleName();

	/**
	 * 构造函数
	 * @param handler 处理响应的Handler对象
	 */
	public FreeResourcesResolver(Handler handler) {
		super(handler);
	}

	/**
	 * 功能：请求失败回调事件处理
	 */
	@Override
	public void onFailure(int statusCode, String headers, Throwable throwable) {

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
		parseFreeResources((JSONObject) response);
	}

	public void parseFreeResources(JSONObject json){
		// Declared outside the node check so it stays at 0, the failing value, when the reply or
		// the node is missing.
		int resultState = 0;

		List data = new ArrayList();
		if(json != null){
			JSONObject node = JsonUtils.getJSONObject(json, "queryFreeResources_node");
			FreeResource freeRses;
			if(node != null){
				String errorCode = JsonUtils.getString(node, "errorCode");
				String resultCode = JsonUtils.getString(node, "resultCode");


				// A non-numeric resultCode is only logged. resultState then stays 0, and the
				// success branch below is skipped.
				if (!TextUtils.isEmpty(resultCode)) {
					try{
						resultState = Integer.parseInt(resultCode);
					} catch (NumberFormatException e) {
						LogUtil.info(TAG, e.toString());
					}
				}

				// Success needs a positive resultCode and an empty errorCode. For example,
				// resultCode "1" with errorCode "E01" posts an empty list.
				if (resultState > 0 && errorCode.equals("")) {
					JSONObject temp = JsonUtils.getJSONObject(node, "resultObj");
					if (temp != null) {
						JSONArray arrays = JsonUtils.getJSONArray(temp, "freeSource");
						if (arrays != null){
							for (int i = 0; i < arrays.length(); i++) {
								// Errors are caught per element, so an entry that is not an object
								// is skipped while the others are still collected.
								try {
									JSONObject obj = arrays.getJSONObject(i);
									freeRses = new FreeResource();
									String remainNum = JsonUtils.getString(obj, "remainNum");
									// Each field is copied only when it is non-empty, so missing
									// values keep the FreeResource defaults.
									if (!TextUtils.isEmpty(remainNum)) {
										freeRses.setRemainNum(remainNum);
									}

									String shareNum = JsonUtils.getString(obj, "shareNum");
									if (!TextUtils.isEmpty(shareNum)) {
										freeRses.setShareNum(shareNum);
									}
									String name = JsonUtils.getString(obj, "name");
									if (!TextUtils.isEmpty(name)) {
										freeRses.setName(name);
									}
									String expireDate = JsonUtils.getString(obj, "expireDate");
									if (!TextUtils.isEmpty(expireDate)) {
										freeRses.setExpireDate(expireDate);
									}

									data.add(freeRses);
								} catch (JSONException e) {
									e.printStackTrace();

								}
							}
						}
					}
				}
			}

		}

		handler.sendMessage(handler.obtainMessage(1, data));

	}

	@Override
	public void onFinish() {
		super.onFinish();
		DialogUtils.dismissDialog(progressDialog);
	}

}
