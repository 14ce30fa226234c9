/*
 * Click handler that closes the home activity's exit dialog and takes no other action.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class HomeDismissClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeDismissClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
