/*
 * Title bar listener for the coin home screen that finishes the activity on any title button
 * event, because the view's id is never checked.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class CoinHomeTitleListener implements TitleBarListener {
    final CoinHomeActivity activity;

    CoinHomeTitleListener(CoinHomeActivity coinhomeactivity) {
        activity = coinhomeactivity;
    }

    @Override
    public void doTitleBtnEvent(View view) {
        activity.finish();
    }
}
