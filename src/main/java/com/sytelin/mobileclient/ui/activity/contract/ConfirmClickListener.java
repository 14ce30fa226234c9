package com.sytelin.mobileclient.ui.activity.contract;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the selected numbers and names back to the page that opened the picker (result 8197,
 * extras "phone" and "name", each comma-separated in selection order) and closes it.
 */
class ConfirmClickListener implements View.OnClickListener {
	final ContactActivityForTaoLiuLiang activity;

	ConfirmClickListener(ContactActivityForTaoLiuLiang activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<String> phones = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		for (Object selected : activity.selectedContacts) {
			phones.add(((ContactItem) selected).getPhone());
			names.add(((ContactItem) selected).getName());
		}
		Intent intent = new Intent();
		intent.putExtra("phone", TextUtils.join(",", phones));
		intent.putExtra("name", TextUtils.join(",", names));
		activity.setResult(8197, intent);
		activity.finish();
	}
}
