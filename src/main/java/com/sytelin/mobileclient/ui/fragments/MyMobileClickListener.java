/*
 * Click handler that calls MyMobileFragment.openSettings, whichever view was clicked.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.view.View;

class MyMobileClickListener implements View.OnClickListener {
    final MyMobileFragment outer;

    MyMobileClickListener(MyMobileFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        this.outer.openSettings();
    }
}
