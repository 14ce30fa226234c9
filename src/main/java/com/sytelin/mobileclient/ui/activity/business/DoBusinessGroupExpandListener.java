/*
 * Keeps one group open at a time: when a group expands, every other group in the adapter is
 * collapsed.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.widget.ExpandableListView;

class DoBusinessGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final DoBusinessActivity activity;

    DoBusinessGroupExpandListener(DoBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < activity.expandableAdapter.getGroupCount(); i++) {
            // Collapse is requested for closed groups too.
            if (i != groupPosition)
                activity.expandableList.collapseGroup(i);
        }
    }

}
