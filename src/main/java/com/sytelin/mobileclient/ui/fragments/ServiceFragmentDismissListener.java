/*
 * Click handler that dismisses the dialog currently held in ServiceFragment's dialog field, read
 * at click time.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.view.View;

class ServiceFragmentDismissListener implements View.OnClickListener {
    final ServiceFragment outer;

    ServiceFragmentDismissListener(ServiceFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        this.outer.dialog.dismiss();
    }
}
