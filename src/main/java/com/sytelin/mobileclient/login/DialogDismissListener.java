/*
 * Click listener that dismisses whichever dialog the checker holds at the moment of the click.
 */
package com.sytelin.mobileclient.login;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogUtils;

class DialogDismissListener implements View.OnClickListener {

	final LoginStateChecker checker;
	
	DialogDismissListener(LoginStateChecker checker){
		this.checker = checker;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog(checker.dialog);
	}
}
