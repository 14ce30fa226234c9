/*
 * Logs the user out from a confirmation dialog. Any posted notifications are cancelled and the
 * dialog is dismissed. A LogoutManager built with the activity's handler then runs logout, and the
 * activity's result is set to 8193 for the activity that started it.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.login.LogoutManager;
import com.sytelin.mobileclient.utils.DialogConfig;

class SettingExitClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final DialogConfig dialog;

    SettingExitClickListener(SettingActivity settingactivity, final DialogConfig dialog) {
        this.activity = settingactivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {

        if (this.activity.notificationManager != null) {
            this.activity.notificationManager.cancelAll();
        }
        this.dialog.dismiss();
        LogoutManager localLogoutManager = new LogoutManager(
                this.activity.handler, this.activity);
        localLogoutManager.logout();

        this.activity.setResult(8193);

    }
}
