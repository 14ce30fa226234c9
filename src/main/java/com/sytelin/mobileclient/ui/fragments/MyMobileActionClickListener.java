/*
 * Click handler that dismisses the DialogConfig it was built with, so each instance is tied to one
 * dialog and does nothing else when clicked.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class MyMobileActionClickListener implements View.OnClickListener {
    final MyMobileFragment outer;
    private final DialogConfig callback;

    MyMobileActionClickListener(MyMobileFragment outer, DialogConfig callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.dismiss();
    }
}
