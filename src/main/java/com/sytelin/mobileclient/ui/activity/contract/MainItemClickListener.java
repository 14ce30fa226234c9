package com.sytelin.mobileclient.ui.activity.contract;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Selects or deselects the contact of the tapped row (a row of the shown, possibly searched,
 * list).
 */
class MainItemClickListener implements AdapterView.OnItemClickListener {
	final ContactMainActivity activity;

	MainItemClickListener(ContactMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map row = (Map) activity.displayData.get(position);
		ContactItem item = null;
		for (Object contact : activity.filteredContacts) {
			ContactItem candidate = (ContactItem) contact;
			if (candidate.getPhone().equals(row.get("phonenum")) && String.valueOf(candidate.getName()).equals(String.valueOf(row.get("name")))) {
				item = candidate;
				break;
			}
		}
		boolean selected = activity.selectedContacts.contains(item);
		if (!selected && activity.selectedLimit > 0 && activity.selectedCount >= activity.selectedLimit) {
			activity.showToast("最多可选择" + activity.selectedLimit + "个联系人");
			return;
		}
		IndexAdapter.is_Selected.put(position, !selected);
		if (selected) {
			activity.selectedContacts.remove(item);
			activity.selectedCount--;
		} else {
			activity.selectedContacts.add(item);
			activity.selectedCount++;
		}
		activity.adapter.notifyDataSetChanged();
	}
}
