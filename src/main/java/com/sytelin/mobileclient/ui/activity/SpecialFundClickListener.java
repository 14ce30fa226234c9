/*
 * Click listener that has the fund activity load its special fund data again through
 * loadSpecialFund on each click.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class SpecialFundClickListener implements View.OnClickListener {
    final SpecialFundActivity activity;

    SpecialFundClickListener(SpecialFundActivity specialfundactivity) {
        activity = specialfundactivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadSpecialFund();
    }
}
