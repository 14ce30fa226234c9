/*
 * Child-click listener for ServiceFragment's expandable list. It logs the group and child
 * positions, takes the BrandInfo at that position from groupListAdapter, and passes it to
 * handleBusinessItem.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.utils.LogUtil;

class ServiceFragmentChildClickListener implements ExpandableListView.OnChildClickListener {
    final ServiceFragment outer;

    ServiceFragmentChildClickListener(ServiceFragment outer) {
        this.outer = outer;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LogUtil.d("ServiceFragment", "---------groupPosition = " + groupPosition + ",---childPosition = " + childPosition);
        BrandInfo brandInfo = this.outer.groupListAdapter.getChildItem(groupPosition, childPosition);
        this.outer.handleBusinessItem(brandInfo);
        // Returning false reports the click as not consumed, so the list's default child-click
        // handling still runs.
        return false;
    }
}
