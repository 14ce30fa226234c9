/*
 * Clears the bill detail screen's phone number input when the view this listener is attached to is
 * clicked.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class BillDetailClearClickListener implements View.OnClickListener {

    final BillDetailActivity activity;

    BillDetailClearClickListener(BillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneNumberInput.setText("");
    }
}
