/*
 * Title bar listener that closes the TaoCan activity on any title button event, whichever view
 * sent it.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class HouseTaoCanTitleListener implements TitleBarListener {

    final HouseTaoCanActivity activity;

    HouseTaoCanTitleListener(HouseTaoCanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doTitleBtnEvent(View view) {
        activity.finish();
    }
}
