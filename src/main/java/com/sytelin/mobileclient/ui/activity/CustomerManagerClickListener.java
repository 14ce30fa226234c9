/*
 * Click listener that makes CustomerManagerActivity reload its customer information on every
 * click; it keeps the activity only to forward this call.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CustomerManagerClickListener implements OnClickListener {
    final CustomerManagerActivity activity;

    CustomerManagerClickListener(CustomerManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadCustomerInfo();
    }
}
