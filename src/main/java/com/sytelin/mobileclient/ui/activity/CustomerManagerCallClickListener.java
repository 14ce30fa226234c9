package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Tapping the manager's number opens the dialer with it.
 */
class CustomerManagerCallClickListener implements OnClickListener {
    final CustomerManagerActivity activity;
    private final String phone;

    CustomerManagerCallClickListener(CustomerManagerActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
