/*
 * Handles replies for the first step of a password change. Timeouts and network errors show a
 * toast, and a business reply of "1" moves on to the second-step check.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class PwdModiHandler extends Handler {

	final PwdModiAcitvity activity;

	PwdModiHandler(PwdModiAcitvity pwdModiAcitvity) {
		activity = pwdModiAcitvity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		Object result = msg.obj;
		// 处理超时
		if (what == 99999) {
			activity.showToast(activity.getString(2131427878));
		}
		// 网络异常
		else if (what == 88888) {
			activity.showToast(activity.getString(2131427879));
		}
		// 业务请求结果返回
		else if (what == 10011) {
			if (result instanceof String) {
				String returnStr = (String) result;
				// Only "1" with all three fields non-empty calls openSecCheck. "1" with an empty
				// field does nothing, any other string is shown as the toast itself, and a
				// non-String result is ignored.
				if (returnStr.equals("1")) {
					if (!TextUtils.isEmpty(activity.oldPwd)
							&& !TextUtils.isEmpty(activity.newPwd)
							&& !TextUtils.isEmpty(activity.mobileNo)) {

						activity.openSecCheck(activity.mobileNo,
								activity.oldPwd, activity.newPwd);
					}
				} else {
					activity.showToast(returnStr);
				}
			}
		}
	}
}
