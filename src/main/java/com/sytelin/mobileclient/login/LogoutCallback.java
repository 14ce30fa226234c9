package com.sytelin.mobileclient.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.ui.desktop.SurfDeskTopService;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Handles the server's reply to the logout request that LogoutManager sends. A success reply posts
 * message 17, clears local data through the manager and stops the desktop overlay and the
 * flow-warning service. Other replies post message 2 and show a toast, a request failure posts
 * 88888, and onFinish dismisses the progress dialog.
 */
public class LogoutCallback extends BaseResponseHandler {
	final LogoutManager manager;
	
	public LogoutCallback(LogoutManager manager, Handler handler, Context context) {
		super(handler, context);
		this.manager = manager;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Both branches show the same toast; the only difference is whether the failure content is
		// attached as the message's obj.
		if (!TextUtils.isEmpty(content)) {
			handler.sendMessage(handler.obtainMessage(88888, content));
			MainApplication.getInstance().showShortToast("\u767b\u5f55\u6ce8\u9500\u5931\u8d25");
		} else {
			handler.sendMessage(handler.obtainMessage(88888));
			MainApplication.getInstance().showShortToast("\u767b\u5f55\u6ce8\u9500\u5931\u8d25");
		}
	}

	@Override
	public void handleResponse(Object response) {
		// Any response that is not a JSONObject throws ClassCastException here.
		handleLogoutResponse((JSONObject) response);
	}

	public void handleLogoutResponse(JSONObject jsonObject) {
		// A null reply or a missing logout_node posts no message and shows no toast.
		if (jsonObject != null) {
			JSONObject json = JsonUtils.getJsonObject(jsonObject, "logout_node");
			if (json != null) {
				String errorCode = JsonUtils.getString(json, "errorCode");
				int resultCode = JsonUtils.getInt(json, "resultCode");
				String errorMessage = JsonUtils.getString(json, "errorMessage");
				// Success requires resultCode 1 and an empty errorCode; for example, resultCode 1
				// with errorCode "E1" goes to the failure branch.
				if (resultCode == 1 && errorCode.equals("")) {
					// The handler message is posted before local data is cleared and the services
					// are stopped.
					handler.sendEmptyMessage(17);
					manager.clearLocalData();
					SurfDeskTopService.stopOverlay(context);
					FlowWarnService.stopService(context);
				} else {
					if (TextUtils.isEmpty(errorMessage)) {
						handler.sendEmptyMessage(2);
						MainApplication.getInstance().showShortToast("\u767b\u5f55\u6ce8\u9500\u5931\u8d25");
					} else {
						handler.sendMessage(handler.obtainMessage(2, errorMessage));
						MainApplication.getInstance().showShortToast(errorMessage);
					}
				}
			}
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		DialogUtils.dismissDialog(progressDialog);
	}
}
