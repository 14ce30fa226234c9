/*
 * Selects percent mode for the flow warning, updates both option icons and moves focus to
 * flowPercentInput.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class SettingSelectFlowClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingSelectFlowClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(View paramView) {

        activity.mbOptionIcon.setSelected(false);
        activity.percentOptionIcon.setSelected(true);
        activity.flowPercentInput.requestFocus();

        // Assigned after requestFocus, so it overrides any value a focus-change listener sets in
        // the meantime.
        activity.flowWarnByValue = false;
    }
}
