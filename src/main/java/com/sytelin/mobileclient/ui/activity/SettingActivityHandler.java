/*
 * Applies results posted to SettingActivity: a relogin toast, the fetched user, the update check,
 * and the balance and data-usage checks that may raise notifications. The two checks read
 * thresholds that BalanceWarnSaveClickListener and FlowWarnSaveClickListener stored under keys
 * built from the user's mobile number. Each notification is limited per day by a flag key
 * containing getCurrentDate(), unless flowAlertShown or charAlertShown forces one more showing;
 * those listeners set these flags after a change. The update and check cases ignore payloads of
 * the wrong type.
 */
package com.sytelin.mobileclient.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.UpdateInfo;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.LogUtil;

class SettingActivityHandler extends Handler {
    final SettingActivity activity;

    SettingActivityHandler(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);

        int i = paramMessage.what;
        Object obj = paramMessage.obj;
        switch (i) {
            case 77777777: {

                // Shows only the relogin message; the payload is not read.
                MainApplication.getInstance().showToastRes(
                        R.string.alert_relogin_message);
                break;
            }
            case 17: {

                // The user is applied before currentUser is cleared below; reversing the two steps
                // would apply nothing.
                activity.applyUserInfo(MainApplication.getInstance()
                        .getCurrentUser());

                if (activity.pushEnabled) {


                    // With push enabled, this logs the mobile number and builds a width*height
                    // string such as "1080*1920" from the default display.
                    String mobile = MainApplication.getInstance().getUserMobile();
                    LogUtil.d(SettingActivity.TAG, "mobile = " + mobile);

                    DisplayMetrics dm = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay()
                            .getMetrics(dm);
                    int w = dm.widthPixels;
                    int h = dm.heightPixels;
                    String deviceSize = w + "*" + h;

                }
                MainApplication.getInstance().currentUser = null;

                break;
            }

            case 10003:
                if (obj != null && obj instanceof UpdateInfo) {
                    this.activity.serviceInfo = (UpdateInfo) paramMessage.obj;
                    // Flag "1" hides versionText and shows a toast only for a forced check. Any
                    // other flag shows versionText, and "2" and "3" also switch service mode.
                    String updatestr = activity.serviceInfo.getUpgradeFlag();

                    if ("1".equals(updatestr)) {

                        if (activity.updateCheckForced) {
                            this.activity
                                    .showToast(
                                            R.string.version_already_newest);
                        }
                        activity.versionText.setVisibility(View.GONE);

                    } else {
                        activity.versionText.setVisibility(View.VISIBLE);
                        if ("2".equals(updatestr)) {

                            // For "2", the first pass outside test mode forces
                            // applyServiceSwitch(true) and sets testMode. Once testMode is set,
                            // the switch follows updateCheckForced instead.
                            if (MainApplication.getInstance().testMode) {

                                activity.applyServiceSwitch(activity.updateCheckForced);
                                if (activity.updateCheckForced) {
                                    MainApplication.getInstance().testMode = true;
                                }

                            } else {
                                this.activity.applyServiceSwitch(true);
                                MainApplication.getInstance().testMode = true;
                            }


                        } else if ("3".equals(updatestr)) {
                            activity.applyServiceSwitch(true);
                        }
                    }
                }
                break;
            // Balance check. A missing balance counts as 0; an unparsable one skips the check. An unparsable threshold
            // read from mobile + "_mobile_char_warn" also counts as 0.
            case 10021: {
                if (null != obj && obj instanceof Bundle) {
                    Bundle bundle = (Bundle) obj;
                    String balanceStr = bundle.getString("callBalance");

                    float balance = 0;
                    if (!TextUtils.isEmpty(balanceStr)) {
                        try {
                            balance = Float.parseFloat(balanceStr);
                        } catch (NumberFormatException e) {
                            break;
                        }
                    }
                    String mobile = MainApplication.getInstance().getUserMobile();
                    if (!TextUtils.isEmpty(mobile)) {
                        // Reads the threshold saved by BalanceWarnSaveClickListener. With no
                        // mobile number or no stored threshold, the check does nothing.
                        String warningLine = AnalyticsTracker.getInstance(activity).getString(
                                mobile + "_mobile_char_warn");
                        if (!TextUtils.isEmpty(warningLine)) {
                            float warningLineFloat = 0;
                            try {
                                warningLineFloat = Float
                                        .parseFloat(warningLine);
                            } catch (NumberFormatException e) {

                            }

                            // For example, a balance of 4.5 against a threshold of "10" passes.
                            // Without a notificationManager, nothing is shown.
                            if (balance < warningLineFloat
                                    && null != activity.notificationManager) {

                                boolean charNitified = false;
                                // The per-day flag key is mobile + "_" + getCurrentDate() +
                                // "_notitied". A missing or non-Boolean value counts as not yet
                                // notified.
                                Object charNitifiedObj = AnalyticsTracker.getInstance(activity)
                                        .getObject(
                                                mobile + "_"
                                                        + activity.getCurrentDate()
                                                        + "_notitied");

                                if (charNitifiedObj instanceof Boolean) {
                                    charNitified = (Boolean) charNitifiedObj;
                                }

                                // flowAlertShown forces one showing even after today's flag is
                                // set; BalanceWarnSaveClickListener sets it when it saves a
                                // changed threshold. Clearing it before showing makes that
                                // override apply only once.
                                if (!charNitified || activity.flowAlertShown) {
                                    activity.flowAlertShown = false;
                                    activity.showLowBalanceNotification(warningLineFloat);
                                }
                            }
                        }
                    }
                }
                break;
            }

            // Flow check. Parsing happens only when both strings are present. On a parse failure,
            // the check is skipped.
            case 10022: {
                if (null != obj && obj instanceof Bundle) {
                    Bundle bundle = (Bundle) obj;
                    String usedStr = bundle.getString("usedFlow");
                    String totalStr = bundle.getString("totalFlow");

                    float total = 0;
                    float used = 0;
                    // With either string missing, total and used stay 0. The MB check then
                    // compares a remaining 0, and the percent ratio is 0/0, which is NaN and never
                    // passes.
                    if (!TextUtils.isEmpty(usedStr)
                            && !TextUtils.isEmpty(totalStr)) {
                        try {
                            total = Float.parseFloat(totalStr);
                            used = Float.parseFloat(usedStr);

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    String mobile = MainApplication.getInstance().getUserMobile();
                    if (!TextUtils.isEmpty(mobile)) {
                        String warningLine = "";
                        boolean isMb = true;
                        // The mode flag saved by FlowWarnSaveClickListener defaults to MB when it
                        // is missing or not a Boolean. It decides which stored threshold key is
                        // read.
                        Object isMbObj = AnalyticsTracker.getInstance(activity)
                                .getObject(mobile + "_mobile_flow_warn_isValueSelect");

                        if (isMbObj instanceof Boolean) {
                            isMb = (Boolean) isMbObj;
                        }
                        if (isMb) {
                            warningLine = AnalyticsTracker.getInstance(activity)
                                    .getString(mobile + "_mobile_flow_warn");

                        } else {
                            warningLine = AnalyticsTracker.getInstance(activity).getString(
                                    mobile + "_mobile_flow_chart");
                        }

                        if (!TextUtils.isEmpty(warningLine)) {
                            // The stored value must be a number followed by its unit, as
                            // FlowWarnSaveClickListener writes it. This parse sits outside the
                            // try, so any other form throws. Values containing neither "M" nor "%"
                            // are ignored.
                            if (warningLine.contains("M")) {
                                float warningLineFloat = Float
                                        .parseFloat(warningLine
                                                .substring(0, warningLine
                                                        .indexOf("M")));

                                // For example, a total of 1024 with 900 used leaves 124, which is
                                // below a "200M" threshold, so a notification is due.
                                float lessFlow = total - used;
                                if (lessFlow < warningLineFloat
                                        && null != activity.notificationManager) {


                                    boolean charNitified = false;
                                    // The MB and percent checks share the "_flow_notitied" day key
                                    // and the charAlertShown override, which is cleared before
                                    // showing so it applies once.
                                    Object charNitifiedObj = AnalyticsTracker.getInstance(activity)
                                            .getObject(
                                                    mobile
                                                            + "_"
                                                            + activity
                                                            .getCurrentDate()
                                                            + "_flow_notitied");
                                    if (charNitifiedObj instanceof Boolean) {
                                        charNitified = (Boolean) charNitifiedObj;
                                    }

                                    if (!charNitified
                                            || activity.charAlertShown) {
                                        activity.charAlertShown = false;
                                        // The stored text, such as "200M", is passed as is rather
                                        // than the parsed number, unlike the balance notification.
                                        activity.showFlowNotification(warningLine
                                        );
                                    }
                                }
                            } else if (warningLine.contains("%")) {
                                float warningLineFloat = Float
                                        .parseFloat(warningLine
                                                .substring(0, warningLine
                                                        .indexOf("%")));
                                // 剩余百分比低于提醒限额时提醒
                                if (warningLineFloat > (total - used) / total
                                        * 100
                                        && null != activity.notificationManager) {

                                    boolean flowNitified = false;
                                    Object flowNitifiedObj = AnalyticsTracker.getInstance(activity)
                                            .getObject(
                                                    mobile
                                                            + "_"
                                                            + activity
                                                            .getCurrentDate()
                                                            + "_flow_notitied");
                                    if (flowNitifiedObj instanceof Boolean) {
                                        flowNitified = (Boolean) flowNitifiedObj;
                                    }
                                    if (!flowNitified
                                            || activity.charAlertShown) {
                                        activity.charAlertShown = false;
                                        activity.showFlowNotification(warningLine
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;

        }

    }
}
