/*
 * Ignores group clicks and returns false, which leaves expanding and collapsing to the
 * ExpandableListView's own handling.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.widget.ExpandableListView;

class DoBusinessGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final DoBusinessActivity activity;

    DoBusinessGroupClickListener(DoBusinessActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        return false;
    }

}
