/*
 * Click handler that closes both the home activity's ad dialog and its ad mask dialog, with the ad
 * dialog closed first.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class HomeDismissBothClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeDismissBothClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adDialog.dismiss();
        activity.adMaskDialog.dismiss();
    }
}
