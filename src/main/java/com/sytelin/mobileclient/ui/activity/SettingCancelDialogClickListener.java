/*
 * Dismisses the DialogConfig passed in at construction and does nothing else, the same as
 * SettingDismissDialogClickListener.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class SettingCancelDialogClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final DialogConfig dialog;

    SettingCancelDialogClickListener(SettingActivity settingactivity, final DialogConfig dialog) {
        this.activity = settingactivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {

        this.dialog.dismiss();
    }

}
