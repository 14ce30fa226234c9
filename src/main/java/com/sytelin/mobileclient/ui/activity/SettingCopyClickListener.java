/*
 * Closes charWarnDialog, the balance-warning dialog that BalanceWarnSaveClickListener also closes,
 * without changing charWarnText or the stored threshold.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogUtils;

class SettingCopyClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingCopyClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(View arg0) {

        DialogUtils.dismissDialog(activity.charWarnDialog);
    }

}
