/*
 * Listens for the update_phone_segment_action broadcast while the activity is in the foreground.
 * It registers a ContactsUpdateReceiver in onResume and unregisters it in onStop. When a broadcast
 * arrives, the receiver clears the ContactUtils cache and calls loadContacts, which starts a
 * LoadContactsTask to query contacts on a background thread.
 */
package com.sytelin.mobileclient.ui.activity.contract;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.sytelin.mobileclient.ui.BaseActivity;

public class ContractBaseActivity extends BaseActivity {

    private void registerContactsReceiver() {
        IntentFilter filter = new IntentFilter("update_phone_segment_action");
        try {
            // Any exception thrown during registration is swallowed, so the activity keeps running
            // without broadcast-driven reloads.
            registerReceiver(contactsReceiver, filter);
        } catch (Exception e) {

        }
    }

    private void unregisterContactsReceiver() {
        unregisterReceiver(contactsReceiver);
    }

    /**
     * Built during field initialization with this instance, so each broadcast calls back into this
     * activity's loadContacts.
     */
    private BroadcastReceiver contactsReceiver = new ContactsUpdateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerContactsReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterContactsReceiver();
    }

    protected void loadContacts() {
        // Each call starts a new task; it does not check whether an earlier load is still running.
        new LoadContactsTask(this).execute(new Void[0]);
    }
}
