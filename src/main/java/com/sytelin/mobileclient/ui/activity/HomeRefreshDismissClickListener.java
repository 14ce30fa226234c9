/*
 * Click handler that first sends the user back to the launcher through the home activity, then
 * closes the exit dialog.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class HomeRefreshDismissClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeRefreshDismissClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToLauncher();
        activity.exitDialog.dismiss();
    }
}
