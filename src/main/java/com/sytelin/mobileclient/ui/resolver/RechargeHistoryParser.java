/*
 * Turns a recharge-history response into PayRecord objects and posts them to the handler as what
 * 2, with what 1 and an empty string on every failure path. The parser owns the records list and
 * empties it at the start of each parse, so the posted list reflects only the latest response; the
 * receiver gets that same list object. A specific errorMessage text reporting that no information
 * exists triggers what 2 with an empty string before the result code is checked.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.PayRecord;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeHistoryParser extends BaseResponseHandler {
	private List<PayRecord> records;

	public RechargeHistoryParser(Handler handler) {
		super(handler);
		records = new ArrayList<PayRecord>();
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
		postMessage(1, "");
	};

	@Override
	public void handleResponse(Object response) {
		parseRechargeHistory((JSONObject) response);
	}

	public void parseRechargeHistory(JSONObject jsonObject) {
		// Clearing first keeps records from an earlier response on this parser out of the new
		// list; it happens even when the body is null.
		if (records != null)
			records.clear();
		if (jsonObject == null) {
			postMessage(1, "");
			return;
		}

		try {
			// 充值记录查询节点
			JSONObject jsonObj = jsonObject
					.getJSONObject("queryRechargeHistory_node");
			// A missing queryRechargeHistory_node has already thrown from getJSONObject above and
			// ends in what 1.
			String resultCode = JsonUtils.getString(jsonObj, "resultCode");
			String errorCode = JsonUtils.getString(jsonObj, "errorCode");
			String errorInfo = JsonUtils.getString(jsonObj, "errorMessage");
			// This posts what 2 with an empty string, so a what 2 receiver must accept a non-list
			// object.
			if (!TextUtils.isEmpty(errorInfo) && errorInfo.equals("查询信息不存在")) {
				postMessage(2, "");
				return;
			}
			// Success needs resultCode to equal 1 and errorCode to be empty. Any other result
			// posts 1.
			if (Integer.valueOf(resultCode) == 1 && errorCode.equals("")) {
				// A success response without resultObj posts no message.
				if (jsonObj.has("resultObj")) {
					// 返回状态为成功
					JSONArray jsonArray = JsonUtils.getJSONArray(jsonObj,
							"resultObj");
					// 如果记录列表为空 则不添加到列表中
					if (jsonArray != null && jsonArray.length() > 0) {
						int size = jsonArray.length();
						for (int i = 0; i < size; i++) {
							PayRecord payrecord = new PayRecord();
							// Each field is set only when non-empty, so a PayRecord may lack
							// channel, time or money. A non-object element still throws here and
							// ends in what 1.
							JSONObject jsonObjItem = jsonArray
									.getJSONObject(i);
							String channel = JsonUtils.getString(jsonObjItem,
									"channel");
							if (!TextUtils.isEmpty(channel)) {
								payrecord.setChannel(channel);
							}
							String date = JsonUtils.getString(
									jsonObjItem, "time");
							if (!TextUtils.isEmpty(date)) {
								payrecord.setTime(date);
							}
							String amount = JsonUtils.getString(
									jsonObjItem, "money");
							if (!TextUtils.isEmpty(amount)) {
								payrecord.setMoney(amount);
							}

							records.add(payrecord);
						}
					}
					// This runs whether or not the array had items, so an empty or absent
					// resultObj array posts an empty list as success.
					postMessage(2, records);
				}
			} else {
				postMessage(1, "");
			}
		} catch (JSONException e) {
			// JSON errors and number errors are handled the same way; a non-numeric resultCode
			// reaches the second catch through Integer.valueOf.
			LogUtil.d("PayRecordsResolver", "---------onResponseSuccess()"
					+ "----Exp:" + e.toString());
			postMessage(1, "");
		} catch (NumberFormatException e) {
			LogUtil.d("PayRecordsResolver", "---------onResponseSuccess()"
					+ "----Exp:" + e.toString());
			postMessage(1, "");
		}
	}
}
