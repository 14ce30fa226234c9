/*
 * Group-click listener that returns false for every group, leaving the click unconsumed so
 * ExpandableListView still expands or collapses the group itself.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;

class ServiceFragmentGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ServiceFragment outer;

    ServiceFragmentGroupClickListener(ServiceFragment outer) {
        this.outer = outer;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
