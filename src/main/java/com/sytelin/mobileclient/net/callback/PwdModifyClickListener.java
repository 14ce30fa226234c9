/*
 * The positive-button listener of the password prompt, which starts PwdModiAcitvity from the
 * owner's context. It leaves the prompt open.
 */
package com.sytelin.mobileclient.net.callback;

import android.content.Intent;
import android.view.View;

import com.sytelin.mobileclient.ui.activity.PwdModiAcitvity;

class PwdModifyClickListener implements View.OnClickListener {

	final BaseResponseHandler owner;

	PwdModifyClickListener(BaseResponseHandler newowner) {
		owner = newowner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, PwdModiAcitvity.class);
		owner.context.startActivity(intent);
	}
}
