/*
 * Clears the ContactUtils contact cache on each broadcast and then asks the owning activity to
 * reload. Clearing comes first because getContacts returns a non-empty cache without querying.
 */
package com.sytelin.mobileclient.ui.activity.contract;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytelin.mobileclient.ui.activity.contract.util.ContactUtils;

class ContactsUpdateReceiver extends BroadcastReceiver {

    final ContractBaseActivity activity;

    ContactsUpdateReceiver(ContractBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ContactUtils.clearCache();
        activity.loadContacts();
    }
}
