/*
 * Handles a confirmation that can only turn surfDeskTopEnabled off. When it is on, the flag and
 * surfDeskTopSwitch's selected state become false; when it is already off, nothing changes. The
 * dialog is dismissed in both cases.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class SettingOptionToggleClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final DialogConfig dialog;

    SettingOptionToggleClickListener(SettingActivity settingactivity, final DialogConfig dialog) {
        activity = settingactivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        if (activity.surfDeskTopEnabled) {
            activity.surfDeskTopEnabled = !activity.surfDeskTopEnabled;

            activity.surfDeskTopSwitch.setSelected(activity.surfDeskTopEnabled);
        }
        this.dialog.dismiss();
    }
}
