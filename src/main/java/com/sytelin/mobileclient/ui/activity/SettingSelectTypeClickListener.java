/*
 * Requests a login with code 8194 and then closes the dialog, matching
 * SettingSelectDialogClickListener. The login request comes before the dismissal.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class SettingSelectTypeClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final DialogConfig dialog;

    SettingSelectTypeClickListener(SettingActivity settingactivity, final DialogConfig dialog) {
        activity = settingactivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        activity.requireLoginForResult(8194);
        dialog.dismiss();
    }

}
