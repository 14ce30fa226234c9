/*
 * Asks the activity to require a login with request code 8194, then dismisses the dialog, the same
 * as SettingSelectTypeClickListener.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class SettingSelectDialogClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final DialogConfig dialog;

    SettingSelectDialogClickListener(SettingActivity settingactivity, final DialogConfig paramDialogConfig) {
        this.activity = settingactivity;
        this.dialog = paramDialogConfig;
    }

    @Override
    public void onClick(View paramView) {

        this.activity.requireLoginForResult(8194);

        this.dialog.dismiss();
    }
}
