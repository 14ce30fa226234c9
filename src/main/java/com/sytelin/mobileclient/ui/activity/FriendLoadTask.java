/*
 * Contact loader for the shake screen that shows a progress dialog while loading. Afterwards it
 * stores the contacts, unregisters the contacts receiver and starts the contract poller.
 */
package com.sytelin.mobileclient.ui.activity;

import com.sytelin.mobileclient.ui.activity.contract.LoadContactsTask;

import java.util.List;

class FriendLoadTask extends LoadContactsTask {
    final ShakeForCoinActivity activity2;

    FriendLoadTask(ShakeForCoinActivity shakeforcoinactivity) {
        super(shakeforcoinactivity);
        activity2 = shakeforcoinactivity;
    }

    @Override
    protected void showLoadResult(List contactlist) {
        super.showLoadResult(contactlist);
        activity2.contracts = contactlist;
        // These steps run after the list is stored, so contracts is already set when the poller
        // starts.
        activity2.unregisterContactsReceiver();
        activity2.contractPoller.start();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity2.showProgressDialog("\u52A0\u8F7D\u597D\u53CB", "\u6B63\u5728\u52A0\u8F7D\u60A8\u7684\u597D\u53CB...");
    }
}
