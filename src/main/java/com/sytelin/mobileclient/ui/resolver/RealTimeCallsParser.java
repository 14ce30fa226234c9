/*
 * Extracts the account balance, month spending and day spending from a real-time calls response
 * into a Bundle and posts it with what 17. If the node, the success test or resultObj fails, the
 * same what 17 is sent with a null object, so the receiver tells success from failure by whether
 * obj is null. A network failure instead sends 88888, and onFinish dismisses the progress dialog
 * inherited from the base class.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import org.json.JSONObject;

public class RealTimeCallsParser extends BaseResponseHandler {
	private static final String tag = RealTimeCallsParser.class
			.getSimpleName();
	public RealTimeCallsParser(Handler handler) {
		super(handler);
	}
	
	@Override
	public void onFailure(int statusCode, String str, Throwable arg2) {
		if (!TextUtils.isEmpty(str)) {
			handler
					.sendMessage(handler.obtainMessage(88888,
							str));
		} else {
			handler.sendMessage(handler.obtainMessage(88888));
		}
	}
	
	@Override
	public void handleResponse(Object t) {
		parseRealTimeCalls((JSONObject) t);
	}
	
	public void parseRealTimeCalls(JSONObject jsonObject){
		LogUtil.d(tag, "jsonObject =" + jsonObject);
		// bundle stays null unless every check below passes; that null is what marks failure in
		// the what 17 message.
		Bundle bundle = null;
		if (jsonObject != null) {
			JSONObject queryRealTimeCalls_node = JsonUtils.getJSONObject(
					jsonObject, "queryRealTimeCalls_node");
			if (queryRealTimeCalls_node != null) {
				String errorCode = JsonUtils.getString(
						queryRealTimeCalls_node, "errorCode");
				// resultCode defaults to 0, so an empty or non-numeric value is only logged and
				// then fails the test below instead of throwing. Example: "2" with an empty
				// errorCode succeeds, while "abc" leaves 0 and fails.
				int resultCode = 0;
				String str = JsonUtils.getString(
						queryRealTimeCalls_node, "resultCode");
				if (!TextUtils.isEmpty(str)) {
					try {
						resultCode = Integer.parseInt(str);
					} catch (NumberFormatException e) {
						LogUtil.e(tag, e.toString());
					}
				}
				// Any positive resultCode passes, not only 1, but errorCode must also be empty.
				if (resultCode > 0 && errorCode.equals("")) {
					// 解析余额信息
					JSONObject resultObj = JsonUtils.getJSONObject(
							queryRealTimeCalls_node, "resultObj");
					if (resultObj != null) {
						bundle = new Bundle();
						// 余额
						String callBalance = JsonUtils.getString(
								resultObj, "callBalance");
						// 月消费
						String monthExpense = JsonUtils.getString(
								resultObj, "monthExpense");
						// 日消费
						String dayExpense = JsonUtils.getString(
								resultObj, "dayExpense");

						// Each missing or empty amount is stored as the string "0", so a non-null
						// bundle always holds all three keys.
						if (!TextUtils.isEmpty(callBalance)) {
							bundle.putString("callBalance", callBalance);
						} else {
							bundle.putString("callBalance", "0");
						}

						if (!TextUtils.isEmpty(monthExpense)) {
							bundle.putString("monthExpense",
									monthExpense);
						} else {
							bundle.putString("monthExpense", "0");
						}

						if (!TextUtils.isEmpty(dayExpense)) {
							bundle.putString("dayExpense", dayExpense);
						} else {
							bundle.putString("dayExpense", "0");
						}
					}
				}
			}
			// Sent only when the body is non-null; a null body produces no message at all.
			handler.sendMessage(handler.obtainMessage(
					17, bundle));
		}
	}
	@Override
	public void onFinish() {
		super.onFinish();
		// The dialog is dismissed after the base class's own onFinish has run.
		DialogUtils.dismissDialog(progressDialog);
	}
}
