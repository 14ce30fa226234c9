/*
 * Handles a confirmation that can only switch flowWarnEnabled off. If it is on, the flag and
 * flowWarnSwitch's selected state become false; otherwise nothing changes. The dialog is dismissed
 * either way.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class SettingWiFiToggleClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final DialogConfig dialog;

    SettingWiFiToggleClickListener(SettingActivity settingactivity, final DialogConfig dialog) {
        this.activity = settingactivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {


        if (activity.flowWarnEnabled) {
            activity.flowWarnEnabled = !activity.flowWarnEnabled;

            activity.flowWarnSwitch.setSelected(activity.flowWarnEnabled);

        }
        this.dialog.dismiss();
    }
}
