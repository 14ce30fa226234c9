/*
 * Runs the phone-number login screen in two modes: a 6-digit service password, or an SMS code
 * requested with the SMS button. onClick sends each tap to a toggle, to an SMS request or to
 * submitLogin, which checks the input and starts EncryptThread. doLogin builds the JSON request
 * for the chosen mode. The request resolvers and the SMS receiver are all built on the one shared
 * handler. Both modes share the password field, and each mode's last entry is parked in
 * savedPassword or savedSmsCode while the other mode is shown. finishLogin closes the screen with
 * result code 8193 and attaches the UserInfo when one is given.
 */
package com.sytelin.mobileclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.broadcast.AutoMessageReceiver;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.LoginResolver;
import com.sytelin.mobileclient.ui.resolver.ReportResolver;
import com.sytelin.mobileclient.ui.resolver.SmsCodeResolver;
import com.sytelin.mobileclient.ui.resolver.SmsLoginResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.CodecUtils;
import com.sytelin.mobileclient.utils.NetworkChecker;
import com.sytelin.mobileclient.utils.SerializationUtil;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 登陆
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	private static final String TAG = LoginActivity.class.getSimpleName();

	Button sendSmsButton;
	private LinearLayout rememberPwdLayout;
	private LinearLayout autoLoginLayout;
	private LinearLayout smsModeLayout;
	private  LinearLayout helpLayout;
	private TextView loginModeText;
	private RelativeLayout smsHintLayout;
	private TextView forgetPwdText;

	private ImageView rememberPwdCheck;
	private ImageView autoLoginCheck;

	private TitleWidget titleWidget;
	AutoCompleteTextView phoneEdit;
	EditText pwdEdit;

	ImageView clearPhoneButton;
	ImageView clearPwdButton;

	Button loginButton;
	RelativeLayout loadingLayout3;
	
	private CountDownTimer countDownTimer;

	private AutoMessageReceiver smsReceiver;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Holds up to five recently used numbers, newest first. The list is loaded from this
	 * activity's preferences under "phone" and shown as the phone field's autocomplete list.
	 */
	private List recentPhones = new ArrayList();
	String phone;
	String pendingPhone;

	/**
	 * Both flags start true, so the rule that autoLogin implies rememberPwd holds from the start.
	 * The two toggles keep that rule afterwards.
	 */
	boolean rememberPwd = true;
	boolean autoLogin = true;
	/**
	 * True while the password field holds an SMS code rather than the service password. Only
	 * toggleLoginMode flips it.
	 */
	boolean smsMode = false;
	String loginTypeTag;

	/**
	 * Every resolver and the SMS receiver created in this class is built on this one handler
	 * object.
	 */
	Handler handler = new LoginHandler(this);
	
	ReportResolver loginHelper;
	
	/**
	 * Scrambled form of the last service password sent by doLogin. SMS-mode logins never set it.
	 */
	String encryptedPassword;

	private CharSequence forgetPwdLabel; // 忘记密码文本控件的原文本
	private String savedSmsCode; // 服务密码和短信密码转换时的暂时存储
	String savedPassword;// 短信密码和服务密码转换时的暂时存储

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records a click-login event through CalneNixHelper before the layout is inflated.
		HashMap<String, String> weTrendsMapForBis = new HashMap<String, String>();
		weTrendsMapForBis.put(CalneNixHelper.siNameParam, "clickLogin");
		weTrendsMapForBis.put(CalneNixHelper.siXParam, "20");
		CalneNixHelper.trackEvent(this, "/LoginActivity", "点击登陆", weTrendsMapForBis);
		setContentView(R.layout.activity_login);
		
		loginHelper = new ReportResolver(handler);
		// initViews must run before bindListeners, because bindListeners dereferences the views
		// that initViews finds.
		initViews();
		bindListeners();
		initDisplay();
		
		registerSmsReceiver();
		// The result starts as RESULT_OK (-1). finishLogin replaces it with 8193 when the screen
		// closes through that method.
		setResult(-1);
	}

	// 读取屏幕尺寸和推送开关状态
	final void initDisplay() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int screenWidthPixels = dm.widthPixels; // 获取的是px值
		final int screenHeightPixels = dm.heightPixels;

		MainApplication.getInstance().getUserMobile();
		// push_state falls back to true when the push_xml file has never stored it.
		SharedPreferences prefs = getSharedPreferences("push_xml",
				Context.MODE_PRIVATE);
		if (prefs != null) {
			prefs.getBoolean("push_state", true);
		}
	}

	@SuppressLint("InlinedApi")
	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.title_login_layout);
		
		forgetPwdText = (TextView) findViewById(R.id.forget_pwd);
		
		rememberPwdLayout = (LinearLayout) findViewById(R.id.remember_pwd_layout);
		autoLoginLayout = (LinearLayout) findViewById(R.id.auto_login_layout);
		smsModeLayout = (LinearLayout)findViewById(R.id.login_sms_mode_layout);
		helpLayout = (LinearLayout)findViewById(R.id.login_help_layout);
		
		rememberPwdCheck = (ImageView) findViewById(R.id.remember_pwd_check);
		
		autoLoginCheck = (ImageView) findViewById(R.id.auto_login_check);
		loginModeText = (TextView) findViewById(R.id.login_sms_mode_name);
		sendSmsButton = (Button)findViewById(R.id.login_request_sms_button);
		clearPhoneButton = (ImageView)findViewById(R.id.login_number_clear);
		clearPwdButton = (ImageView) findViewById(R.id.login_password_clear);
		clearPhoneButton.setOnClickListener(this);
		clearPwdButton.setOnClickListener(this);
		pwdEdit = (EditText) findViewById(R.id.login_password);
		phoneEdit = (AutoCompleteTextView) findViewById(R.id.login_number);
		smsHintLayout = (RelativeLayout)findViewById(R.id.login_sms_mode_hint_layout);
		loginButton = (Button) findViewById(R.id.login_button);
		loadingLayout3 = (RelativeLayout)findViewById(R.id.login_loading_layout3);
		
		pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER+InputType.TYPE_NUMBER_VARIATION_PASSWORD); //可输入长字符，但显示为小黑点
		
		rememberPwdCheck.setSelected(rememberPwd);
		autoLoginCheck.setSelected(autoLogin);

		// getPreferences returns a file private to this activity. The editor is kept here for
		// saveRecentPhone.
		prefs = getPreferences(MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// This must run before the adapter is built. ArrayAdapter keeps the list object it is
		// given, and loadRecentPhones may replace recentPhones with a new deserialized list.
		loadRecentPhones();
		ArrayAdapter adapter = new ArrayAdapter(LoginActivity.this, R.layout.item_auto_complete, recentPhones);
		
		phoneEdit.setAdapter(adapter);
		pwdEdit.addTextChangedListener(new PasswordTextWatcher(this));
		phoneEdit.addTextChangedListener(new MobileTextWatcher(this));
	}

	private void loadRecentPhones() {
		// "-1" means nothing has been stored yet, and recentPhones then stays the empty list.
		String recentPhonesString = prefs.getString("phone",
				"-1");
		if (!"-1".equals(recentPhonesString)) {
			// The stored string is the one written by SerializationUtil.serialize in
			// saveRecentPhone.
			recentPhones = (ArrayList) SerializationUtil
					.deserialize(recentPhonesString);
		}
	}

	private void bindListeners() {
		titleWidget.setTitleButtonEvents(new LoginTitleListener(this));
		forgetPwdText.setOnClickListener(this);
		rememberPwdLayout.setOnClickListener(this);
		autoLoginLayout.setOnClickListener(this);
		loginModeText.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// Only the password field is registered for focus changes here.
		pwdEdit.setOnFocusChangeListener(this);
		smsModeLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
	}
	
	private void sendSmsCode(String foundCardNum) {
		// The number fills the @1 placeholder in the template. The reply is handled by a
		// SmsCodeResolver built on the shared handler.
		String toServerStr = NetworkHelper
				.fillPlaceholders(
						"jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"sendSSOSmsCode\",\"busiNum\":\"SSO_SENDSMS\",\"number\":\"@1\"},\"dynamicDataNodeName\":\"smsPwdLogin\"}]",
						foundCardNum, "", "");
		HttpJsonResolver.requestJson(this, toServerStr,
				new SmsCodeResolver(handler));
	}
	
	private void clearPhoneInput() {
		phoneEdit.setText("");
		if (phoneEdit.isPopupShowing())
			phoneEdit.dismissDropDown(); // 清空电话号码时如果弹出下拉框则关闭它
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_pwd:
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, ForgetPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.remember_pwd_layout:
			toggleRememberPwd();
			break;
		case R.id.auto_login_layout:
			toggleAutoLogin();
			break;
		case R.id.login_sms_mode_name: // 短信密码模式和服务密码模式的切换
			toggleLoginMode();
			break;
		case R.id.login_request_sms_button: // 获取短信密码
			requestSmsCode();
			break;
		case R.id.login_button:
			submitLogin();
			break;
		case R.id.login_number_clear:
			clearPhoneInput();
			break;
		case R.id.login_password_clear:
			pwdEdit.setText("");
			break;
		default:
			break;
		}

	}

	private void requestSmsCode() {
		// Only a minimum length is checked: a 7-character entry is rejected, while 11 or more
		// characters pass. The timer starts only after the request has been sent.
		final String pendingContent = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(pendingContent)) {
			showToast("手机号码为空，请重新输入！");
		} else {
			if (pendingContent.length() < 11) {
				showToast("您输入的手机号码不足11位，请重新输入！");
			} else {
				sendSmsCode(pendingContent);
				// Counts down 30000 ms in 1000 ms steps, which is about 30 ticks. onDestroy
				// cancels it.
				countDownTimer = new ResendCountDownTimer(this, 30000L ,1000L).start();
			}
		}
	}

	@SuppressLint("InlinedApi")
	private void toggleLoginMode() {
		// Each switch saves the field's current text for the mode being left and restores the
		// other mode's saved text. So switching to SMS and back brings back the typed service
		// password, with the cursor at its end.
		if (!smsMode) {
			// The visible-password variation shows the SMS code as clear digits. The two constants
			// share no bits, so + gives the same result as |.
			pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER+InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			smsMode = true;
			loginModeText.setText("使用服务密码登录");
			sendSmsButton.setVisibility(View.VISIBLE);
			smsHintLayout.setVisibility(View.GONE);
			// The original label must be captured before it is overwritten, because leaving SMS
			// mode restores it.
			forgetPwdLabel = forgetPwdText.getText();
			forgetPwdText.setText("服务密码登录"); // 复用忘记密码的文本控件
			final CharSequence forgetText = forgetPwdText.getText();
			// The retry listener is swapped in only if the text reads back equal to the new label.
			// Otherwise the label's clicks still go to onClick.
			if ("服务密码登录".equals(forgetText)) {
				forgetPwdText.setOnClickListener(new RetryClickListener(this));
			}
			savedPassword = pwdEdit.getText().toString();
			if (!TextUtils.isEmpty(savedSmsCode)) {
				pwdEdit.setHint("请输入短信密码");
				pwdEdit.setText(savedSmsCode);
				pwdEdit.setSelection(savedSmsCode.length());
			}else{
				pwdEdit.setText("");
				pwdEdit.setHint("请输入短信密码");
			}
		} else { // 已经是使用短信密码模式，切换成使用服务密码模式
			pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER+InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			smsMode = false;
			loginModeText.setText("短信密码登录");
			sendSmsButton.setVisibility(View.GONE);
			smsHintLayout.setVisibility(View.VISIBLE);
			forgetPwdText.setText(forgetPwdLabel);
			// Back in service mode, the label's clicks go to onClick again, which opens
			// ForgetPwdActivity.
			forgetPwdText.setOnClickListener(this);
			savedSmsCode = pwdEdit.getText().toString();
			if (!TextUtils.isEmpty(savedPassword)) {
				pwdEdit.setHint("请输入6位数字服务密码");
				pwdEdit.setText(savedPassword);
				pwdEdit.setSelection(savedPassword.length());
			}else{
				pwdEdit.setText("");
				pwdEdit.setHint("请输入6位数字服务密码");
			}
		}
	}

	private void toggleAutoLogin() {
		// Turning auto-login on also forces remember-password on and saves it. Turning auto-login
		// off leaves remember-password unchanged.
		if (!autoLogin) {
			autoLogin = true;
			if (!rememberPwd) {// 如果自动登录被选中，则记住密码也需被选中
				rememberPwd = true;
				rememberPwdCheck.setSelected(rememberPwd);
				saveRememberPwdState();
			}
		} else {
			autoLogin = false;
		}
		autoLoginCheck.setSelected(autoLogin);
	}

	private void toggleRememberPwd() {
		// Turning remember-password off also clears auto-login, so autoLogin is true only while
		// rememberPwd is true. The new state is saved on every toggle.
		if (!rememberPwd) {
			rememberPwd = true;
		} else {
			rememberPwd = false;
			if (autoLogin) {// autoLogin==true,且rememberPwd==false,非法
				autoLogin = false;
				autoLoginCheck.setSelected(autoLogin);
			}
		}
		rememberPwdCheck.setSelected(rememberPwd);
		saveRememberPwdState();
	}

	private void saveRememberPwdState() {
		// Only the remember-password flag is saved here, in a file and under a key both named
		// isRemPwd. commit writes synchronously.
		SharedPreferences settings = getSharedPreferences("isRemPwd",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isRemPwd", rememberPwd);
		editor.commit();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops any further ticks after the activity is destroyed. The SMS
		// receiver is unregistered next.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		unregisterSmsReceiver();
	}

	private void submitLogin() {
		phone = phoneEdit.getText().toString().trim();
		// toggleLoginMode sets the label to 使用服务密码登录 only when entering SMS mode. So this check
		// blocks an SMS login while the SMS button still reads 点击获取.
		if ("点击获取".equals(sendSmsButton.getText().toString()) && loginModeText.getText().toString().equals("使用服务密码登录")) {
			showToast("请点先点击获取短信！");
		} else {
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号码为空，请重新输入！");
			} else {
				// The same 11-character minimum applies here as in requestSmsCode.
				if (phone.length() < 11) {
					showToast("您输入的手机号码不足11位，请重新输入！");
				} else {
					String pendingContent = pwdEdit.getText().toString().trim();
					if (TextUtils.isEmpty(pendingContent)) {
						if (smsMode) {
							showToast("短信密码为空，请重新输入！");
						} else {
							showToast("服务密码为空，请重新输入！");
						}
					} else {
						// The 6-character minimum applies only to the service password. An SMS
						// code of any non-empty length passes.
						if (pendingContent.length() < 6&&!smsMode) {
							showToast("您输入的服务密码不足6位，请重新输入！");
						} else {

							// Swaps the button for the progress layout, then hands the trimmed
							// phone and password to EncryptThread.
							loginButton.setVisibility(View.GONE);// 登录按钮隐藏
							loadingLayout3.setVisibility(View.VISIBLE);// 显示登录中的进度条
							
							new EncryptThread(LoginActivity.this, phone, pendingContent).start();
						}
					}
				}
			}
		}
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		super.setRequestedOrientation(requestedOrientation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets result 8193 and finishes the activity, then still passes the event on
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishLogin(null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		// In each case, the focused field's clear button follows the focus flag and the other
		// field's clear button follows its inverse.
		case R.id.login_number:
			updateVisibility(hasFocus, clearPhoneButton, phoneEdit);
			updateVisibility(!hasFocus, clearPwdButton, pwdEdit);
			break;
		case R.id.login_password:
			updateVisibility(hasFocus, clearPwdButton, pwdEdit);
			updateVisibility(!hasFocus, clearPhoneButton, phoneEdit);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so a non-empty remLoginMobile value from AnalyticsTracker
		// overwrites whatever is in the phone field and puts the cursor at its end.
		phoneEdit.requestFocus();
		String savedPhone = AnalyticsTracker.getInstance(LoginActivity.this).getValue("remLoginMobile");
		if (!TextUtils.isEmpty(savedPhone)) {
			phoneEdit.setText(savedPhone);
			phoneEdit.setSelection(savedPhone.length());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	void doLogin(boolean isSmsMode, String mobile, String pwd) {
		if (!isSmsMode) {
			String defenseStringTemp;
			// The service password is scrambled before sending, and the scrambled form is also
			// kept in encryptedPassword.
			String serSecretPwd = CodecUtils.scramble(pwd);
			defenseStringTemp = NetworkHelper
					.fillPlaceholders(
							"jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"pwdLogin\",\"m\":\"@1\",\"p\":\"@2\",\"i\":\"@3\",\"deviceCode\":\"@4\"},\"dynamicDataNodeName\":\"pwdLogin_node\"}]",
							mobile, serSecretPwd, "");
			// This relies on the filled string still holding the "@4" token exactly once.
			// Splitting there gives two halves, and the rejoin inserts ,"s":"1" or "0" after the
			// token depending on network state; for example, it gives "deviceCode":"@4","s":"1"
			// when connected. Without the token, index 1 does not exist and an
			// ArrayIndexOutOfBoundsException is thrown.
			String[] defenseStringTempArray = defenseStringTemp.split("\"@4\"");
			boolean isNetworkConnected = NetworkChecker.isNetworkConnected(this);
			String isOnlineParam = "\"@4\"";
			isOnlineParam += ",";
			isOnlineParam += "\"s\"";
			isOnlineParam += ":";
			isOnlineParam += "\"";
			isOnlineParam += isNetworkConnected ? "1" : "0";
			isOnlineParam += "\"";
			defenseStringTemp = defenseStringTempArray[0] + isOnlineParam
					+ defenseStringTempArray[1];
			HttpJsonResolver.requestJson(this, defenseStringTemp 
					, new LoginResolver(handler, this));
			encryptedPassword = serSecretPwd;
		} else {
			// The SMS path sends the code as typed, without scrambling, and its reply is handled
			// by SmsLoginResolver.
			HttpJsonResolver
					.requestJson(
							this,
							NetworkHelper
									.fillPlaceholders(
											"jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"smsLogin\",\"m\":\"@1\",\"p\":\"@2\",\"deviceCode\":\"@3\"},\"dynamicDataNodeName\":\"smsPwdLogin\"}]",
											mobile, pwd, ""),
							new SmsLoginResolver(handler));
		}

	}

	void finishLogin(UserInfo loginUserBean) {
		hideMyKeyboard();
		// UserInfo travels as the loginUserBean extra. With null, the caller gets code 8193 and no
		// data.
		if (loginUserBean != null) {
			Intent intent = new Intent();
			intent.putExtra("loginUserBean", loginUserBean);
			setResult(8193, intent);
		} else {
			setResult(8193);
		}
		finish();
	}

	private void hideMyKeyboard() {
        // peekDecorView returns null before the window's decor view exists, and then there is
        // nothing to hide.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
	}

	final TagAliasCallback tagAliasCallback = new AliasTagCallback(this);
	
	
	public void registerSmsReceiver(){
	       IntentFilter filter = new IntentFilter();  
	        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
	        // The highest priority puts this receiver ahead of lower-priority receivers of the SMS
	        // broadcast. An existing receiver object is reused.
	        filter.setPriority(Integer.MAX_VALUE);
	        if(smsReceiver == null){
	        	smsReceiver = new AutoMessageReceiver(handler);
	        }
	        registerReceiver(smsReceiver, filter);
	}
	
	public void unregisterSmsReceiver(){
		// Nulling the field after unregistering turns a second call into a no-op instead of an
		// IllegalArgumentException.
		if (smsReceiver != null){
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}
	
	private void saveRecentPhone(String beenPhone){
		// The oldest entry is dropped before the duplicate check. For example, with [a,b,c,d,e],
		// saving c gives [a,b,d] after the removals and [c,a,b,d] after the insert, while saving a
		// new f gives [f,a,b,c,d].
		if (recentPhones.size()>=5) {
			recentPhones.remove(recentPhones.size()-1); //只保存最近5个登录过的手机号
		}
		if (recentPhones.contains(beenPhone)) {
			for (int i = 0; i < recentPhones.size(); i++) {
				if(beenPhone.equals(recentPhones.get(i))){
					recentPhones.remove(i);
					break;
				}
			}
			recentPhones.add(0, beenPhone);
		}else{
			recentPhones.add(0,beenPhone);
		}
		// The whole list is serialized into one string under "phone", the key that
		// loadRecentPhones reads.
		String recentPhonesString = SerializationUtil
				.serialize(recentPhones);
		prefsEditor.putString("phone",recentPhonesString);
		prefsEditor.commit();
	}
	
	// 以手机号设置极光推送别名（标签和绑定请求随后由bindAlias带上地区号发出）
	void setJpushAlias(String mobile) {
		JPushInterface.setAliasAndTags(this, mobile, null, null);
	}

	// 设置动态域名：后台地址只由HttpJsonResolver.ACTION_URL这一个设置决定，登录用户不带地址
	void setDynamicHost(UserInfo loginUserBean) {
	}

	//检查推送开关状态
	private void checkPushState(UserInfo loginUserBean) {
		final SharedPreferences shared = getSharedPreferences("push_xml", Context.MODE_PRIVATE);
		if (shared != null) {
			shared.getBoolean("push_state", true);
		}
	}

}
