package com.sytelin.mobileclient.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @ClassName: PasswordTextWatcher
 * @Description:密码输入框监听器，有内容时显示清除按钮
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity ac) {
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
        activity.updateVisibility(editable.length(), activity.clearPwdButton, null);
    }
}
