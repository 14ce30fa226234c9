/*
 * Leaves only the newly expanded group open by collapsing every other group that the list reports
 * as expanded.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.widget.ExpandableListView;

class GroupOfBusinessExpandListener implements ExpandableListView.OnGroupExpandListener {

    final GroupOfBusinessActivity activity;

    GroupOfBusinessExpandListener(GroupOfBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < activity.expandableAdapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                // Closed groups are skipped, so collapse is only requested where something
                // changes.
                boolean expand = activity.expandableList.isGroupExpanded(i);
                if (expand) {
                    activity.expandableList.collapseGroup(i);
                }
            }
        }
    }

}
