/*
 * Opens the business behind a tapped child row of the expandable list through BusinessNavigator,
 * with -1 as the sub-business id; openBusiness ignores a null item.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.widget.ExpandableListView;

import com.sytelin.mobileclient.db.dao.BrandInfo;

class DoBusinessChildClickListener implements ExpandableListView.OnChildClickListener {

    final DoBusinessActivity activity;

    DoBusinessChildClickListener(DoBusinessActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        BrandInfo bis = activity.expandableAdapter.getChildItem(groupPosition, childPosition);
        BusinessNavigator.getInstance(activity).openBusiness(bis, -1);
        // Returns false, so the click is not reported as handled.
        return false;
    }

}
