/*
 * Handles the title-bar button by finishing SettingActivity, whatever view is passed in.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class SettingTitleBackListener implements TitleBarListener {
    final SettingActivity activity;

    SettingTitleBackListener(SettingActivity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void doTitleBtnEvent(View paramView) {

        this.activity.finish();
    }

}
