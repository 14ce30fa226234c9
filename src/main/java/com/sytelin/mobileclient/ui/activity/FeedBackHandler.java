/*
 * Handles the feedback submission result. Every message first shows the submit button again and
 * hides the success layout. Codes 99999 and 88888 then show resource toasts, and 10016 reads a
 * string status: "1" opens a one-button dialog that finishes the activity, and any other string
 * shows a failure toast.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;

class FeedBackHandler extends Handler {
	final FeedBackActivity activity;
	FeedBackHandler(FeedBackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int msgType = msg.what;
		Object obj = msg.obj;

		activity.submitButton.setVisibility(View.VISIBLE);
		activity.successLayout.setVisibility(View.GONE);

		if (msgType == 99999) {
			activity.showToast(activity.getString(2131427878));
		} else if (msgType == 88888) {
			activity.showToast(activity.getString(2131427879));
		} else if (msgType == 10016) {
			// A 10016 message whose payload is not a string produces no visible feedback beyond
			// the reset above.
			if (obj instanceof String) {
				if (((String) obj).equals("1")) {
					DialogConfig dialog = new DialogConfig("您已反馈成功，我们会尽快处理。感谢您的关注和支持。");
					dialog.setPositiveListener(new FeedBackDialogClickListener(this, dialog));
					dialog.setOnKeyListener(new FeedBackDialogKeyListener(this));
					DialogUtils.showSingleButtonDialog(activity, dialog);
				} else {
					activity.showToast("反馈失败!请重新输入.");
				}
			}
		}
	
	}

}
