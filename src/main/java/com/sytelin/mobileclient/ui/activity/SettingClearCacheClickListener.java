/*
 * Handles confirmation of cache clearing. CacheUtils removes the cached files and then the cached
 * data for the activity, a toast confirms it, and only then is the dialog dismissed.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.CacheUtils;
import com.sytelin.mobileclient.utils.DialogConfig;

class SettingClearCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final DialogConfig dialog;


    SettingClearCacheClickListener(SettingActivity settingactivity, final DialogConfig dialog) {
        this.activity = settingactivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {

        CacheUtils.clearCacheFiles(this.activity);
        CacheUtils.clearCacheData(this.activity);
        this.activity.showToast("已清除缓存！");
        this.dialog.dismiss();
    }
}
