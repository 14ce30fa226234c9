/*
 * Loads device contacts through ContactUtils.getContacts without forcing a reload, so a non-empty
 * cache is returned with no provider query. The query runs on a background thread, and the result
 * is checked on the UI thread.
 */
package com.sytelin.mobileclient.ui.activity.contract;

import android.os.AsyncTask;

import com.sytelin.mobileclient.ui.activity.contract.util.ContactUtils;

import java.util.List;

public class LoadContactsTask extends AsyncTask {

    final ContractBaseActivity activity;

    public LoadContactsTask(ContractBaseActivity activity) {
        this.activity = activity;
    }

    protected List queryContacts(Void... params) {
        return ContactUtils.getContacts(activity, false);
    }

    protected void showLoadResult(List data) {
        super.onPostExecute(data);

        // The list is also empty when contacts exist but none has an 11-digit number matching a
        // known prefix, so this toast appears in that case too.
        if (data == null || data.size() == 0) {
            activity.showToast("您禁用了读取联系人权限，请至安全中心打开读取联系人权限！");
        }
    }

    @Override
    protected Object doInBackground(Object... voids) {
        return queryContacts();
    }

    @Override
    protected void onPostExecute(Object o) {
        showLoadResult((List) o);
    }
}
