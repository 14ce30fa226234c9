/*
 * Click handler that posts the history clearing to the search activity's handler and closes the
 * clear history dialog at once. The clearing itself runs later, when the handler processes the
 * posted task.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class HomeSearchClearClickListener implements View.OnClickListener {

    final HomeSearchActivity activity;

    HomeSearchClearClickListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.post(new HomeSearchDismissRunnable(this));
        activity.clearHistoryDialog.dismiss();
    }
}
