/*
 * Handler tied to the coin home activity that overrides nothing, so messages sent to it reach
 * Handler's empty default handleMessage.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;

class CoinHomeHandler2 extends Handler {
    final CoinHomeActivity activity;

    CoinHomeHandler2(CoinHomeActivity coinhomeactivity) {
        activity = coinhomeactivity;
    }
}
