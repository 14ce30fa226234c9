/*
 * Radio-tab listener that switches ServiceFragment between a flat list and an expandable group
 * list. It acts only while currentMode is 2; in any other mode, tab changes leave both lists as
 * they are.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.widget.RadioGroup;

import com.sytelin.mobileclient.R;

class ServiceFragmentTabListener implements RadioGroup.OnCheckedChangeListener {
    final ServiceFragment outer;

    ServiceFragmentTabListener(ServiceFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.outer.currentMode == 2) {
            switch (checkedId) {
                case R.id.ServiceFragment_radioFirst:
                    // Each tab makes its own list visible (0) and hides the other (8) before
                    // loading data, so exactly one list shows.
                    this.outer.listView.setVisibility(0);
                    this.outer.expandableListView.setVisibility(8);
                    // Data is reloaded on every switch to a tab, not only the first time.
                    this.outer.loadHotServers();
                    break;
                case R.id.ServiceFragment_radioSecond:
                    this.outer.listView.setVisibility(8);
                    this.outer.expandableListView.setVisibility(0);
                    this.outer.loadGroupData();
                    break;
                default:
                    break;
            }
        }
    }
}
