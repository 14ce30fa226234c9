/*
 * Drives a three-step password reset: step one sends a mobile number and an ID card number to the
 * server, step two checks an SMS code, and step three sends a new service password. The `step`
 * field decides which checks and which request submitStep runs and which screen goBackStep
 * restores. The same two EditTexts serve every step; the switch and back methods swap their
 * filters, hints and input types. The mobile number stored at step one is reused by the later
 * requests, and every request hands a resolver built on `handler` to HttpJsonResolver. The SMS
 * receiver is registered in onCreate and released, with the countdown, in onDestroy.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.broadcast.AutoMessageReceiver;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.CheckUserResolver;
import com.sytelin.mobileclient.ui.resolver.SmsCodeResolver;
import com.sytelin.mobileclient.ui.resolver.SmsLoginResolver2;
import com.sytelin.mobileclient.ui.resolver.SmsPwdLoginResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.LogUtil;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener, TitleBarListener {
	
	private static final String logTag = ForgetPwdActivity.class.getSimpleName();
	
	//标题栏
	private TitleWidget titleWidget;
	
	private ImageView stepOneIcon;
	private ImageView stepThreeIcon;
	
	private TextView stepOneLabel;
	private TextView stepThreeLabel;
	
	Button nextButton;
	Button getCodeButton;
	
	EditText inputEdit;
	private EditText secondInputEdit;
	
	private RelativeLayout getCodeLayout;
	
	RelativeLayout progressLayout;
	
	/** 验证码倒计时 **/
	private CountDownTimer countDownTimer;
	
	ImageView clearInputIcon;
	ImageView clearSecondInputIcon;
	
	/**
	 * Set by checkUserInfo at step one. The step-two and step-three requests send it, and
	 * requestVerificationCode and verifySmsCode do nothing while it is empty.
	 */
	private String mobileNumber;
	
	/**
	 * Created on first registration with `handler`, and set back to null on unregistration, so a
	 * second unregisterSmsReceiver call does nothing.
	 */
	private AutoMessageReceiver smsReceiver;
	
	/**
	 * 1 手机号第一步 ； 2 验证码 第二步 ； 3 服务密码 第三步
	 */
	int step = 1;
	
	/**
	 * Every resolver and the SMS receiver post their results to this one handler.
	 */
	Handler handler = new ForgetPwdHandler(this);
	
	/**
	 * Static forwarder to the private checkUserInfo, for code outside this class that holds an
	 * activity reference.
	 */
	static void access$4200(ForgetPwdActivity activity, String mobile, String cardNum) {
		activity.checkUserInfo(mobile, cardNum);
	}
	
	/**
	 * 请求短信验证码
	 * @param mobile
	 */
	private void sendSmsCode(String mobile) {
		// The @1, @2 and @3 placeholders take the mobile number and two empty strings, in argument
		// order.
		String url = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"sendSmsCode\",\"number\":\"@1\",\"getTempMobil\":\"@2\",\"busiNum\":\"@3\"},\"dynamicDataNodeName\":\"smsPwdLogin\"}]", mobile,"","");
		HttpJsonResolver.requestJson(this, url, new SmsCodeResolver(handler));
	}
	
	/**
	 * 第一步，查询用户信息
	 * @param mobile
	 * @param cardNum
	 */
	private void checkUserInfo(String mobile, String cardNum) {
		// The card type is always sent as "1", so only the mobile number and the card number vary.
		String url = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"checkUserInfo\",\"mobile\":\"@1\",\"cardType\":\"@2\",\"cardNum\":\"@3\"},\"dynamicDataNodeName\":\"smsPwdLogin\"}]", mobile, "1", cardNum);
		HttpJsonResolver.requestJson(this, url, new SmsLoginResolver2(handler));
		
		// Stored once the request is queued, whatever the reply, so later steps use this number.
		mobileNumber = mobile;
	}
	
	private void resetPassword(String newPwd) {
		LogUtil.d(logTag, "firEtStr+");
		// Uses the mobileNumber saved at step one, with an empty busiNum, so it depends on
		// checkUserInfo having run first.
		String url = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"resetPwd\",\"mobile\":\"@1\",\"busiNum\":\"@2\",\"newPwd\":\"@3\"},\"dynamicDataNodeName\":\"smsPwdLogin\"}]", mobileNumber, "", newPwd);
		HttpJsonResolver.requestJson(this, url, new CheckUserResolver(handler));
	}
	
	/**
	 * 第二步，请求短信验证码
	 */
	private void requestVerificationCode() {
		// With no stored number, nothing is sent and no countdown starts.
		if(!TextUtils.isEmpty(mobileNumber)) {
			// After sending, a 30000 ms timer ticking every 1000 ms starts, which is 30 ticks.
			// cancelCountDown stops it early.
			sendSmsCode(mobileNumber);
			//开始短信验证码倒计时
			countDownTimer = new ForgetPwdCountDownTimer(this, 30000L, 1000L).start();
		}
	}
	
	/**
	 * 短信验证
	 * @param smsCode
	 */
	private void verifySmsCode(String smsCode) {
		if(!TextUtils.isEmpty(mobileNumber)) {
			// The number goes into "m" and the code into "p". The method name is sent exactly as
			// written.
			String url = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"ckeckSmsCode\",\"m\":\"@1\",\"p\":\"@2\"},\"dynamicDataNodeName\":\"smsPwdLogin\"}]", mobileNumber,smsCode);
			HttpJsonResolver.requestJson(this, url, new SmsPwdLoginResolver(handler));
		}
	}
	
	/**
	 * 下一步
	 */
	private void submitStep() {
		// Step one needs a non-empty number of at least 11 characters. With the 11-character
		// filter set by switchToPhoneStep, that means exactly 11. A card number must also be
		// given.
		if (step == 1) {
			String userNumber = inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(userNumber)) {
				showToast("\u624b\u673a\u53f7\u7801\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
				return;
			} else if (userNumber.length() < 11) {
				showToast("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u4e0d\u8db311\u4f4d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
				return;
			} 
			String cardNum = secondInputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(cardNum)) {
				showToast("\u8bc1\u4ef6\u53f7\u7801\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
				return;
			}
			// The query runs on ForgetPwdQueryThread, which takes the card number before the
			// mobile number. The next button stays hidden and the progress view shown while the
			// request is out.
			new ForgetPwdQueryThread(this, cardNum, userNumber).start();
			nextButton.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
		} else if (step == 2) {
			String code = inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				showToast("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
				return;
			}
			// The button is hidden before the request is sent, so a second tap can't send the code
			// again.
			nextButton.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			verifySmsCode(code);
		} else if (step == 3) {
			// Both fields must be non-empty, at least 6 characters, and equal. Under the
			// 6-character filters that means exactly 6. For example, "123456" twice passes,
			// "12345" fails the length check, and "123456" with "654321" fails the match.
			String pwd = inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				showToast("\u65b0\u7684\u670d\u52a1\u5bc6\u7801\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
				return;
			} else if (pwd.length() < 6) {
				showToast("\u60a8\u8f93\u5165\u7684\u65b0\u7684\u670d\u52a1\u5bc6\u7801\u4e0d\u8db36\u4f4d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
				return;
			}
			
			String pwdAgain = secondInputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(pwdAgain)) {
				showToast("\u518d\u6b21\u8f93\u5165\u7684\u65b0\u7684\u670d\u52a1\u5bc6\u7801\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
				return;
			} else if (pwdAgain.length() < 6) {
				showToast("\u60a8\u518d\u6b21\u8f93\u5165\u7684\u65b0\u7684\u670d\u52a1\u5bc6\u7801\u4e0d\u8db36\u4f4d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
				return;
			} else if (!pwd.equals(pwdAgain)) {
				showToast("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
				return;
			}
			// Only the first field is sent; the second has already been checked equal to it.
			resetPassword(pwd);
			nextButton.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Called by both the title back button and the hardware back key. Step 1 closes the activity,
	 * step 2 returns to step 1, and step 3 returns to step 2.
	 */
	private void goBackStep() {
		if (step == 1)
			finish();
		else if(step == 2)
			switchToPhoneStep();
		else if(step == 3)
			backToSmsStep();
	}
	
	//验证码第二步
	final void switchToSmsStep() {
		// Both fields are cleared and capped at 6 characters, and the second becomes numeric. The
		// get-code button replaces getCodeLayout, and the first step indicator is marked done.
		step = 2;
		secondInputEdit.setText("");
		inputEdit.setText("");
		inputEdit.setHint("\u8bf7\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801");
		
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		secondInputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		secondInputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		getCodeButton.setVisibility(View.VISIBLE);
		getCodeLayout.setVisibility(View.GONE);
		stepOneIcon.setSelected(true);
		stepOneLabel.setTextColor(getResources().getColor(R.color.des33));
	}
	
	//服务密码第三步
	final void switchToPasswordStep() {
		// Keeps the 6-character, numeric setup of step two, hides the get-code button, shows
		// getCodeLayout again, and marks the third indicator.
		step = 3;
		stepThreeIcon.setSelected(true);
		
		getCodeLayout.setVisibility(View.VISIBLE);
		getCodeButton.setVisibility(View.GONE);
		
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		secondInputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		secondInputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		secondInputEdit.setText("");
		inputEdit.setText("");
		inputEdit.setHint("\u8bf7\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801");
		inputEdit.setHint("\u8bf7\u8f93\u5165\u65b0\u76846\u4f4d\u670d\u52a1\u5bc6\u7801");
		secondInputEdit.setHint("\u8bf7\u518d\u6b21\u8f93\u5165\u65b0\u76846\u4f4d\u670d\u52a1\u5bc6\u7801");
		stepThreeLabel.setTextColor(getResources().getColor(R.color.des33));
	}
	
	//返回手机号第一步
	private void switchToPhoneStep() {
		// Restores the step-one form: an 11-character number field, an unlimited text field for
		// the card number, and the step-one indicator unmarked.
		step = 1;
		secondInputEdit.setText("");
		inputEdit.setText("");
		inputEdit.setHint("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
		secondInputEdit.setHint("\u8bf7\u8f93\u5165\u8bc1\u4ef6\u53f7\u7801");
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		// Integer.MAX_VALUE lifts the 6-character cap left on this field by steps two and three.
		secondInputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.MAX_VALUE) });
		
		// 设置为普通文本类型
		secondInputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		getCodeButton.setVisibility(View.GONE);
		getCodeLayout.setVisibility(View.VISIBLE);
		
		stepOneLabel.setTextColor(getResources().getColor(R.color.cor15));
		stepOneIcon.setSelected(false);
		
		// The countdown is stopped so that reaching step two again starts with the button enabled.
		cancelCountDown();
	}
	
	//从服务密码返回验证码第二步
	private void backToSmsStep() {
		// Unlike switchToPhoneStep, this does not cancel the countdown, so a running timer carries
		// on when the user goes back from step three.
		step = 2;
		stepThreeLabel.setTextColor(getResources().getColor(R.color.cor15));
		
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		secondInputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		secondInputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		stepThreeIcon.setSelected(false);
		
		getCodeLayout.setVisibility(View.GONE);
		getCodeButton.setVisibility(View.VISIBLE);
		
		secondInputEdit.setText("");
		inputEdit.setText("");
		inputEdit.setHint("\u8bf7\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801");
	}
	
	/**
	 * Does nothing when no timer is running. When one is, it stops it, clears the reference and
	 * re-enables the get-code button.
	 */
	final void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
			getCodeButton.setEnabled(true);
		}
	}
	
	public void registerSmsReceiver(){
		IntentFilter smsFilter = new IntentFilter();
        // Listens for the SMS_RECEIVED broadcast at the highest priority an IntentFilter accepts,
        // so this receiver comes first among ordered receivers.
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(Integer.MAX_VALUE);
        // An existing receiver is reused rather than replaced.
        if (smsReceiver == null) {
        	smsReceiver = new AutoMessageReceiver(handler);
		}
        registerReceiver(smsReceiver, smsFilter);
	}
	
	public void unregisterSmsReceiver() {
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}
	
	@Override
	public void doTitleBtnEvent(View view) {
		// Only the back button is handled; other title buttons are ignored.
		switch (view.getId()) {
		case R.id.back_btn:
			goBackStep();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			submitStep();
			break;
		case R.id.btn_get_verification_code:
			requestVerificationCode();
			break;
		case R.id.clear_input:
			inputEdit.setText("");
			break;
		case R.id.clear_input2:
			secondInputEdit.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		
		titleWidget = (TitleWidget) findViewById(2131100522);
        
		nextButton = (Button) findViewById(R.id.btn_next_step);
        getCodeButton = (Button)findViewById(R.id.btn_get_verification_code);
        
        inputEdit = (EditText) findViewById(R.id.et_detail);
        secondInputEdit = (EditText) findViewById(R.id.et_description);
        
        stepOneIcon = (ImageView) findViewById(R.id.iv_forget_pwd_state1);
        stepThreeIcon = (ImageView) findViewById(R.id.iv_forget_pwd_state2);
        stepOneLabel = (TextView) findViewById(R.id.tv_forget_pwd_label1);
        stepThreeLabel = (TextView) findViewById(R.id.tv_forget_pwd_label2);
        
        getCodeLayout = (RelativeLayout) findViewById(R.id.rl_des);
        
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        
        clearInputIcon = (ImageView) findViewById(R.id.clear_input);
        clearSecondInputIcon = (ImageView) findViewById(R.id.clear_input2);
        
        clearInputIcon.setOnClickListener(this);
        clearSecondInputIcon.setOnClickListener(this);
        
        titleWidget.setTitleButtonEvents(this);
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        
        // Each field has its own watcher bound to this activity.
        inputEdit.addTextChangedListener(new PhoneTextWatcher(this));
        secondInputEdit.addTextChangedListener(new SecondInputTextWatcher(this));
        inputEdit.setOnFocusChangeListener(this);
        secondInputEdit.setOnFocusChangeListener(this);
        
        // Stays registered until onDestroy.
        registerSmsReceiver();
        
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer and releases the SMS receiver so neither outlives the activity.
		cancelCountDown();
		unregisterSmsReceiver();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus changes on either field toggle that field's clear icon through updateVisibility.
		switch (v.getId()) {
		case R.id.et_detail:
			updateVisibility(hasFocus, clearInputIcon, inputEdit);
			break;
		case R.id.et_description:
			updateVisibility(hasFocus, clearSecondInputIcon, secondInputEdit);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// The back key moves back one step and is always consumed, so it closes the activity only
		// from step one, through goBackStep.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackStep();
			consumed = true;
		} else
			consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}

}
