/*
 * Base activity that adds each instance to ActivityStack when it is created and, if requireLogin
 * is set, opens LoginActivity for a logged-out user. A result for REQUEST_CODE_LOGIN finishes the
 * activity when the user is still logged out. Other SUCCESS results that carry a "loginUserBean"
 * UserInfo go to finishWithLoginResult, and the rest go to handleOtherResult. It also holds
 * helpers for starting activities, setting visibility and showing toasts.
 */
package com.sytelin.mobileclient.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.crashreport.ActivityStack;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.ui.activity.SettingActivity;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;

/**
 *  BaseActivity
 *  为activity基类
 */
public class BaseActivity extends Activity { 
	
	public UiLoadingLayout loadingLayout;
	public Dialog progressDialog;
	
	/**
	 * Read once in onCreate, so it must be set in a subclass constructor or field initializer.
	 * Setting it later never triggers the login check.
	 */
	protected boolean requireLogin;

	/**
	 * 自登录页面返回结果  
	 */
	protected void finishWithLoginResult(UserInfo user, boolean flag) {
		// The result is set on every call, but only SettingActivity with flag true finishes. The
		// login-request path passes false, so it only sets the result.
		setResult(SUCCESS);
			if (this instanceof SettingActivity && flag) {
			finish();
		}
	}

	/**
	 * 打开页面
	 */
	public void openActivity(Class cls) {
		openActivity(cls, null);
	}
	
	/**
	 * 打开页面
	 */
	protected void openActivity(Class cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
	
	/**
	 * 带返回值打开页面
	 */
	protected void openActivityForResult(Class cls, Bundle bundle, int i) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, i);
	}
 
	/**
	 * 更新页面视图
	 */
	public void updateVisibility(Object obj, View view, EditText editText) {
		// editText is read only in the Boolean branch, where it must be non-null. Objects of other
		// types leave the view unchanged.
		if (obj == null || view == null)
			return;
		if (obj instanceof Integer) {
			// A count such as 3 shows the view, and 0 or a negative value hides it.
			if (((Integer) obj).intValue() > 0)
				view.setVisibility(View.VISIBLE);
			else
				view.setVisibility(View.GONE);
		} else if (obj instanceof Boolean) {
			if (((Boolean) obj).booleanValue()
					&& editText.getText().length() > 0)
				view.setVisibility(View.VISIBLE);
			else
				view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置是否需要登录  
	 */
	protected void setRequireLogin(boolean requireLogin) {
		this.requireLogin = requireLogin;
	}

	/**
	 * 用于处理登录页面传递过来的参数
	 */
	protected boolean handleOtherResult(final int requestCode, final int resultCode, final Intent data) {
		if (this instanceof SettingActivity) {
			setResult(SUCCESS);
		}
		return true;
	}
	
	/**
	 * 未登录时打开登录页面
	 */
	protected void checkLogin() {
        requireLoginForResult(REQUEST_CODE_LOGIN);
	}
	
	/**
	 * 要求登录返回结果   
	 */
	public void requireLoginForResult(int requestCode) {
		// An already logged-in user gets no login screen, so no result comes back for this request
		// code.
		if (!MainApplication.getInstance().isLoggedIn()){
			this.startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
		}
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		setRequireLogin(this.requireLogin);
		if (this.requireLogin) {
			checkLogin();
		}
	}

	public void showToast(int res){
		Toast.makeText(this,getString(res), Toast.LENGTH_SHORT).show();
	}
	
	public void showToast(String text){
		if(!TextUtils.isEmpty(text)){
			Toast.makeText(this,text, Toast.LENGTH_SHORT).show();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The login screen has returned, and a user who is still not logged in loses this screen
		// too.
		if(requestCode== REQUEST_CODE_LOGIN){ // 登录返回结果 
			if(MainApplication.getInstance().isLoggedIn()){
				UserInfo loginUserBean = MainApplication.getInstance().getCurrentUser(); 
				finishWithLoginResult(loginUserBean, false);
			}else{
				finish();
			}
		}else if(resultCode == SUCCESS){
			if(data!=null && data.getSerializableExtra("loginUserBean") instanceof UserInfo){
				boolean backToPay = false;
				// Only REQUEST_PAYNOW sets backToPay; REQUEST_PAYTREASURE and every other code
				// leave it false.
				switch (requestCode) {
				case REQUEST_PAYNOW:
					backToPay = true;
					break;
				case REQUEST_PAYTREASURE:
					break;
				default:
					backToPay = false;
					break;
				}
				UserInfo lbean = (UserInfo)data.getSerializableExtra("loginUserBean");
				finishWithLoginResult(lbean, backToPay);
			}else{
				// SUCCESS results without a UserInfo extra end up here, and the boolean this
				// returns is ignored.
				handleOtherResult(requestCode, resultCode, data);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public static final int SUCCESS = 0x2001; 
	/**
	 * Because this is 0, onActivityResult treats any subclass request code of 0 as a login return.
	 */
	public static final int REQUEST_CODE_LOGIN = 0;//登录 
	public static final int REQUEST_PAYNOW = 0x2000;
	public static final int REQUEST_PAYTREASURE = 0x2002;
	
}
