/*
 * Click handler that dismisses whatever dialog ServiceFragment holds in its dialog field when the
 * click happens.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.view.View;

class ServiceFragmentCloseListener implements View.OnClickListener {
    final ServiceFragment outer;

    ServiceFragmentCloseListener(ServiceFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        this.outer.dialog.dismiss();
    }
}
