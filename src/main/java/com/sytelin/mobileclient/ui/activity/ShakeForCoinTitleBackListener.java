/*
 * Handles the title-bar back button: any title button event finishes ShakeForCoinActivity,
 * ignoring the view passed in.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class ShakeForCoinTitleBackListener implements TitleBarListener {
    final ShakeForCoinActivity activity;

    ShakeForCoinTitleBackListener(ShakeForCoinActivity shakeforcoinactivity) {
        activity = shakeforcoinactivity;
    }

    @Override
    public void doTitleBtnEvent(View view) {

        activity.finish();
    }
}
