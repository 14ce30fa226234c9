/*
 * Looks up the business of a tapped child row by group and child position in the activity's
 * adapter and passes it to onBusinessClicked. It returns false, so the click is not reported as
 * consumed.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.widget.ExpandableListView;

import com.sytelin.mobileclient.db.dao.BrandInfo;

class GroupOfBusinessChildClickListener implements
        ExpandableListView.OnChildClickListener {

    final GroupOfBusinessActivity activity;

    GroupOfBusinessChildClickListener(GroupOfBusinessActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        BrandInfo childBis = activity.expandableAdapter.getChildItem(
                groupPosition, childPosition);
        activity.onBusinessClicked(childBis);
        return false;
    }

}
