/*
 * Click listener that has the detail activity load its data again through loadData on every click
 * of the bound view.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class CommonDetailClickListener implements View.OnClickListener {
    final CommonDetailActivity activity;

    CommonDetailClickListener(CommonDetailActivity commondetailactivity) {
        activity = commondetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
