/*
 * Handles replies on the SMS verification screen. It closes the loading dialog and reports
 * failures with a toast, a result code and an analytics event. After a successful check it opens
 * bill details, and it fills in a received code.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.CalneNixHelper;

class SmsCodeHandler extends Handler {

	final SMSChkCodeActivity activity;

	SmsCodeHandler(SMSChkCodeActivity sMSChkCodeActivity) {
		activity = sMSChkCodeActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Done first for every message, including an SMS code fill, so any reply closes a loading
		// dialog that is showing.
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
    		DialogUtils.dismissDialog(activity.loadingDialog);
    	}
		int what = msg.what;
		Object result = msg.obj;
		//处理超时
		if(what == 99999) {
			activity.showToast(activity.getString(2131427878));
			// Each outcome sets its own result code: 10111 timeout, 10112 network error, 10113
			// success, 10114 rejected code, 10115 non-String reply. Only the success path finishes
			// the activity at once; the other codes reach the caller when the activity closes
			// later.
			activity.setResult(10111);
			CalneNixHelper.trackEvent(activity, "/SMSChkCodeActivity", "验证码验证失败-NET_TIME_OUT", null);
		}
		//网络异常
		else if(what == 88888) {
			activity.showToast(activity.getString(2131427879));
			activity.setResult(10112);
			CalneNixHelper.trackEvent(activity, "/SMSChkCodeActivity", "验证码验证失败-MSG_NET_ERROR", null);
		}
		//业务请求结果返回，验证短信码处理
		else if(what == 10017) {
			if(result instanceof String){
				String returnStr = (String)result;
				if(returnStr.equals("1")) {
					activity.showToast("验证成功！");
					CalneNixHelper.trackEvent(activity, "/SMSChkCodeActivity", "详单验证码验证成功", null);

					activity.setResult(10113);
					activity.saveSendTime();
					//验证成功后去详单详情页面
					Intent intent = new Intent(activity,BillDetailActivity.class);
					activity.startActivity(intent);
					activity.finish();
				} else {
					CalneNixHelper.trackEvent(activity, "/SMSChkCodeActivity", "验证码验证失败-MSG_NET_FAILE", null);

					activity.showToast("验证失败");
					activity.setResult(10114);
				}
			} else {
				CalneNixHelper.trackEvent(activity, "/SMSChkCodeActivity", "验证码验证失败-验证短信码解析异常", null);
				activity.showToast("验证短信码解析异常");
				activity.setResult(10115);
			}
		}
		// 获取验证码
		else if(what == 17) {
			// Expects msg.obj to be a String or null; a null or empty code leaves the field
			// untouched.
			String code = (String)msg.obj;
			if(!TextUtils.isEmpty(code)) {
				activity.codeEditText.setText(code);
				activity.codeEditText.requestFocus();
				activity.codeEditText.setSelection(code.length());
			}
		}
	}
}
