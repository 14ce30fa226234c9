/*
 * Contact loader for the contacts screen that shows LOADING before the load starts. Once contacts
 * arrive, it stores them, ends the loading state and rebuilds the search filter.
 */
package com.sytelin.mobileclient.ui.activity;

import android.text.TextUtils;

import com.sytelin.mobileclient.ui.activity.contract.LoadContactsTask;
import com.sytelin.mobileclient.ui.widget.LoadingState;

import java.util.List;

class ContractsLoadTask extends LoadContactsTask {
    final ContractsActivity activity3;

    ContractsLoadTask(ContractsActivity contractsactivity) {
        super(contractsactivity);
        activity3 = contractsactivity;
    }

    @Override
    protected void showLoadResult(List contactlist) {
        super.showLoadResult(contactlist);
        activity3.filteredContacts = contactlist;
        activity3.loadingLayout.setLoadingState(LoadingState.FINISH);
        String input = activity3.searchInput.getText().toString();
        // The adapter list is replaced only while the search box is empty, so a typed query keeps
        // its current results on screen.
        if (TextUtils.isEmpty(input)) {
            activity3.listAdapter.setList(contactlist);
            activity3.listAdapter.notifyDataSetChanged();
        }
        // A new filter is built over the new list so that later searches use the loaded contacts.
        activity3.searchFilter = new ContractFilter(activity3, contactlist);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity3.loadingLayout.setLoadingState(LoadingState.LOADING);
    }
}
