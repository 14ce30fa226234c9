/*
 * Reacts to every edit of the phone field. It toggles the clear button by text length, then looks
 * up a saved password under phone+"_secretPwd" and decodes it. In SMS mode the decoded value is
 * stored in savedPassword; otherwise it fills the password field. loginTypeTag holds the previous
 * phone text so that re-entering the same number while its password is already shown can be
 * detected; it is updated at the end of every call, after the comparison.
 */
package com.sytelin.mobileclient.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.CodecUtils;

/**
 * @ClassName: MobileTextWatcher
 * @Description:手机号码输入框监听器
 */
class MobileTextWatcher implements TextWatcher {
    final LoginActivity activity;

    MobileTextWatcher(LoginActivity ac) {
        activity = ac;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length = editable.length();
        activity.updateVisibility(length, activity.clearPhoneButton, null);
        if (activity.smsMode) {
            String editableStr = editable.toString();
            String pwdTxt = AnalyticsTracker.getInstance(activity).get(
                    editableStr + "_secretPwd");

            if (!TextUtils.isEmpty(pwdTxt)) {
                // decode
                pwdTxt = CodecUtils.decodeWithTable(pwdTxt);
                // If the number equals the last seen text and the field already shows the decoded
                // password, savedPassword is cleared; otherwise it takes the decoded value.
                if (activity.loginTypeTag.equals(editableStr)
                        && pwdTxt.equals(activity.pwdEdit.getText()
                        .toString())) {// 若当前连续存在则先别改变pwd
                    // 状态
                    activity.savedPassword = "";
                } else {
                    activity.savedPassword = pwdTxt;
                }
            } else {
                activity.savedPassword = "";
            }

        } else {
            // Empty input in password mode leaves the password field untouched.
            if (length > 0) {
                String editableStr = editable.toString();
                String pwdTxt = AnalyticsTracker.getInstance(activity).get(
                        editableStr + "_secretPwd");
                if (!TextUtils.isEmpty(pwdTxt)) {// 非短信登录方式
                    // decode
                    pwdTxt = CodecUtils.decodeWithTable(pwdTxt);
                    // This is the same repeat check as in SMS mode, but here a match empties the
                    // password field instead of keeping it.
                    if (!TextUtils.isEmpty(activity.loginTypeTag) && activity.loginTypeTag.equals(editableStr)
                            && pwdTxt.equals(activity.pwdEdit.getText()
                            .toString())) {// 若当前连续存在则先别改变pwd
                        // 状态
                        activity.pwdEdit.setText("");
                    } else {
                        activity.pwdEdit.setText(pwdTxt);
                        // 获取文本长度，设置光标到文本结尾
                        activity.pwdEdit.setSelection(pwdTxt.length());
                        activity.pwdEdit.requestFocus();
                    }
                } else {
                    activity.pwdEdit.setText("");
                }

            }
        }

        activity.loginTypeTag = editable.toString();
        //自动弹出去除
        if (editable.length() == 11) {
            activity.phoneEdit.dismissDropDown();
        }
    }
}
