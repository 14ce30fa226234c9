/*
 * Verifies an SMS code for the logged-in user's mobile number. The screen registers an SMS
 * broadcast receiver on creation and removes it on destruction; the receiver and both server
 * resolvers report to smsHandler. The get-code button starts a countdown timer, and submit sends
 * the typed code with the stored mobile for checking once two input checks pass. Back press sets a
 * fixed result code before closing.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.broadcast.AutoMessageReceiver;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.CheckSmsCodeResolver;
import com.sytelin.mobileclient.ui.resolver.SmsCodeResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DialogUtils;

import java.util.Date;

/**
 * 短信验证码登录类
 */
public class SMSChkCodeActivity extends BaseActivity implements View.OnClickListener {

    EditText codeEditText;
    Button getCodeButton;
    private Button submitButton;

    ImageView clearButton;

    private CountDownTimer countDownTimer;
    private AutoMessageReceiver smsReceiver;

    Dialog loadingDialog;

    /**
     * Shared by the SMS receiver and both resolvers, so replies from the network and from incoming
     * messages all arrive on one handler.
     */
    private final Handler smsHandler = new SmsCodeHandler(this);

    /**
     * 获取短信验证码
     * 
     * @param phoneNum
     *            请求号码
     */
    void sendSmsCode(String phoneNum) {
        // fillPlaceholders replaces the markers in order: @1 with the phone number, @2 and @3 with
        // empty strings.
        String params = "jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"sendSmsCode\",\"number\":\"@1\",\"getTempMobil\":\"@2\",\"busiNum\":\"@3\"},\"dynamicDataNodeName\":\"smsPwdLogin\"}]";
        HttpJsonResolver.requestJson(this, NetworkHelper.fillPlaceholders(params, phoneNum, "", ""), new SmsCodeResolver(smsHandler));// 请求后台
    }

    /**
     * 验证短信验证码
     * 
     * @param phoneNum
     *            请求号码
     * @param smsCode
     *            验证码
     */
    private void checkSmsCode(String phoneNum, String smsCode) {
        // Here @1 takes the phone number and @2 the typed code.
        String params = "jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"ckeckSmsCode\",\"m\":\"@1\",\"p\":\"@2\",},\"dynamicDataNodeName\":\"ckeckSmsCode_node\"}]";
        HttpJsonResolver.requestJson(this, NetworkHelper.fillPlaceholders(params, phoneNum, smsCode),
                new CheckSmsCodeResolver(smsHandler));// 请求后台
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        this.codeEditText = (EditText) findViewById(R.id.editText_sms_verify_sec);
        this.getCodeButton = (Button) findViewById(R.id.btn_retrieve_sms_verify_sec);
        this.submitButton = (Button) findViewById(R.id.btn_submit_sms_verify_code);
        this.clearButton = (ImageView) findViewById(R.id.et_clear_button);

        this.getCodeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);

        TitleWidget titleWidget = (TitleWidget) findViewById(R.id.title_bar_sms_verify);
        titleWidget.setTitleButtonEvents(new SmsCodeTitleListener(this));

        this.codeEditText.addTextChangedListener(new SmsCodeTextWatcher(this));
        // Clear taps go through the shared onClick, which empties the code field.
        this.clearButton.setOnClickListener(this);
    }

    /**
     * 开始倒计时操作
     */
    private void startCountDown() {
        // No timer is created without a stored mobile, which leaves countDownTimer null; onDestroy
        // checks for that before cancelling.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserMobile())) {
            countDownTimer = new SmsResendTimer(this,
                    60000L,
                    1000L);
            countDownTimer.start();
        }
    }

    final void saveSendTime() {
        if (MainApplication.getInstance().isLoggedIn()) {
            // Preferences are kept per mobile number: the file name ends with the number, so each
            // user gets separate time and number entries.
            SharedPreferences preferences = this.getSharedPreferences("twentyLi_"
                    + MainApplication.getInstance().getUserMobile(), MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Milliseconds since the epoch from the current clock; commit below writes
            // synchronously.
            editor.putLong("sucTime", new Date().getTime());
            editor.putString("curMobile", MainApplication.getInstance().getUserMobile());
            editor.commit();
        }
    }

    /**
     * 注册自动获取验证码的内容接收器
     */
    public void registerSmsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The largest int value is used as the filter priority for the SMS_RECEIVED action.
        filter.setPriority(Integer.MAX_VALUE);

        // The receiver is created once and reused while the field is non-null.
        if (smsReceiver == null) {
            smsReceiver = new AutoMessageReceiver(smsHandler);
        }
        registerReceiver(smsReceiver, filter);
    }

    /**
     * 注销自动获取验证码的内容接收器
     */
    public void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            // Clearing the field after unregistering makes a second call a no-op instead of
            // unregistering a receiver that is no longer registered.
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity, so the caller receives
        // 10116 rather than the default result.
        setResult(10116);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, since one listener serves the get-code, submit and clear
        // buttons.
        if (v == getCodeButton) {
            startCountDown();
        } else if (v == submitButton) {
            if (TextUtils.isEmpty(codeEditText.getText())) {
                MainApplication.getInstance().showLongToast("验证码不能为空！");
                return;
            }
            // If the get-code button still shows its initial label, no code has been requested
            // yet, so submission stops with a prompt.
            if ("点击获取".equals(getCodeButton.getText())) {
                MainApplication.getInstance().showLongToast("请先点击获取短信！");
                return;
            }
            String phoneNum = MainApplication.getInstance().getUserMobile();
            String smsCode = codeEditText.getText().toString();

            loadingDialog = DialogUtils.showDefaultDialog(this);
            checkSmsCode(phoneNum, smsCode);
        } else if (v == clearButton) {
            codeEditText.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequireLogin(true);
        setRequireLogin(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verify_code);
        initViews();
        registerSmsReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Present only if the get-code button was pressed while a mobile was stored.
            countDownTimer.cancel();
        }
        unregisterSmsReceiver();
    }
}
