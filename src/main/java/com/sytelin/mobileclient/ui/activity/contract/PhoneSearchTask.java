package com.sytelin.mobileclient.ui.activity.contract;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the picker's contacts by name or by the digits of a number and shows the rows found;
 * selected contacts stay checked.
 */
class PhoneSearchTask extends AsyncTask<Void, Void, List> {
	final ContactMainActivity activity;
	private final String text;

	PhoneSearchTask(ContactMainActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	protected List doInBackground(Void... params) {
		String digits = activity.stripNonDigits(text);
		List found = new ArrayList();
		for (Object contact : activity.filteredContacts) {
			ContactItem item = (ContactItem) contact;
			if (text.length() == 0 || (item.getName() != null && item.getName().contains(text))
					|| (digits.length() > 0 && activity.stripNonDigits(item.getPhone()).contains(digits))) {
				found.add(item);
			}
		}
		return found;
	}

	@Override
	protected void onPostExecute(List found) {
		activity.displayData.clear();
		activity.displayData.addAll(activity.toMapList(found));
		activity.adapter.init();
		for (int i = 0; i < found.size(); i++) {
			IndexAdapter.is_Selected.put(i, activity.selectedContacts.contains(found.get(i)));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
