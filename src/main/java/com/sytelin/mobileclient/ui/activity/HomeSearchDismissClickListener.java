/*
 * Click handler that closes the search activity's clear history dialog without clearing anything.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class HomeSearchDismissClickListener implements View.OnClickListener {

    final HomeSearchActivity activity;

    HomeSearchDismissClickListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearHistoryDialog.dismiss();
    }
}
