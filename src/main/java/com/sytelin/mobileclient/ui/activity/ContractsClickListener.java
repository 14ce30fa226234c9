/*
 * Click listener tied to the contacts activity whose onClick takes no action for any clicked view.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class ContractsClickListener implements View.OnClickListener {
    final ContractsActivity activity;

    ContractsClickListener(ContractsActivity contractsactivity) {
        activity = contractsactivity;
    }

    @Override
    public void onClick(View view) {
    }
}
