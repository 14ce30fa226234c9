/*
 * Saves the balance-warning threshold typed into charWarnInput. Leading zeros are stripped and an
 * empty value is refused with a toast. A value that differs from the one the listener was built
 * with is shown in charWarnText and stored under mobile + "_mobile_char_warn" for
 * SettingActivityHandler's balance check; the listener then requeries calls and sets
 * flowAlertShown. The dialog is dismissed whenever the value is accepted, changed or not.
 */
package com.sytelin.mobileclient.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.DialogUtils;

class BalanceWarnSaveClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final String previousValue;
    BalanceWarnSaveClickListener(SettingActivity settingactivity, String previous) {
        activity = settingactivity;

        previousValue = previous;
    }

    @Override
    public void onClick(View arg0) {

        String warnValue = activity.charWarnInput.getText().toString().trim();

        // An all-zero entry keeps one zero, so "000" becomes "0", while "007" becomes "7". A blank
        // entry does not match [0]+, stays empty and fails the check below.
        if (warnValue.matches("[0]+")) {
            warnValue = warnValue.replaceFirst("^0+", "") + "0";

        } else {
            warnValue = warnValue.replaceFirst("^0+", "");

        }
        if (TextUtils.isEmpty(warnValue)) {
            activity.showToast("余额提醒不能为空!");
            return;
        }

        if (!previousValue.equals(warnValue)) {
            activity.charWarnText.setText(warnValue);
            String mobile = MainApplication.getInstance().getUserMobile();
            if (!TextUtils.isEmpty(mobile)) {

                AnalyticsTracker.getInstance(activity).put(
                        mobile + "_mobile_char_warn", warnValue);
            }
            activity.queryRealTimeCalls();
            activity.flowAlertShown = true;
        }

        DialogUtils.dismissDialog(activity.charWarnDialog);
    }

}
