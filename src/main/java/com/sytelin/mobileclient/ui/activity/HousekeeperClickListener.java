/*
 * Click handler that routes by view id. The link view opens the web page, the report view opens
 * the house report, and any other view opens the TaoCan screen.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.R;

class HousekeeperClickListener implements View.OnClickListener {

    final HousekeeperActivity activity;

    HousekeeperClickListener(HousekeeperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_link) {
            activity.openWebPage();
        } else if (v.getId() == R.id.activity_report) {
            activity.openHouseReport();
        } else
            activity.openHouseTaoCan();
    }
}
