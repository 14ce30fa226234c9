/*
 * Click handler that dismisses whatever dialog FragmentMain holds in its dialog field when the
 * click happens, not when the listener was created.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.view.View;

class FragmentMainDismissListener implements View.OnClickListener {
    final FragmentMain outer;

    FragmentMainDismissListener(FragmentMain outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        this.outer.dialog.dismiss();
    }
}
