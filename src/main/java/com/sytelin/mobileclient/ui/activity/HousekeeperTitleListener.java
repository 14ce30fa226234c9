/*
 * Title bar listener that closes the housekeeper activity on any title button event, whichever
 * view sent it.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class HousekeeperTitleListener implements TitleBarListener {

    final HousekeeperActivity activity;

    HousekeeperTitleListener(HousekeeperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doTitleBtnEvent(View view) {
        activity.finish();
    }
}
