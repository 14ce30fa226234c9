/*
 * Dialog-sized screen that verifies the user with an SMS code, either before opening bill details
 * ("bill") or before changing a password ("password"). onCreate reads the intent, sizes the window
 * and clicks the get-code button at once, which starts SmsCountDownTimer; the timer's first tick
 * sends the code request. Submitting posts the code to the server, and SecCheckHandler routes the
 * result to handleVerifyResult or handleResetResult according to typeFrom. On the bill path,
 * success stores the time and number in per-user preferences. On the password path, success sends
 * the password change request.
 */
package com.sytelin.mobileclient.ui.activity.password;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.BillDetailActivity;
import com.sytelin.mobileclient.ui.resolver.ChangePwdResolver;
import com.sytelin.mobileclient.ui.resolver.CheckSmsCodeResolver;
import com.sytelin.mobileclient.ui.resolver.SmsCodeResolver;

import java.util.Date;

/**
 * 短信验证码二次校验
 * 二次验证成功数据存储2个键值：sucTime（成功时间），curMobile（成功的号码）
 */
public class SecCheckActivity extends BaseActivity implements View.OnClickListener {

	private Button submitButton;
	private ImageButton closeButton;
	private EditText codeEditText;
	private TextView mobileText;
	/**
	 * The number the code is sent to; it has package visibility so the handler, the timer and the
	 * relogin listener can read it.
	 */
	String mobile;
	private String newPwd;
	private String oldPwd;
	/**
	 * "bill" or "password"; this decides which result method the handler calls.
	 */
	String typeFrom;
	/**
	 * Package-visible so SmsCountDownTimer can update it; its label also tells the submit step
	 * whether a code has been requested.
	 */
	Button getCodeButton;
	
	private CountDownTimer countDownTimer;
	/**
	 * Passed to every resolver, so network results arrive as messages on SecCheckHandler.
	 */
	private Handler handler = new SecCheckHandler(this);

	/**
	 * 读取intent中传入的信息，assign
	 */
	private void readIntentExtras(){
		Intent intent = getIntent();
		typeFrom = intent.getStringExtra("typeFrom");
		// On the bill path the number comes from the logged-in session; when no user is logged in,
		// checkLogin() runs and mobile stays unset until onActivityResult rereads the extras.
		if(typeFrom.equals("bill")){
			//如果是账单，需要判断用户是否已登录
			if(MainApplication.getInstance().isLoggedIn())
				mobile = MainApplication.getInstance().getUserMobile();
			else
				checkLogin();
		} else if(typeFrom.equals("password")) {
			// On the password path the number and both passwords come from the caller, and are
			// kept for changePassword once the code is accepted.
			mobile = intent.getStringExtra("mobile");
			oldPwd = intent.getStringExtra("oldPwd");
			newPwd = intent.getStringExtra("newPwd");
		}
	}

	/**
	 * A string "1" means success, any other string means failure, and a non-string result is a
	 * parse error. On success the verification is recorded, bill details open and this screen
	 * closes.
	 */
	void handleVerifyResult(Object obj){
		if (obj instanceof String) {
			if("1".equals((String)obj)){
				//验证成功
				saveVerifySuccess();
				showToast("验证成功！");
				Intent intent = new Intent();
				intent.setClass(this, BillDetailActivity.class);
				startActivity(intent);
				finish();
			} else
				showToast("验证失败！");
		} else 
			showToast("验证短信码解析异常！");
	}
	
	void sendSmsCode(String mobile) {
		// fillPlaceholders fills @1 to @3 in order; only the number is given here, and the other
		// two are empty strings.
		String jsonParam = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"sendSmsCode\",\"number\":\"@1\",\"getTempMobil\":\"@2\",\"busiNum\":\"@3\"},\"dynamicDataNodeName\":\"smsPwdLogin\"}]", mobile, "", "");
		HttpJsonResolver.requestJson(this, jsonParam, new SmsCodeResolver(handler));
	}
	
	private void checkSmsCode(String mobile, String code){
		String jsonParam = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"ckeckSmsCode\",\"m\":\"@1\",\"p\":\"@2\",},\"dynamicDataNodeName\":\"ckeckSmsCode_node\"}]", mobile, code);
		HttpJsonResolver.requestJson(this, jsonParam, new CheckSmsCodeResolver(handler));
	}
	
	private void changePassword(String mobile, String oldPwd, String newPwd){
		String jsonParam = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"changePwdNew\",\"mobile\":\"@1\",\"oldPwd\":\"@2\",\"newPwd\":\"@3\",},\"dynamicDataNodeName\":\"changePwd_node\"}]", mobile, oldPwd, newPwd);
		HttpJsonResolver.requestJson(this, jsonParam, new ChangePwdResolver(handler));
	}

	/**
	 * The password change request is sent only after the server accepts the SMS code; its reply
	 * reaches SecCheckHandler through ChangePwdResolver.
	 */
	void handleResetResult(Object obj){
		if (obj instanceof String) {
			if("1".equals((String)obj)){
				changePassword(mobile, oldPwd, newPwd);
			} else
				showToast("验证失败！");
		} else 
			showToast("验证短信码解析异常！");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903127);
		// Order matters: readIntentExtras sets mobile and initViews finds the views, and
		// initMobile needs both.
		readIntentExtras();
		initViews();
		initMobile();
	}
	
	private void initViews(){
		mobileText = (TextView)findViewById(R.id.mobile);
		getCodeButton = (Button)findViewById(R.id.getCode);
		getCodeButton.setOnClickListener(this);
		submitButton = (Button)findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		closeButton = (ImageButton)findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		codeEditText = (EditText)findViewById(R.id.code);
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The window is set to 80% of the screen width and 30% of its height, so a 1080x1920
		// screen gives 864x576.
		params.width = (int) (dm.widthPixels * 0.8);
		params.height = (int) (dm.heightPixels * 0.3);
		window.setAttributes(params);
	}
	
	private void initMobile(){
		mobileText.setText(mobile);
		// performClick runs the getCode branch of onClick, so a code is requested as soon as the
		// screen opens.
		getCodeButton.performClick();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 8193 with a UserInfo extra is handled here. switchUser is true for
		// request 8192 and false otherwise. Afterwards the extras are reread and a new code is
		// requested for the number that is now logged in.
		if (resultCode == 8193) {
			if (null != data
					&& data.getSerializableExtra("loginUserBean") instanceof UserInfo) {
				boolean switchUser = false;
				switch (requestCode) {
				case 8192:

					switchUser = true;
					break;
				case 8194:

					switchUser = false;
					break;
				default:
					// Do nothing.
				}

				finishWithLoginResult((UserInfo) (data
						.getSerializableExtra("loginUserBean")),
						switchUser);
				readIntentExtras();
				initMobile();
			} else {
				// handleOtherResult is inherited, and the screen finishes when it returns true.
				if (handleOtherResult(requestCode, resultCode, data))
					finish();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close: //点击叉号
			finish();
			break;
		case R.id.getCode: //点击获取短信验证码
			
			// No request is sent here; the timer's first tick sends it.
			startCountDown();
			break;
		case R.id.submit: //点击提交
			String code = codeEditText.getText().toString().trim();
			if(TextUtils.isEmpty(code)){
				Toast.makeText(SecCheckActivity.this, "验证码不能为空！", Toast.LENGTH_LONG).show();
				break;
			}
			// While the button still shows its initial label, no code has been requested, so the
			// submission is refused.
			if("获取验证码".equals(getCodeButton.getText())){
				Toast.makeText(SecCheckActivity.this, "请先点击获取短信！", Toast.LENGTH_LONG).show();
				break;
			}
			checkSmsCode(mobile, code);
			
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from touching the views after the screen is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	private void startCountDown(){
		// Without a number no timer starts, so no code is sent and the button label stays the
		// same.
		if(!TextUtils.isEmpty(mobile)){
			// Counts down for 60 seconds, ticking once per second.
			countDownTimer = new SmsCountDownTimer(this, 60000, 1000);
			countDownTimer.start();
		}
	}
	
	private void saveVerifySuccess(){
		if(MainApplication.getInstance().isLoggedIn()){
			SharedPreferences preferences = 
					this.getSharedPreferences("twentyLi_" +  MainApplication.getInstance().getUserMobile(), MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong("sucTime", (new Date()).getTime());
			editor.putString("curMobile", MainApplication.getInstance().getUserMobile());
			editor.commit();
		}
	}
}
