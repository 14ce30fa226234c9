/*
 * Closes flowWarnDialog without saving, as the counterpart of FlowWarnSaveClickListener, so
 * flowWarnText and the stored flow threshold stay as they were.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogUtils;

class SettingKeyboardClickListener implements View.OnClickListener {
    final SettingActivity activity;


    SettingKeyboardClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog(activity.flowWarnDialog);
    }
}
