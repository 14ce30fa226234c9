/*
 * Gaining focus on the watched view switches the flow warning to percent mode, and losing focus
 * switches it back to MB, updating both option icons. SettingTypeFocusChangeListener applies the
 * opposite mapping.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class SettingFocusChangeListener implements
        View.OnFocusChangeListener {
    final SettingActivity activity;

    SettingFocusChangeListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onFocusChange(View view, boolean paramBoolean) {
        if (paramBoolean) {
            activity.mbOptionIcon.setSelected(false);
            activity.percentOptionIcon.setSelected(true);
            activity.flowWarnByValue = false;

        } else {
            activity.mbOptionIcon.setSelected(true);
            activity.percentOptionIcon.setSelected(false);
            activity.flowWarnByValue = true;
        }
    }
}
