package com.sytelin.mobileclient.ui.activity.contract;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects or deselects the tapped row, up to the page's max when it gives one.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactActivityForTaoLiuLiang activity;

	ContactItemClickListener(ContactActivityForTaoLiuLiang activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = activity.filteredContacts.get(position);
		boolean selected = Boolean.TRUE.equals(IndexAdapter.is_Selected.get(position));
		if (!selected && activity.maxSelect > 0 && activity.selectedCount >= activity.maxSelect) {
			activity.showToast("最多可选择" + activity.maxSelect + "个联系人");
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
