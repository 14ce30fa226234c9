/*
 * Runs the SMS-code step of a password change, taking oldPwd and newPwd from the launching Intent.
 * The user requests a code, types it and submits, which sends a changePwdNew request. Code and
 * change requests report through SmsCodeResolver and ChangePwdResolver to PwdModiSecHandler. An
 * AutoMessageReceiver bound to the same handler listens for incoming SMS from onCreate until
 * onDestroy. Each resend starts a 30-second CodeCountDownTimer, which onDestroy cancels along with
 * unregistering the receiver.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.broadcast.AutoMessageReceiver;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.ChangePwdResolver;
import com.sytelin.mobileclient.ui.resolver.SmsCodeResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

public class PwdModiSecActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, TitleBarListener {
	
	private TitleWidget titleWidget;
	
	Button getCodeButton;
	Button submitButton;
	EditText smsCodeEdit;
	ImageView clearCodeIcon;
	
	RelativeLayout countDownLayout;
	private CountDownTimer countDownTimer;
	
	// 原服务密码和新服务密码
	private String oldPwd;
    private String newPwd;

	private Handler handler = new PwdModiSecHandler(this);

	private AutoMessageReceiver smsReceiver;
	
	private void requestSmsCode(String mobile) {
		String jsonParas = "jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\","
            + "\"dynamicParameter\":{\"method\":\"sendSmsCode\"," +
            "\"number\":\"@1\",\"getTempMobil\":\"@2\",\"busiNum\":\"@3\"}," +
            "\"dynamicDataNodeName\":\"smsPwdLogin\"}]";
		jsonParas = NetworkHelper.fillPlaceholders(jsonParas, mobile, "", "");
        SmsCodeResolver codeHandler = new SmsCodeResolver(handler);
        HttpJsonResolver.requestJson(this, jsonParas, codeHandler);
	}
	
	private void changePassword(String mobile, String smsCode) {
		// Missing Intent extras make submit do nothing, since both passwords are required here.
		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
			return;
		}
		// Swaps the submit button for the countdown layout before the request is sent.
		submitButton.setVisibility(View.GONE);
		countDownLayout.setVisibility(View.VISIBLE);
		String jsonParas = "jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\","
	            + "\"dynamicParameter\":{\"method\":\"changePwdNew\","
	            + "\"mobile\":\"@1\","
	            + "\"oldPwd\":\"@2\","
	            + "\"newPwd\":\"@3\""
	            + "},"
	            + "\"dynamicDataNodeName\":\"changePwd_node\"}]";
		// Fills @1 to @3 with mobile, oldPwd and newPwd in that order.
		jsonParas = NetworkHelper.fillPlaceholders(jsonParas, mobile, oldPwd, newPwd);
		ChangePwdResolver httpHandler = new ChangePwdResolver(handler);
		HttpJsonResolver.requestJson(this, jsonParas, httpHandler);
	}
	
	// 提交短信验证码
	private void submitSmsCode() {
		String smsCode = smsCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(smsCode)) {
			showToast("短信验证码为空，请重新输入！");
			return;
		}
		// Reads the mobile from the application, not from the Intent's "mobile" extra.
		String mobile = MainApplication.getInstance().getUserMobile();
		if (TextUtils.isEmpty(mobile)) {
			return;
		}
		changePassword(mobile, smsCode);
	}
	
	private void resendSmsCode() {
		String mobile = MainApplication.getInstance().getUserMobile();
		if (TextUtils.isEmpty(mobile)) {
			return;
		}
		requestSmsCode(mobile);
		// 30000ms with a 1000ms interval gives about 30 ticks before the timer finishes.
		countDownTimer = new CodeCountDownTimer(this, 30000L, 1000L);
		countDownTimer.start();
	}
	
	/**
	 * Nulls the field after cancelling, so a second call is a no-op.
	 */
	private void cancelCountDown() {
		if (countDownTimer != null) {
        	countDownTimer.cancel();
        	countDownTimer = null;
        }
	}

	public void registerSmsReceiver() {
		IntentFilter iFilter = new IntentFilter();
		// Listens for the platform's SMS-received broadcast; the maximum priority puts this
		// receiver ahead of lower-priority ones for that ordered broadcast.
		iFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		iFilter.setPriority(Integer.MAX_VALUE);
		// Reuses an existing receiver instead of building a new one.
		if (smsReceiver == null) {
			smsReceiver = new AutoMessageReceiver(handler);
		}
		registerReceiver(smsReceiver, iFilter);
	}

	public void unregisterSmsReceiver() {
		// Nulling the field after unregistering makes repeated calls safe to chain.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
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
	public void onClick(View v) {
		switch (v.getId()) {
    		case R.id.clear_sms_code_icon: {
    			smsCodeEdit.setText("");
    			break;
    		}
    		case R.id.get_smscode_button: {
    			resendSmsCode();
    			break;
    		}
    		case R.id.submit_button: {
    			submitSmsCode();
    			break;
    		}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_modi_sec_layout);
        
        // Only the two passwords are read; a missing extra leaves its field null, which
        // changePassword rejects.
        if (getIntent() != null) {
        	Intent intent = getIntent();
        	oldPwd = intent.getStringExtra("oldPwd");
        	newPwd = intent.getStringExtra("newPwd");
        }
        
        getCodeButton = (Button) findViewById(R.id.get_smscode_button);
        submitButton = (Button) findViewById(R.id.submit_button);
        countDownLayout = (RelativeLayout) findViewById(R.id.code_count_down_layout);
        
        titleWidget = (TitleWidget) findViewById(R.id.title_layout);
        smsCodeEdit = (EditText) findViewById(R.id.sms_code_edit);
        clearCodeIcon = (ImageView) findViewById(R.id.clear_sms_code_icon);
		
		smsCodeEdit.addTextChangedListener(new SmsCodeTextWatcher(this));
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titleWidget.setTitleButtonEvents(this);
        clearCodeIcon.setOnClickListener(this);
        smsCodeEdit.setOnFocusChangeListener(this);
        
        // Registered here and unregistered in onDestroy, so the two calls bracket the activity's
        // lifetime.
        registerSmsReceiver();
        
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelCountDown();
		// Cancels the countdown and re-enables the code button before the receiver is removed.
		getCodeButton.setEnabled(true);
		unregisterSmsReceiver();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.sms_code_edit:
				updateVisibility(hasFocus, clearCodeIcon, smsCodeEdit);
				break;
		}
	}
	
}
