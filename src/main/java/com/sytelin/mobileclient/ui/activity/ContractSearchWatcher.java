package com.sytelin.mobileclient.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sytelin.mobileclient.ui.widget.LoadingState;

/**
 * 通讯录搜索框监听器：有内容时按姓名过滤，清空后显示全部联系人
 */
class ContractSearchWatcher implements TextWatcher {
    final ContractsActivity activity;

    ContractSearchWatcher(ContractsActivity ac) {
        activity = ac;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The filter exists once the contacts are loaded; before that the load shows the list.
        if (activity.searchFilter == null) {
            return;
        }
        activity.loadingLayout.setLoadingState(LoadingState.FINISH);
        if (TextUtils.isEmpty(editable)) {
            activity.listAdapter.setList(activity.filteredContacts);
            activity.listAdapter.notifyDataSetChanged();
        } else {
            activity.searchFilter.filter(editable);
        }
    }
}
