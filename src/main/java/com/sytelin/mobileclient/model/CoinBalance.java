package com.sytelin.mobileclient.model;

/**
 * The user's gold coins (queryGlodCoins).
 */
public class CoinBalance {
    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}
