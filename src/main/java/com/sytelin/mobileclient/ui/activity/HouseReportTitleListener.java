/*
 * Title bar listener that closes the house report activity on any title button event, whichever
 * view sent it.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class HouseReportTitleListener implements TitleBarListener {

    final HouseReportActivity activity;

    HouseReportTitleListener(HouseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doTitleBtnEvent(View view) {
        activity.finish();
    }
}
