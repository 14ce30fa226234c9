/*
 * Parses the business-state list response into BusinessConfig objects and posts them to the
 * handler as what 2. Failures use two channels. A network failure sends what 88888, with the error
 * text when it is non-empty. Parsing failures send what 1: an empty string for a null body, the
 * server's errorMessage for a resultCode other than 1, and a fixed parse-error text for an
 * exception. Parsed items go into the records field, and that same list object is what the success
 * message carries.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.BusinessConfig;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusListStateParser extends BaseResponseHandler {
	/**
	 * Allocated once in the constructor; the handler receives this list object itself, not a copy.
	 */
	private List<BusinessConfig> records;

	public BusListStateParser(Handler handler) {
		super(handler);
		records = new ArrayList<BusinessConfig>();
	}

	// 封装消息发送方式，使用方便
	private void postMessage(int type, Object p) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = p;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure(int statusCode, String str, Throwable arg2) {
		// When the text is null or empty, obtainMessage(88888) leaves obj null, so a receiver of
		// 88888 must accept either a String or null.
		if (!TextUtils.isEmpty(str)) {
			handler.sendMessage(handler.obtainMessage(
					88888, str));
		} else {
			handler.sendMessage(handler
					.obtainMessage(88888));
		}
	}

	@Override
	public void handleResponse(Object response) {
		parseBusListState((JSONObject) response);
	}

	public void parseBusListState(JSONObject jsonObject) {
		if (jsonObject == null) {
			postMessage(1, "");
			return;
		}

		try {
			// 业务状态查询节点
			JSONObject jsonObj = jsonObject
					.getJSONObject("queryBusListState_node");
			// 错误码 判断是否成功返回
			String resultCode = JsonUtils.getString(jsonObj, "resultCode");
			String errorCode = JsonUtils.getString(jsonObj, "errorCode");
			if (Integer.valueOf(resultCode) == 1) {
				// 成功
				if (jsonObj.has("resultObj")) {
					JSONArray resultObject = jsonObj
							.getJSONArray("resultObj");
					int size = resultObject.length();
					// 封装业务状态
					for (int i = 0; i < size; i++) {
						JSONObject jsonObjItem = resultObject
								.getJSONObject(i);
						BusinessConfig item = new BusinessConfig();
						// The nine fields from sid to closeTime are required. getString throws for
						// any missing one, which abandons the loop and posts what 1 with the
						// parse-error text. openNum is the only optional field.
						item.setSid(jsonObjItem.getString("sid"));
						item.setBid(jsonObjItem.getString("bid"));
						item.setOpenEffectWay(jsonObjItem.getString("openEffectWay"));
						item.setCloseEffectWay(jsonObjItem.getString("closeEffectWay"));
						item.setNeedSMSCode(jsonObjItem.getString("needSMSCode"));
						item.setNeedValiPwd(jsonObjItem.getString("needValiPwd"));
						item.setIsOpen(jsonObjItem.getString("isOpen"));
						item.setEffectTime(jsonObjItem.getString("effectTime"));
						item.setCloseTime(jsonObjItem.getString("closeTime"));
						if (jsonObjItem.has("openNum")) {
							item.setOpenNum(jsonObjItem.getString("openNum"));
						}
						records.add(item);
					}

					postMessage(2, records);
				}
			} else {
				// 未成功 结束
				postMessage(1, JsonUtils.getString(jsonObj, "errorMessage"));
			}
		} catch (JSONException | NumberFormatException e) {
			LogUtil.d("RequestPreferentialResolver",
					"---------onResponseSuccess()" + "----Exp:"
							+ e.toString());
			// 运行报错
			postMessage(1, "解析异常");
		}
	}
}
