/*
 * Runnable that reaches the search activity through the clear listener that created it and calls
 * that activity's clearHistory.
 */
package com.sytelin.mobileclient.ui.activity;

class HomeSearchDismissRunnable implements Runnable {

    final HomeSearchClearClickListener clearListener;

    HomeSearchDismissRunnable(HomeSearchClearClickListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void run() {
        clearListener.activity.clearHistory();
    }
}
