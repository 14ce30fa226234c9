/*
 * Moves the pager to the page whose index equals the clicked tab's view id, which showResult
 * assigns from 0 upward.
 */
package com.sytelin.mobileclient.ui.activity.pkgnewremain;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PkgNewRemainActivity activity;

    TabClickListener(PkgNewRemainActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onClick(View v) {
        // Only ids 0 to 3 are handled; any other id leaves the pager where it is. Example: the
        // third tab, id 2, selects page 2.
        switch (v.getId()) {
            case 0:
                activity.viewPager.setCurrentItem(0);
                break;
            case 1:
                activity.viewPager.setCurrentItem(1);
                break;
            case 2:
                activity.viewPager.setCurrentItem(2);
                break;
            case 3:
                activity.viewPager.setCurrentItem(3);
                break;
        }

    }
}
