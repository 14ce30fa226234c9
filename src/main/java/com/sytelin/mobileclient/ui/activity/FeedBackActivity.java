/*
 * A login-required screen where the user types feedback and sends it with device details. The
 * submit button starts disabled, and a FeedbackInputWatcher is attached to the input. A click on
 * btn_submit runs submitFeedback, which trims the text and does nothing if it is empty. Otherwise
 * it fills five placeholders and sends an addFeedbackNew request through a FeedbackResolver bound
 * to messageHandler. The success notice appears right after sending, without waiting for the
 * reply.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.FeedbackResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.TextFormatter;

/**
 * 意见反馈UI控制类
 * 
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, TitleBarListener {
	private EditText contentInput;
	private TitleWidget titleWidget;
	Button submitButton;
	RelativeLayout successLayout;
	Handler messageHandler = new FeedBackHandler(this);

	/**
	 * 提交
	 */
	private void submitFeedback() {
		// Surrounding spaces are trimmed first, so input made only of whitespace counts as empty
		// and sends nothing.
		String content = contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			return;
		}
		// Device ID, subscriber ID, model and screen density go with the text, filling @2 to @5 in
		// that order after the content in @1.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		String model = Build.MODEL;
		String density = TextFormatter.getDensity(this);
		// 提交请求到服务器
		String jsonParam = NetworkHelper
				.fillPlaceholders(
						"jsonParam=[{\"dynamicURI\":\"/pub\",\"dynamicParameter\":{\"method\":\"addFeedbackNew\","
								+ "\"content\":\"@1\",\"imei\":\"@2\",\"imsi\":\"@3\",\"model\":\"@4\","
								+ "\"system\":\"android\",\"density\":\"@5\"},"
								+ "\"dynamicDataNodeName\":\"feedbackNew_node\"}]", content,
						imei, imsi, model, density);
		HttpJsonResolver.requestJson(this, jsonParam, new FeedbackResolver(messageHandler));

		// 隐藏提交按钮，显示用户报告已收到通知
		submitButton.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class knows that login is needed.
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		contentInput = (EditText) findViewById(R.id.content_input);
		titleWidget = (TitleWidget) findViewById(R.id.feedback_title_widget);
		titleWidget.setTitleButtonEvents(this);

		submitButton = (Button) findViewById(R.id.btn_submit);
		successLayout = (RelativeLayout) findViewById(R.id.success_layout);
		submitButton.setOnClickListener(this);
		// The button starts disabled. Only the text watcher added next can change it from this
		// state.
		submitButton.setEnabled(false);
		contentInput.addTextChangedListener(new FeedbackInputWatcher(this));

	}

	/**
	 * 按钮事件处理
	 */
	@Override
	public void doTitleBtnEvent(View v) {
		// Of the title buttons, only the back button is handled, and it closes the screen.
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is routed here, and it leads to submitFeedback.
		switch (v.getId()) {
		case R.id.btn_submit:
			submitFeedback();
			break;
		default:
			break;
		}

	}

}
