package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Tapping the message icon opens an SMS to the manager's number.
 */
class CustomerManagerSmsClickListener implements OnClickListener {
    final CustomerManagerActivity activity;
    private final String phone;

    CustomerManagerSmsClickListener(CustomerManagerActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }
}
