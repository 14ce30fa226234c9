/*
 * Returns the tapped phone number and the contact's name to the calling screen, then closes the
 * contacts activity.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sytelin.mobileclient.ui.activity.contract.model.ContactInfo;
import com.sytelin.mobileclient.ui.activity.web.WebViewAcitivty;

class ContractItemClickListener implements AdapterView.OnItemClickListener {
    final ContractsActivity activity;
    private final ContactInfo group;

    ContractItemClickListener(ContractsActivity contractsactivity, ContactInfo contactinfo) {
        activity = contractsactivity;
        group = contactinfo;
    }

    /**
     * index selects from the group's phone list, so the shown list must keep the order of
     * getPhones(), as ContractNameAdapter does.
     */
    @Override
    public void onItemClick(AdapterView adapterview, View view, int index, long position) {
        String telNum = (String) group.getPhones().get(index);
        String friendName = group.getName();
        Intent intent = new Intent();
        intent.setClass(activity, WebViewAcitivty.class);
        intent.putExtra("phone", telNum);
        intent.putExtra("name", friendName);
        // The intent only carries the result under code 8197 with the "phone" and "name" extras.
        // No activity is started with it.
        activity.setResult(8197, intent);
        activity.finish();
    }
}
