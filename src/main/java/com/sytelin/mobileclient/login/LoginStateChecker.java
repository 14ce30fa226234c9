package com.sytelin.mobileclient.login;

import android.app.Dialog;
import android.content.Context;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;

/**
 * Checks the logged-in user's client login state and, for two specific values, shows a
 * single-button dialog whose button dismisses it. checkLoginState returns true only when it shows
 * such a dialog.
 */
public class LoginStateChecker {
	private Context context;
	/**
	 * Package-private so that DialogDismissListener can read it; each showDialog call overwrites
	 * it.
	 */
	Dialog dialog;
	
	public LoginStateChecker(Context context) {
		super(); 
		this.context = context;
	}

	private void showDialog(String msg) {
		DialogConfig dialogConfig = new DialogConfig(msg, "\u786e\u5b9a");
		// The listener reads checker.dialog only when it is clicked, so it dismisses the dialog
		// that was stored last.
		dialogConfig.setPositiveListener(new DialogDismissListener(this));
		dialog = DialogUtils.showSingleButtonDialog(context, dialogConfig);
	}
	
	public boolean checkLoginState() {
		boolean flag = false;
		// When no user is logged in, the user is never read and the method returns false.
		if (MainApplication.getInstance().isLoggedIn()) {
			UserInfo user = MainApplication.getInstance().getCurrentUser();
			// State 0 and state 2 each show their own message and return true; any other state
			// shows nothing and returns false.
			if (user.getClientLoginState() == 0) {
				showDialog("\u60a8\u5f53\u524d\u4f7f\u7528\u7684\u662f\u77ed\u4fe1\u5bc6\u7801\u767b\u5f55\uff0c\u4e3a\u4fdd\u8bc1\u60a8\u7684\u4fe1\u606f\u5b89\u5168\uff0c\u8bf7\u4f7f\u7528\u670d\u52a1\u5bc6\u7801\u767b\u5f55\u67e5\u8be2\u5ba2\u6237\u4fe1\u606f");
				flag = true;
			} else if (user.getClientLoginState() == 2) {
				showDialog("\u60a8\u5f53\u524d\u4f7f\u7528\u7684\u662f\u514d\u8ba4\u8bc1\u81ea\u52a8\u767b\u5f55\uff0c\u4e3a\u4fdd\u62a4\u60a8\u7684\u4fe1\u606f\u5b89\u5168\uff0c\u8bf7\u4f7f\u7528\u670d\u52a1\u5bc6\u7801\u767b\u5f55\u67e5\u8be2\u5ba2\u6237\u4fe1\u606f");
				flag = true;
			} 
		}
		return flag;
	}
}
