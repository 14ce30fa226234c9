/*
 * Requests the coin count again and hides resultLayout, which ShakeForCoinHandler shows again on
 * code 101.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class ShakeForCoinRetryClickListener implements View.OnClickListener {
    final ShakeForCoinActivity activity;


     ShakeForCoinRetryClickListener(ShakeForCoinActivity shakeforcoinactivity) {
        activity = shakeforcoinactivity;
    }

    @Override
    public void onClick(View view) {

        activity.requestGoldCount();

        activity.resultLayout.setVisibility(View.INVISIBLE);
    }
}
