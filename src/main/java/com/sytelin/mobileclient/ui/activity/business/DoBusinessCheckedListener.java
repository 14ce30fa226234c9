/*
 * Switches DoBusinessActivity between its two tabs: the t1 tab shows the flat list and requests
 * hot businesses, and the t0 tab shows the expandable list and refreshes its groups.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.widget.RadioGroup;

import com.sytelin.mobileclient.R;

class DoBusinessCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final DoBusinessActivity activity;

    DoBusinessCheckedListener(DoBusinessActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch hides the other list, so only one is visible; other ids do nothing.
        switch (checkedId) {
        case R.id.t1_button:
            activity.listView.setVisibility(View.VISIBLE);
            activity.expandableList.setVisibility(View.GONE);
            activity.requestHotBusiness();
            break;
        case R.id.t0_button:
            activity.listView.setVisibility(View.GONE);
            activity.expandableList.setVisibility(View.VISIBLE);
            activity.refreshGroups();
            break;
        default:
            break;
        }
    }

}
