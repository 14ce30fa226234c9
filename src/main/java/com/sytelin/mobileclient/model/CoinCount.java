package com.sytelin.mobileclient.model;

/**
 * The shakes left today (queryGoldCount).
 */
public class CoinCount {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
