/*
 * Selects MB mode for the flow warning, updates both option icons and moves focus to flowMbInput.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class SettingSelectCharClickListener implements View.OnClickListener {
    final SettingActivity activity;
    SettingSelectCharClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(View paramView) {

        activity.mbOptionIcon.setSelected(true);
        activity.percentOptionIcon.setSelected(false);
        activity.flowMbInput.requestFocus();

        // Assigned after requestFocus, so it overrides any value a focus-change listener sets in
        // the meantime.
        activity.flowWarnByValue = true;
    }

}
