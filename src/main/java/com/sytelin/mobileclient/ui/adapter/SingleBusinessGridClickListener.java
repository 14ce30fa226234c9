/*
 * On a tap, stores its position as the adapter's curSelectPos, then forwards the tap to the
 * MaxGridView parent's item click listener, passing the position as both position and id. The
 * parent must have a listener set.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.sytelin.mobileclient.ui.widget.MaxGridView;

class SingleBusinessGridClickListener implements View.OnClickListener {
	int                       position = 0;

	ViewGroup                 parentView;

	final SingleBusinessGridAdapter adapter;

	public SingleBusinessGridClickListener(SingleBusinessGridAdapter adapter,
			int position, ViewGroup parentView) {
		this.adapter = adapter;
		this.position = position;
		this.parentView = parentView;
	}

	@Override
	public void onClick(View v) {
		adapter.curSelectPos = position;
		// 选中图标
		MaxGridView listView = (MaxGridView) parentView;
		listView.getOnItemClickListener().onItemClick(listView, listView,
				position, position);

		// The refresh comes last so the cells redraw with the new selection.
		adapter.notifyDataSetChanged();
	}
}
