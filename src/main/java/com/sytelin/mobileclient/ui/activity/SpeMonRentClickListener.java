/*
 * Click listener that has the rent activity load its special rent data again through
 * loadSpecialRent on each click.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class SpeMonRentClickListener implements View.OnClickListener {
    final SpeMonRentActivity activity;

    SpeMonRentClickListener(SpeMonRentActivity spemonrentactivity) {
        activity = spemonrentactivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadSpecialRent();
    }
}
