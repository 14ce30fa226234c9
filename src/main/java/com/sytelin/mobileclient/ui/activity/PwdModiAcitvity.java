/*
 * Takes a mobile number, the old service password and a new password entered twice, checks them
 * locally, then sends a server check whose SimplePwdCheckResolver reports to PwdModiHandler.
 * openSecCheck starts SecCheckActivity with the three values under request code 300, and
 * onActivityResult either rechecks login (result 301) or finishes. Each field has a clear icon:
 * clicks empty the field, while focus and text listeners show or hide the icon through the base
 * class's updateVisibility. The values last submitted are kept in package-private fields.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.password.SecCheckActivity;
import com.sytelin.mobileclient.ui.resolver.SimplePwdCheckResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

public class PwdModiAcitvity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, TitleBarListener {
	
	private TitleWidget titleWidget;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	ImageView clearOldPwdIcon;
	ImageView clearNewPwdIcon;
	ImageView clearConfirmIcon;
	ImageView clearMobileIcon;
	private EditText mobileEdit;
	private Button submitButton;
	
	String mobileNo;
	String oldPwd;
	String newPwd;
	
	/**
	 * Built at construction so it is ready before any request or the text watchers run.
	 */
	Handler handler = new PwdModiHandler(this);
	
	/**
	 * Checks run in order: mobile (non-empty, at least 11 chars), then old, new and confirmation
	 * passwords (non-empty, at least 6 chars each), then equality. The first failure shows its
	 * toast and stops, so only one message appears. Example: a mobile of "138" gets the 11-digit
	 * toast and no password is read.
	 */
	private void submitForm() {
		mobileNo = mobileEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobileNo)) {
			showToast("手机号码不能为空！");
			return;
		} else if (mobileNo.length() < 11) {
			showToast("手机号码不足11位！");
			return;
		}
		oldPwd = oldPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwd)) {
			showToast("原服务密码为空，请重新输入！");
			return;
		} else if (oldPwd.length() < 6) {
			showToast("原服务密码不足6位，请重新输入！");
			return;
		}
		newPwd = newPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(newPwd)) {
			showToast("新服务密码为空，请重新输入！");
			return;
		} else if (newPwd.length() < 6) {
			showToast("新服务密码不足6位，请重新输入！");
			return;
		}
		String confirmPwd = confirmPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(confirmPwd)) {
			showToast("再次输入的新服务密码为空，请重新输入！");
			return;
		} else if (confirmPwd.length() < 6) {
			showToast("再次输入的新服务密码不足6位，请重新输入！");
			return;
		}
		// Both sides are trimmed, so values that differ only in surrounding spaces count as equal.
		if (!newPwd.equals(confirmPwd)) {
			showToast("两次输入的新密码不一致，请重新输入！");
			return;
		}
		// Argument order matches the parameter list (mobile, new, old), not the placeholder order.
		requestPasswordChange(mobileNo, newPwd, oldPwd);
	}
	
	private void clearText(EditText editText) {
		if (editText != null) {
			editText.setText("");
		}
	}
	
	private void requestPasswordChange(String mobile, String newPwd, String oldPwd) {
		if (TextUtils.isEmpty(mobile)) {
			return;
		}
		String jsonParas = "jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\","
            + "\"dynamicParameter\":{\"method\":\"vailSimplePwdAndPwd\","
            + "\"mobile\":\"@1\","
            + "\"oldPwd\":\"@2\","
            + "\"newPwd\":\"@3\","
            + "},"
            + "\"dynamicDataNodeName\":\"vailSimplePwd_node\"}]";
		jsonParas = NetworkHelper.fillPlaceholders(jsonParas, mobile, oldPwd, newPwd);
		SimplePwdCheckResolver httpHandler = new SimplePwdCheckResolver(handler);
		HttpJsonResolver.requestJson(this, jsonParas, httpHandler);
	}
	
	/**
	 * The extra keys and "typeFrom" value are what the started activity reads. Result 300 comes
	 * back through onActivityResult.
	 */
	final void openSecCheck(String mobile, String oldPwd, String newPwd) {
		Intent intent = new Intent();
		intent.setClass(this, SecCheckActivity.class);
		intent.putExtra("oldPwd", oldPwd);
		intent.putExtra("newPwd", newPwd);
		intent.putExtra("mobile", mobile);
		intent.putExtra("typeFrom", "password");
		// onActivityResult does not compare requestCode, so any result returned to this activity
		// takes the same path.
		startActivityForResult(intent, 300);
	}

	@Override
	public void doTitleBtnEvent(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 301 keeps the screen open and re-runs checkLogin. Every other code finishes it, and 8193
		// also sets result 0 for whoever started this screen.
		if (resultCode == 301) {
			checkLogin();
		} else {
			finish();
			if (resultCode == 8193) {
				setResult(0);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The submit button reuses the forget-password id, which is why the form's ids carry
			// the "forget" prefix.
			case R.id.submit_forget_button: {
				submitForm();
				break;
			}
			case R.id.clear_mobile_icon: {
				clearText(mobileEdit);
				break;
			}
			case R.id.clear_oldpwd_icon: {
				clearText(oldPwdEdit);
				break;
			}
			case R.id.clear_newpwd_icon: {
				clearText(newPwdEdit);
				break;
			}
			case R.id.clear_confirmpwd_icon: {
				clearText(confirmPwdEdit);
				break;
			}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_modi_layout);
        
        clearOldPwdIcon = (ImageView) findViewById(R.id.clear_oldpwd_icon);
		clearNewPwdIcon = (ImageView) findViewById(R.id.clear_newpwd_icon);
        clearConfirmIcon = (ImageView) findViewById(R.id.clear_confirmpwd_icon);
        clearMobileIcon = (ImageView) findViewById(R.id.clear_mobile_icon);
        
        mobileEdit = (EditText) findViewById(R.id.forget_mobile);
        // Prefilled from the application's stored mobile so the user usually only types passwords.
        mobileEdit.setText(MainApplication.getInstance().getUserMobile());
        oldPwdEdit = (EditText) findViewById(R.id.oldpwd);
		newPwdEdit = (EditText) findViewById(R.id.newpwd);
        confirmPwdEdit = (EditText) findViewById(R.id.confirm_newpwd);
		
		titleWidget = (TitleWidget) findViewById(R.id.title_layout);
		submitButton = (Button) findViewById(R.id.submit_forget_button);
		
        clearOldPwdIcon.setOnClickListener(this);
        clearNewPwdIcon.setOnClickListener(this);
        clearConfirmIcon.setOnClickListener(this);
        clearMobileIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titleWidget.setTitleButtonEvents(this);
        
        // Focus listeners go on the three password fields; the mobile clear icon is driven by
        // MobileTextWatcher below.
        oldPwdEdit.setOnFocusChangeListener(this);
        newPwdEdit.setOnFocusChangeListener(this);
        confirmPwdEdit.setOnFocusChangeListener(this);
        
        oldPwdEdit.addTextChangedListener(new OldPwdTextWatcher(this));
        newPwdEdit.addTextChangedListener(new NewPwdTextWatcher(this));
        confirmPwdEdit.addTextChangedListener(new ConfirmPwdTextWatcher(this));
        mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
		
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each case pairs a field with its own clear icon so focus changes update only that icon.
		switch (v.getId()) {
			case R.id.forget_mobile:
				updateVisibility(hasFocus, clearMobileIcon, mobileEdit);
				break;
			case R.id.oldpwd:
				updateVisibility(hasFocus, clearOldPwdIcon, oldPwdEdit);
				break;
			case R.id.newpwd:
				updateVisibility(hasFocus, clearNewPwdIcon, newPwdEdit);
				break;
			case R.id.confirm_newpwd:
				updateVisibility(hasFocus, clearConfirmIcon, confirmPwdEdit);
				break;
		}
	}

	/**
	 * 手机号码输入框监听器，有内容时显示清除按钮（登录界面另有同名的监听器）
	 */
	static class MobileTextWatcher implements android.text.TextWatcher {
		/**
		 * Held so the watcher can reach the activity's package-private clear icon.
		 */
		final PwdModiAcitvity activity;

		MobileTextWatcher(PwdModiAcitvity ac) {
			activity = ac;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable editable) {
			// Every edit re-evaluates the mobile clear icon from the new text length.
			activity.updateVisibility(editable.length(), activity.clearMobileIcon, null);
		}
	}
	
}
