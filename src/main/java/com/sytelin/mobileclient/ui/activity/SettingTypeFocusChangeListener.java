/*
 * Gaining focus on the watched view selects MB mode and losing it selects percent mode, keeping
 * both option icons and flowWarnByValue in step. This is the inverse of
 * SettingFocusChangeListener, and FlowWarnSaveClickListener reads the resulting flag.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class SettingTypeFocusChangeListener implements
        View.OnFocusChangeListener {
    final SettingActivity activity;
    SettingTypeFocusChangeListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onFocusChange(View view, boolean paramBoolean) {
        if (paramBoolean) {
            activity.mbOptionIcon.setSelected(true);
            activity.percentOptionIcon.setSelected(false);

            activity.flowWarnByValue = true;
        } else {
            activity.mbOptionIcon.setSelected(false);
            activity.percentOptionIcon.setSelected(true );

            activity.flowWarnByValue = false;
        }

    }


}
