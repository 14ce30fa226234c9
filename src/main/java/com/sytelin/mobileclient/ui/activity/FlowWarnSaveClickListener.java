/*
 * Saves the data-usage warning, reading flowMbInput or flowPercentInput according to
 * flowWarnByValue. The value is normalised, written back to its input, suffixed with "M" or "%",
 * and checked. A changed value goes to flowWarnText and is stored under the MB or percent key plus
 * an isValueSelect flag, which SettingActivityHandler's flow check reads back. After that,
 * queryGprsUsage runs and charAlertShown is set.
 */
package com.sytelin.mobileclient.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.DialogUtils;

class FlowWarnSaveClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final String previousValue;
    FlowWarnSaveClickListener(SettingActivity settingactivity, String previousValue) {
        activity = settingactivity;
        this.previousValue = previousValue;
    }

    @Override
    public void onClick(View view) {
        String warnValue;
        String warnFlow;
        if (activity.flowWarnByValue) {
            warnValue = activity.flowMbInput.getText().toString().trim();

            // "00" becomes "0" and "050" becomes "50". The result is written back so the field
            // shows exactly what gets saved.
            if (warnValue.matches("[0]+")) {
                warnValue = warnValue.replaceFirst("^0+", "") + "0";

            } else {
                warnValue = warnValue.replaceFirst("^0+", "");

            }
            warnFlow = warnValue + "M";

            activity.flowMbInput.setText(warnValue);
        } else {
            warnValue = activity.flowPercentInput.getText().toString().trim();

            if (warnValue.matches("[0]+")) {
                warnValue = warnValue.replaceFirst("^0+", "") + "0";

            } else {
                warnValue = warnValue.replaceFirst("^0+", "");

            }
            warnFlow = warnValue + "%";
            activity.flowPercentInput.setText(warnValue);
        }

        // Only a blank entry stops here; "0" passes.
        if (TextUtils.isEmpty(warnValue)) {
            activity.showToast("剩余流量不能为0");
            return;
        }

        // Percent values above 100 are refused, for example "150". The parse expects the input to
        // hold only digits.
        if (!activity.flowWarnByValue && !TextUtils.isEmpty(warnValue)
                && Integer.parseInt(warnValue) > 100) {
            activity.showToast("剩余百分比不能超过100!");
            return;
        }

        // The comparison uses the suffixed form, so switching from "20M" to "20%" counts as a
        // change.
        if (!previousValue.equals(warnFlow)) {
            activity.flowWarnText.setText(warnFlow);

            String mobile = MainApplication.getInstance().getUserMobile();
            if (!TextUtils.isEmpty(mobile)) {
                if (activity.flowWarnByValue) {
                    AnalyticsTracker.getInstance(activity).put(
                            mobile + "_mobile_flow_warn", warnFlow);
                } else {
                    AnalyticsTracker.getInstance(activity).put(
                            mobile + "_mobile_flow_chart", warnFlow);
                }
                AnalyticsTracker
                        .getInstance(activity)
                        .put(mobile
                                        + "_mobile_flow_warn_isValueSelect",
                                Boolean.valueOf(activity.flowWarnByValue));
            }
            activity.queryGprsUsage();

            activity.charAlertShown = true;
        }

        DialogUtils.dismissDialog(activity.flowWarnDialog);
    }
}
