/*
 * Child-click listener on the preferential list. It looks up the clicked PreferentialContent in
 * childItems by group and child position and logs its activity URL. It returns false, so the click
 * is reported as not handled.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import com.sytelin.mobileclient.model.PreferentialContent;
import com.sytelin.mobileclient.utils.LogUtil;

/**
 * ListView子节点点击监听器
 * 
 */
public class PreferentialChildClickListener implements ExpandableListView.OnChildClickListener {
	final PreferentialActivity activity;

	public PreferentialChildClickListener(PreferentialActivity ac) {
		activity = ac;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View vTmp,
			int groupPosition, int childPosition, long id) {
		// childItems is read as a list of lists; positions out of range make get throw.
		PreferentialContent preferentialContent = (PreferentialContent) ((List) activity.childItems
				.get(groupPosition)).get(childPosition);

		LogUtil.d("PreferentialActivity", (new StringBuilder(
				"---------strActUrl = ")).append(
				preferentialContent.getActUrl()).toString());
		return false;
	}
}
