/*
 * Group-expand listener for ServiceFragment. It collapses each other expanded group and schedules
 * a scroll toward the newly expanded one through the fragment's serviceHandler.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.widget.ExpandableListView;

import com.sytelin.mobileclient.utils.LogUtil;

class ServiceFragmentGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ServiceFragment outer;

    ServiceFragmentGroupExpandListener(ServiceFragment outer) {
        this.outer = outer;
    }

    // Keeps only one group expanded at a time.
    @Override
    public void onGroupExpand(int groupPosition) {
        LogUtil.d("ServiceFragment", "----------groupPosition=" + groupPosition + ", -------expand_adapter.getGroupCount()=" + this.outer.groupListAdapter.getGroupCount());
        int i = 0;
        while (i < this.outer.groupListAdapter.getGroupCount()) {
            if (i != groupPosition && this.outer.expandableListView.isGroupExpanded(i)) {
                this.outer.expandableListView.collapseGroup(i);
                // A scroll is posted 10 ms later for each group that gets collapsed, so the
                // selection runs after the collapse. If no other group was open, no scroll is
                // posted.
                this.outer.serviceHandler.postDelayed(new ServiceFragmentScrollRunnable(this, groupPosition), 10L);
            }
            i++;
        }
    }
}
