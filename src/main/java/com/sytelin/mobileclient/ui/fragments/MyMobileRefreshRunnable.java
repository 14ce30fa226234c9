/*
 * Runnable that sets MyMobileFragment's refresh header to state 2, stamped with the current time,
 * and then calls refreshMobile with an empty string.
 */
package com.sytelin.mobileclient.ui.fragments;

class MyMobileRefreshRunnable implements Runnable {
    final MyMobileFragment outer;

    MyMobileRefreshRunnable(MyMobileFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.refreshHelper.setRefreshState(2, System.currentTimeMillis());
        this.outer.refreshMobile("");
    }
}
