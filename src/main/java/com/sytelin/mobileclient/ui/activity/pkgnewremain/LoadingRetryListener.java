/*
 * Retries the balance query by calling loadRemain with isRefresh true on the owning activity
 * whenever the loading layout's listener fires.
 */
package com.sytelin.mobileclient.ui.activity.pkgnewremain;

import android.view.View;

class LoadingRetryListener implements View.OnClickListener {
    final PkgNewRemainActivity activity;

    LoadingRetryListener(PkgNewRemainActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onClick(View v) {
        activity.loadRemain(true);
    }
}
