/*
 * Dismiss listener: when the dialog it watches closes, it also closes the home activity's ad mask
 * dialog, but only if that dialog exists and is showing.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnDismissListener {

    final HomeActivity activity;

    HomeDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.adMaskDialog != null && activity.adMaskDialog.isShowing())
            activity.adMaskDialog.dismiss();
    }
}
