/*
 * When playback ends, writes the coin count and an estimate of the megabytes it can buy at 50
 * coins each.
 */
package com.sytelin.mobileclient.ui.activity;

import com.sytelin.mobileclient.ui.util.PlayEndListener;

class ExchangeTextUpdater implements PlayEndListener {
    private final int value;
    final CoinHomeActivity activity;

    ExchangeTextUpdater(CoinHomeActivity coinhomeactivity, int exchangeVal) {
        activity = coinhomeactivity;
        value = exchangeVal;
    }

    @Override
    public void onPlayEnd() {
        activity.coinCountText.setText((new StringBuilder()).append(value).toString());
        // "-" is shown when the count text holds "..." instead of a number.
        String calCount = "-";
        if (!activity.coinCountText.getText().toString().contains("...")) {
            int coin = Integer.parseInt(activity.coinCountText.getText().toString());
            // Integer division drops the remainder: 275 coins gives 275 / 50 = 5.
            calCount = (new StringBuilder()).append(coin / 50).toString();
        }

        activity.secondCoinText.setText("最多可兑换  " + calCount + " M 流量 (仅供参考)");
    }
}
