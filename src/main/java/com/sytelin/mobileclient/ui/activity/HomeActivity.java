/*
 * Drives the home screen's startup and session handling. onCreate checks the login state: it
 * clears the session when offline or when auto-login is not possible, sends an auto-login request,
 * or notifies fragments. It then records the display size and applies alarm times. onStart
 * requests version info; onHandlerMessage routes that result either to the update dialog or to a
 * once-a-day float-window request. The ad payload it receives opens a timed ad dialog over a gray
 * mask. Login success and failure messages update the shared session state, and the back key goes
 * first to the current fragment, then to the main tab, then to an exit dialog.
 */
package com.sytelin.mobileclient.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.MainMenu;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.model.AdInfo;
import com.sytelin.mobileclient.model.UpdateInfo;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.net.cache.CacheManager;
import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.storage.AppState;
import com.sytelin.mobileclient.ui.desktop.SurfDeskTopService;
import com.sytelin.mobileclient.ui.fragments.BaseFragment;
import com.sytelin.mobileclient.ui.fragments.FragmentMarker;
import com.sytelin.mobileclient.ui.fragments.MyMobileFragment;
import com.sytelin.mobileclient.ui.fragments.setting.logic.AlarmScheduler;
import com.sytelin.mobileclient.ui.resolver.FloatWindowResolver;
import com.sytelin.mobileclient.ui.resolver.LoginResolver;
import com.sytelin.mobileclient.ui.resolver.SoftUpdateResolver;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import com.sytelin.mobileclient.ui.util.UpdateDialogManager;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.DateUtil;
import com.sytelin.mobileclient.utils.DesCipher;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.LogUtil;
import com.sytelin.mobileclient.utils.NetworkChecker;
import com.sytelin.mobileclient.utils.SharedPrefsHelper;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class HomeActivity extends HomeBaseActivity implements FragmentMarker {
	/**
	 * Created on the first showAdDialog and reused after that; adMaskDialog is a half-transparent
	 * gray full-screen layer shown beneath it.
	 */
	Dialog adDialog;
	Dialog adMaskDialog;
	private ImageView adMaskView;
	private TextView skipText;
	
	/* 升级信息 */
	private UpdateDialogManager updateDialogManager;
	  
	/* 升级信息 */
	public UpdateInfo clientMessage = null;
	
    private boolean isFirstToday = true;//是否是当天首次访问

    /**上次打开的时间 */
    private String lastOpenTime;
    private SharedPrefsHelper prefsHelper;
	private boolean adShown = false; //广告是否已经显示
	/**
	 * Both timers are created anew on each showAdDialog; onDestroy cancels whichever were created
	 * last.
	 */
	private Timer disTime;
	private Timer countTime;
	Dialog exitDialog;
    private FloatWindowResolver floatWindowHandler;
	@SuppressLint("NewApi")
	private void showAdDialog(AdInfo adInfo) {		
		adShown = true;
		if (adDialog == null) {
			adDialog = new Dialog(this,R.style.Theme_Transparent);
			adDialog.setContentView(R.layout.home_ad_layout);
			skipText = (TextView)adDialog.findViewById(R.id.go_home);

		}
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		if (adMaskView == null) {
			adMaskView= new ImageView(this);
			adMaskView.setBackgroundColor(Color.GRAY);
			adMaskView.setAlpha(0.5f);
			adMaskView.setLayoutParams(params);
			
		}
		
		if (adMaskDialog == null) {
			adMaskDialog = new Dialog(this, R.style.Theme_Transparent_Mask);
			adMaskDialog.setContentView(adMaskView);

		}
		

		ImageView adImage = (ImageView) adDialog.findViewById(R.id.ad_image);
		ImageButton skipButton = (ImageButton) adDialog.findViewById(R.id.skip_button);
		
		Window dialogWindow = adDialog.getWindow();
		adMaskDialog.getWindow().setWindowAnimations(R.style.home_dialog_anim);
		dialogWindow.setWindowAnimations(R.style.home_dialog_anim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		lp.height = (int) (display.getHeight() * 0.66);
		lp.width = (int) (display.getWidth() * 0.85);
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		
		skipButton.setOnClickListener(new HomeDismissBothClickListener(this));
		
		if (!TextUtils.isEmpty(adInfo.getImgUrl())) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(adInfo.getImgUrl(),adImage);
		}
		adImage.setOnClickListener(new HomeJumpClickListener(this, adInfo));
		
		// The mask is shown before the ad dialog so the ad appears above it.
		adMaskDialog.show();
		adDialog.show();
		adDialog.setOnDismissListener(new HomeDismissListener(this));	
		
		// One timer runs the dismiss task once after 5000 ms; the other runs the countdown task at
		// once and then every 1000 ms.
		disTime = new Timer();
		HomeDismissTimerTask dismissTask = new HomeDismissTimerTask(this, disTime);
		disTime.schedule(dismissTask, 5 * 1000);
		
		countTime = new Timer();
		HomeCountdownTask countDownTask = new HomeCountdownTask(this, countTime);
		countTime.schedule(countDownTask, 0, 1 * 1000);
	}
	
	/**
	 * Null or non-AdInfo payloads are ignored, so nothing is shown for them.
	 */
	private void showAdIfValid(Object data){
		if (data!=null && (data instanceof AdInfo)) {
			showAdDialog((AdInfo)data);
		}
	}
	
	/**
	 * silent is passed straight through to requestJson; the SoftUpdateResolver is given the
	 * activity's handler.
	 */
	private void checkSoftUpdate(boolean silent){
		String params = "jsonParam=[{\"dynamicURI\":\"/softUpdate\",\"dynamicParameter\":{\"method\":\"versionUpgradeInfo\"},\"dynamicDataNodeName\":\"softUpdate_Node\"}]";
		HttpJsonResolver.requestJson(this, params, 900000L, silent, new SoftUpdateResolver(handler));
	}
	
	
	/***
	 * 检查当天第一次打开应用事件，是否有广告信息，
	 * 若存在，则弹出广告面板
	 */
    private void checkFirstTodayAd() {
    	// Runs only for a logged-in user. The key isFirstToday stores the last open time in
    	// milliseconds as text and is overwritten with the current time on every call. So a first
    	// call with nothing stored counts as first, and a second call on the same day compares
    	// against the first call's time and does not.
    	if (MainApplication.getInstance().isLoggedIn()) {
        	if (prefsHelper == null) {
        		prefsHelper = SharedPrefsHelper.getInstance(this);
        	}
        	lastOpenTime = prefsHelper.getString("isFirstToday");
        	long currentTime = System.currentTimeMillis();
        	if(TextUtils.isEmpty(lastOpenTime)){
        		isFirstToday = true;
        	} else {
        		isFirstToday = !DateUtil.isSameDay(Long.parseLong(lastOpenTime), currentTime);
        	}
        	prefsHelper.putString("isFirstToday", currentTime + "");
        	//每天只显示一次公告
        	if (isFirstToday && MainApplication.getInstance().isLoggedIn() && !adShown) {
        		ImageView contentLayout = new ImageView(this);
        		this.requestFloatWindow();
            }
		} 
	}
    
	/**
	 * With no network the session is cleared and fragments are told they are logged out. Otherwise
	 * the current user's client login state decides: 0 clears the session, 1 tries auto-login with
	 * the remembered mobile, and 2 only notifies fragments. A null user or any other state does
	 * nothing.
	 */
	private void checkLoginState(){
		if (!NetworkHelper.isNetworkAvailable()) {
			clearLoginData();
			MainApplication.getInstance().currentUser = null;
			this.notifyFragmentsLoggedOut();
			return;
		}

		UserInfo user = MainApplication.getInstance().getCurrentUser();
		if (user==null) {
			return;
		}
		switch (user.getClientLoginState()) {
			case 0:
				clearLoginData();
				MainApplication.getInstance().currentUser = null;
				this.notifyFragmentsLoggedOut();
				return;
			case 1:
				// The remembered mobile prefixes the keys of its stored password and auto-login
				// flag. Only the exact value "1" enables auto-login; anything else clears the
				// session.
				this.rememberedMobile = AnalyticsTracker.get(this).getAsString("remLoginMobile");
				this.rememberedPassword = AnalyticsTracker.get(this).getAsString(this.rememberedMobile+"_secretPwd");
				this.autoLoginEnabled = "1".equals(AnalyticsTracker.get(this).getAsString(this.rememberedMobile+"_autoLogin"));
				if (!autoLoginEnabled) {
					clearLoginData();
					MainApplication.getInstance().currentUser = null;
					this.notifyFragmentsLoggedOut();
					return;
				}
				Map<String, String> param = new HashMap<String, String>();
				param.put(CalneNixHelper.siNameParam, "autoLogin");
				param.put(CalneNixHelper.siXParam, "20");
				CalneNixHelper.trackEvent(this,"/HomeActivity","自动登陆",param);
				// The remembered mobile is DES-encrypted before it is placed in the request.
				String urlString = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"pwdLogin\",\"m\":\"@1\",\"p\":\"@2\",\"i\":\"@3\",\"deviceCode\":\"@4\"},\"dynamicDataNodeName\":\"pwdLogin_node\"}]",
						DesCipher.getInstance("DES_KEY_PLACEHOLDER").encryptString(this.rememberedMobile),
						user.getSecretPwd(), this.rememberedPassword);
				// The filled template is split on the literal "@4" token and rebuilt with that
				// token kept and an extra "s" field appended after it. That field is "1" when
				// NetworkChecker reports a connection and "0" otherwise.
				String[] tmp = urlString.split("\"@4\"");
				boolean isNetworkAvaliable = NetworkChecker.isAvailable(this);
				HttpJsonResolver.requestJson(
						this,
						tmp[0] + "\"@4\"" + "," + "\"s\"" + ":" + "\""
								+ (isNetworkAvaliable ? "1" : "0") + "\""
								+ tmp[1], new LoginResolver(
								HomeActivity.this.handler));
				break;
			case 2:
				notifyFragmentsLoggedIn();
				break;
		}
	}
	
	/**
	 * Deletes every local database row and resets cookies, tokens, AppState fields, the cache and
	 * WebView cookies. The per-mobile cookie entries and stored tokens are cleared only when a
	 * user mobile is known, but the global fields are reset in every case.
	 */
	private void clearLoginData() {
		// 清除本地数据库
		LocalDbManager.getInstance().getLocalDao().deleteAll();
		// Read before MainApplication.currentUser is set to null further down.
		String userMobile = MainApplication.getInstance().getUserMobile();
		if (!TextUtils.isEmpty(userMobile)) {
			AnalyticsTracker.get(this).remove(userMobile+"cookie");
			AnalyticsTracker.get(this).remove("cookie_sso");
			AnalyticsTracker.get(this).remove(userMobile+"ssocookie");
			AppPrefs.getInstance().saveTokenId("");
			AppPrefs.getInstance().saveSsoCookie("");
			AppPrefs.getInstance().saveMianCookie("");
		}
		MainApplication.currentUser = null;
		AppState.userName = "";
		AppState.sessionToken = "";
		AppState.accountId = "";
		CacheManager.getInstance().clear();
		// createInstance is called before CookieManager is used, as the legacy WebView cookie API
		// requires on older Android versions.
		CookieSyncManager.createInstance(this).startSync();
    	CookieManager.getInstance().removeAllCookie();
    	Object obj = AnalyticsTracker.get(this).getAsObject("mainUserBean");
		if (null != obj && (obj instanceof UserInfo)) {
			LogUtil.d("HomeActivity", "remove mainUserBean");
			AnalyticsTracker.get(this).remove("mainUserBean");
		}
		if (!TextUtils.isEmpty(AnalyticsTracker.get(this).getAsString("loginMobile"))) {
			AnalyticsTracker.get(this).remove("loginMobile");
		}
	}
	
	/**
	 * Does nothing offline; otherwise it requests version info and starts the database check
	 * service.
	 */
	public void checkForUpdates(boolean silent) {
		if (NetworkHelper.isNetworkAvailable()) {
			checkSoftUpdate(silent);
			
			startDbCheckService();
		}
	}
	
	/**
	 * 保存手机分辨率，并记录推送开关状态
	 */
	private void saveDeviceInfo() {
		// Stores the display width and height in pixels in the mobile_resolution preferences with
		// a synchronous commit. The push_state value, which defaults to true, is only read for
		// logging.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		SharedPreferences.Editor editor = getSharedPreferences("mobile_resolution",
				Context.MODE_PRIVATE).edit();
		editor.putInt("width", width);
		editor.putInt("height", height);
		editor.commit();
		
		String mobile = MainApplication.getInstance().getUserMobile();
		SharedPreferences push = getSharedPreferences("push_xml",Context.MODE_PRIVATE);        
		if(push!=null){
			boolean isAllow = push.getBoolean("push_state", true);
			LogUtil.d("push", isAllow+"");
		}
	}

	
	/**
	 * 启动数据库检查服务
	 */
	private void startDbCheckService() {
			// setPackage limits the intent to this app, which newer Android versions require
			// before startService accepts an implicit service intent.
			Intent intent = new Intent("com.sytelin.mobileclient.checkdb.action");
			intent.setPackage(getPackageName());
			this.startService(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_layout);
		// The login check runs before the device info and alarm times are stored; saveDeviceInfo
		// runs again after a successful auto-login.
		checkLoginState();
		saveDeviceInfo();
		applyPushSettings();
		applyMessageSettings();
	}
	
    @Override
    protected void onStart() {
    	super.onStart();
		// Runs on every start, not only the first, and always non-silent.
		checkForUpdates(false);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected void onDestroy() {
    	// Timers are cancelled so their tasks cannot fire after the activity is destroyed.
    	if (disTime != null) {
    		disTime.cancel();
    	}
    	if (countTime != null) {
    		countTime.cancel();
    	}
    	if (adDialog != null && adDialog.isShowing()) {
    		// The dismiss listener is removed first so that this dismiss does not run
    		// HomeDismissListener.
    		adDialog.setOnDismissListener(null);
    		adDialog.dismiss();
    	}
    	if (adMaskDialog != null && adMaskDialog.isShowing()) {
    		adMaskDialog.dismiss();
    	}
    	super.onDestroy();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: either a fragment or a tab switch handles it, or the exit
		// dialog is shown. Other keys go to the superclass.
		boolean result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			boolean isIntercept = dispatchBackKey();
			if (!isIntercept) {
				String exitMsg = "亲，真的忍心离开吗？";
				DialogConfig config = new DialogConfig(
						exitMsg,
						"狠心离开",
						"再看看吧","退出");
				config.setPositiveListener(new HomeDismissClickListener(this));
				config.setNegativeListener(new HomeRefreshDismissClickListener(this));
				exitDialog = DialogUtils.showTwoButtonDialog(this, config);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	/**
	 * Fragments are tagged with the current tab id as text. For example, on tab 3 with a fragment
	 * that does not intercept, the main tab is shown and true is returned. On tab 1 the result
	 * stays false and the exit dialog appears.
	 */
	private boolean dispatchBackKey() {
		boolean result = false;

		FragmentManager fragmentManager = getSupportFragmentManager();
		int tabId = MainApplication.currentTabId;
		//处理fragment自身的事件
		String fragmentTag = String.valueOf(tabId);
		BaseFragment fragment = (BaseFragment) fragmentManager
				.findFragmentByTag(fragmentTag);
		if (fragment != null) {
			result = fragment.shouldIntercept();
		}			
		//调用activity的处理方法
		if (!result && tabId != 1) {
			//非首页返回首页
			this.showMainTab();
			result = true;
		}

		return result;
	}
	
	/**
	 * 客服中心：打开服务页签
	 */
	public void openCustomerService() {
		// Does nothing when no tab named TAB_SERVICE exists.
		final MainMenu tab = findTabByName("TAB_SERVICE");
		if (tab != null) {
			showTab(tab);
		}
	}

	/**
	 * Cancels notifications 0 and 12345 and brings the home screen to the front; this activity is
	 * not finished here.
	 */
	final void returnToLauncher(){
		 NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		 manager.cancel(0);
		 manager.cancel(12345);

		 Intent launherIntent = new Intent(Intent.ACTION_MAIN);
		 launherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 launherIntent.addCategory(Intent.CATEGORY_HOME);
		 startActivity(launherIntent);
	}

	//推送设置
	private void applyPushSettings(){
		AlarmScheduler.getInstance(this).setCharTimes(MainApplication.getInstance().getDefaultFlowTimes());
	}

	//信息设置
	private void applyMessageSettings(){
		AlarmScheduler.getInstance(this).setFlowTimes(MainApplication.getInstance().getDefaultSyncTimes());
	}
	
	private void requestFloatWindow() {
		// The resolver is kept in floatWindowHandler and is given the activity's handler.
		floatWindowHandler = new FloatWindowResolver(HomeActivity.this.handler);
		String params = "jsonParam=[{\"dynamicURI\":\"/home\",\"dynamicParameter\":{\"method\":\"queryFloatWindow\",},\"dynamicDataNodeName\":\"queryFloatWindow_node\"}]";
		HttpJsonResolver.requestJson(this, params, floatWindowHandler);
	}
    
	private String rememberedMobile;
	private String rememberedPassword;
    private boolean autoLoginEnabled;
    
	@Override
	public void onHandlerMessage(Message msg) {
		// The superclass sees every message first; the switch below still runs for all of them.
		super.onHandlerMessage(msg);
		int what = msg.what;
		Object data = msg.obj;
			
		switch (what) {
			// 广告信息
			case 277:
				showAdIfValid(msg.obj);
				break;
			// 自动登录成功
			case 10005:
				// Tracking is sent only when checkLoginState enabled auto-login; the rest runs on
				// any success.
				if (autoLoginEnabled) {
					Map<String, String> param = new HashMap<String, String>();
					param.put(CalneNixHelper.siNameParam, "autoLogin");
					param.put(CalneNixHelper.siXParam, "99");
					CalneNixHelper.trackEvent(this,"/HomeActivity","自动登陆-登录成功",param);
				}
				if (data != null && (data instanceof UserInfo)) {
					UserInfo user = (UserInfo) data;
					// The user is marked state 1 with the remembered credentials and stored under
					// mainUserBean only if both remembered values are non-empty. As long as the
					// payload is a UserInfo, fragments are notified and the services are started
					// either way.
					if(!TextUtils.isEmpty(rememberedPassword) && !TextUtils.isEmpty(rememberedMobile)){
						user.setClientLoginState(1);
						user.setMobile(rememberedMobile);
						user.setSecretPwd(rememberedPassword);

						AnalyticsTracker.get(this).put("mainUserBean", user);
						MainApplication.currentUser = user;
					}
					notifyFragmentsLoggedIn();

					saveDeviceInfo();
					
					SurfDeskTopService.startIfEnabled(this);
					FlowWarnService.start(this);
				}
				break;
			// 自动登录失败
			case 10006:
				if (autoLoginEnabled) {
					Map<String, String> param = new HashMap<String, String>();
					param.put(CalneNixHelper.siNameParam, "autoLogin");
					param.put(CalneNixHelper.siXParam, "-99");
					param.put(CalneNixHelper.errorCodeParam, "10006");
					CalneNixHelper.trackEvent(this,"HomeActivity","登陆失败-LOGIN_ERROR_CODE",param);
				}
				clearLoginData();
				MainApplication.getInstance().currentUser = null;
				notifyFragmentsLoggedOut();
				break;
			// 广告倒计时
			case 273:

				// skipText exists only after showAdDialog has created adDialog; an obj of 3, for
				// example, gives "3s" followed by the skip label.
				skipText.setText(msg.obj +"s"+"跳过");
				break;
			// 版本更新信息
			case 10003:
				// A missing payload, a non-UpdateInfo payload, or an empty or "1" update type all
				// lead to the daily ad check. Any other type shows the update dialog instead and
				// skips the ad check here.
				if ( data != null ) {
					if (data instanceof UpdateInfo) {
						clientMessage = (UpdateInfo) msg.obj;
						String upType = clientMessage.getUpdateType();
						if (TextUtils.isEmpty(upType)) {
							//版本更新信息异常，直接检查广告
							checkFirstTodayAd();
						} else if (upType.equals("1")) {
							//非强制升级，暂时不做提示框
							checkFirstTodayAd();
						} else {
							if (updateDialogManager == null) {
								updateDialogManager = new UpdateDialogManager(this);
							}
							// For type 2 it first switches to the TAB_MY tab when that tab exists.
							// It then tells the first MyMobileFragment found to load with null
							// data and to toggle on.
							if (upType.equals("2")) {
								int menuId = findTabIdByName("TAB_MY");
								 if (menuId != -1) {
									menuController.selectItem(menuId);
		                       }
								List<Fragment> al = getSupportFragmentManager().getFragments();
								for ( Iterator<Fragment> iterator = al.iterator(); iterator.hasNext();) {
									Fragment fragment = iterator.next();
									if (fragment instanceof MyMobileFragment) {	
										((BaseFragment)fragment).onDataLoaded(null);
										((BaseFragment)fragment).onToggle(true);
										break;
									}
								}
							}				
							updateDialogManager.checkUpdate(clientMessage,false);
						}
					} else {
						//版本更新信息异常，直接检查广告
						checkFirstTodayAd();
					}
				} else {
					//版本更新信息异常，直接检查广告
					checkFirstTodayAd();
				}
				break;
			default:
				break;
		}
	}
	
}
