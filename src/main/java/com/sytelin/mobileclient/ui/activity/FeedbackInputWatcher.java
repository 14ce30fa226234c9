package com.sytelin.mobileclient.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 意见反馈输入框监听器，有内容时才能提交
 */
class FeedbackInputWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedbackInputWatcher(FeedBackActivity ac) {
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
        activity.submitButton.setEnabled(editable.toString().trim().length() > 0);
    }
}
