/*
 * Hosts a CustomWebView that loads a url from the intent extras, registers JavaScript bridges for
 * business, share, vibration, native helper and payment calls, and sends results back to the page
 * by loading javascript: urls. When the intent asks for login and the user is not logged in,
 * loading waits for finishWithLoginResult, which sets cookies and loads the page. Share, file
 * chooser and contact results come back through onActivityResult, keyed by request code.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.cache.CacheManager;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.ShareActivity;
import com.sytelin.mobileclient.ui.share.ShareBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *     @description：webview容器
 * 
 *     通过js接口支持分享、振动、支付等本地功能
 * 
 * 
 */
public class WebViewAcitivty extends BaseActivity {
	String url = null; // 要加载的url
	CustomWebView customWebView;
	/**
	 * Share beans keyed by url; share falls back to the entry for the current url when no bean is
	 * passed.
	 */
	Map shareBeans = new HashMap();
	private WebViewMessageHandler jsHandler = new WebViewMessageHandler(this);
	Vibrator vibrator;
	ShareBridge jumpShareBridge;
	AlipayBridge alipayBridge;
	Handler messageHandler = new PayResultHandler(this);
	/**
	 * Set to onResume or onPause as the lifecycle changes.
	 */
	String callbackPrefix = "";

	private void readIntent(Bundle bundle) {
		if (bundle != null) {
			requireLogin = bundle.getBoolean("isNeedLogin", false);
			url = bundle.getString("url");
		}
	}

	/**
	 * 注册normal的js接口
	 */
	private void registerJsInterfaces() {
		// 添加js接口，用于支持h5跳转本地功能
		try {
			// These named interfaces are removed before the app's own bridges are added; any
			// exception from the removal is ignored so registration still goes ahead.
			customWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			customWebView.removeJavascriptInterface("accessibility");
			customWebView.removeJavascriptInterface("accessibilityTraversal");
		} catch (Exception e) {
		}
		customWebView.addJavascriptInterface(new BusinessBridge(this),
				"business");
		jumpShareBridge = new ShareBridge(this);
		customWebView.addJavascriptInterface(jumpShareBridge, "jumpShare");
		customWebView.addJavascriptInterface(new ShakeBridge(this), "vibrator");
		customWebView.addJavascriptInterface(new NativeBridge(this),
				"nativeHelper");
		// 支付宝功能接口
		alipayBridge = new AlipayBridge(this);
		customWebView.addJavascriptInterface(alipayBridge, "alipay");
	}

	public String getSessionCookie(){
		return CacheManager.getInstance().getCookie(HttpJsonResolver.ACTION_URL);
	}

	/**
	 * 登录返回后设置cookie并加载页面
	 */
	@Override
	protected void finishWithLoginResult(UserInfo userInfo, boolean isSuccess) {

		super.finishWithLoginResult(userInfo, isSuccess);

			if (userInfo != null) {
				customWebView.setCookie(url);
				// For a url on the fixed host and port that setCookie also targets, the session
				// cookie is also appended as a query parameter, so page becomes
				// page?Cookie=<value>.
				if(!TextUtils.isEmpty(url)&&"http".equalsIgnoreCase(Uri.parse(url).getScheme())&&"203.0.113.10".equals(Uri.parse(url).getHost())&&Uri.parse(url).getPort()==32815){
					url=url+"?Cookie="+getSessionCookie();
				}
				
				customWebView.loadUrl(url);
			}
	}

	public void onEnterFullScreen() {

	}

	/**
	 * 调用原生分享
	 */
	public void share(ShareBean shareBean) {
		Log.e("share_log", "shareBean = " + shareBean);
		// A bean passed in wins; with none, the bean stored for the current url is used, and with
		// neither the call just returns.
		if (shareBean == null && shareBeans.containsKey(url)) {
			shareBean = (ShareBean) shareBeans.get(url);
		}
		if (shareBean == null) {
			return;
		}
		Bundle extras = new Bundle();
		extras.putParcelable("share_bean", shareBean);
		openActivityForResult(ShareActivity.class, extras,
				8738);
	}

	@Override
	protected boolean handleOtherResult(int requestCode, int resultCode,
			Intent data) {
		// Only result code 8193 is passed to the base class; every other code reports unhandled.
		if (resultCode == 8193) {
			return super.handleOtherResult(requestCode, resultCode, data);
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 8738) {
			// The page gets a callback only when call_back is a plain dotted function name;
			// callback app.onShare with SUCCESS 1 and channel mail loads
			// javascript:app.onShare('1','mail','android').
			if (resultCode == 1) {
				String callback = intent
						.getStringExtra("call_back");
				String clickChannel = intent
						.getStringExtra("channel");
				int isSuccess = intent.getIntExtra(
						"SUCCESS", 0);
				if (isJsFunctionName(callback)) {
					customWebView.loadUrl("javascript:" + callback + "('"
							+ isSuccess + "','" + escapeJs(clickChannel) + "','android'"
							+ ")");
				}
				if (isSuccess == 1) {
					showToast(R.string.share_success);
				} else {
					showToast(R.string.share_fail);
				}
			}
		} else if (requestCode == CustomWebView.FILECHOOSER_RESULTCODE) {
			if (customWebView.mUploadMessage == null) {
				return;
			}
			// A cancelled pick or missing intent delivers null, and the callback is cleared so the
			// next chooser request can set a new one.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			customWebView.mUploadMessage.onReceiveValue(result);
			customWebView.mUploadMessage = null;

		} else if (requestCode == CustomWebView.FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (customWebView.mUploadMessageForAndroid5 == null)
				return;
			Uri result = (intent == null || resultCode != RESULT_OK) ? null
					: intent.getData();
			// This path passes an empty array instead of null when nothing was chosen.
			if (result != null) {
				customWebView.mUploadMessageForAndroid5
						.onReceiveValue(new Uri[] { result });
			} else {
				customWebView.mUploadMessageForAndroid5
						.onReceiveValue(new Uri[] {});
			}
			customWebView.mUploadMessageForAndroid5 = null;
		} else if (requestCode == 8197
				&& intent != null) {
			// Phone and name are escaped before they go inside the single-quoted arguments of
			// inputPhone.
			String phoneNumber = intent.getStringExtra("phone");
			String name = intent.getStringExtra("name");
			customWebView.loadUrl("javascript:inputPhone('" + escapeJs(phoneNumber)
					+ "','" + escapeJs(name) + "')");
		}
	}

	// 转义后放入js单引号字符串
	private static String escapeJs(String value) {
		// Backslashes are doubled before quotes are escaped, so the added escapes are not doubled
		// again; O'Brien becomes O\'Brien. A null input returns null, which concatenates as the
		// text null.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
	}

	// js函数名（允许以点分隔的对象路径）
	private static boolean isJsFunctionName(String value) {
		// Accepts names like onShare or app.share.done and rejects anything with parentheses,
		// spaces or quotes, such as alert(1).
		return value != null
				&& value.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		customWebView = (CustomWebView) findViewById(R.id.customwebview_content);
		// The handler and bridges are set up before any loadUrl so the first page already sees
		// them.
		customWebView.setJsHandler(jsHandler);
		registerJsInterfaces();
		Bundle bundle = getIntent().getExtras();
		readIntent(bundle);
		if (null != bundle) {
			boolean isLoginNeed = bundle.getBoolean("isNeedLogin");
			setRequireLogin(isLoginNeed);
			/**
			 * 判断访问栏目是否需要登录
			 */
			if (isLoginNeed) {
				if (!MainApplication.getInstance().isLoggedIn()) {
					checkLogin();
					// Returns without loading; finishWithLoginResult loads the url once login
					// returns a user.
					return;
				}
			}
		}
		// Cookies are copied only for urls on the fixed host that setCookie targets.
		if(!TextUtils.isEmpty(url)&&"203.0.113.10".equals(Uri.parse(url).getHost())){
			customWebView.setCookie(url);
		}
		customWebView.loadUrl(url);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (customWebView != null) {
			customWebView.getWebview().destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean dispatch = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Back is always consumed: it first leaves the landscape custom view, then walks web
			// history, and finishes the activity only when neither applies.
			if (customWebView.getIsLandScap()) {
				customWebView.getMyWebChromeClient().onHideCustomView();
			}
			else if (customWebView.getWebview().canGoBack()) {

				customWebView.getWebview().goBack();
			} else {
				finish();
			}
			break;
		default:
			dispatch = super.onKeyDown(keyCode, event);
			break;
		}
		return dispatch;
	}

	@Override
	protected void onResume() {
		super.onResume();
		callbackPrefix = "onResume";
	}

	@Override
	protected void onPause() {
		super.onPause();
		callbackPrefix = "onPause";
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
