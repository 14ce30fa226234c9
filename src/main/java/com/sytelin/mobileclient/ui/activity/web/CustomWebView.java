/*
 * Wraps a WebView in a frame with a top menu (back, close, share and refresh buttons plus a
 * marquee title) and a thin progress strip, both switched on or off by two styled boolean
 * attributes. The constructors read those attributes first; init then inflates the layout, applies
 * them and calls setWebview to attach the view clients and web settings. Button taps go to a
 * shared MenuClickListener, which forwards close and share events to the handler given by
 * setJsHandler, while ProgressHandler and CloseButtonHandler update the progress bar and close
 * button from messages. The hosting context must be an Activity, and the full-screen methods need
 * a WebViewAcitivty.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.storage.ScrollState;
import com.sytelin.mobileclient.net.cache.CacheManager;
import com.sytelin.mobileclient.ui.share.ShareBean;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import com.sytelin.mobileclient.ui.widget.AlwaysMarqueeTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 *     @description：自定义webview view
 * 
 *     如果需要支持js跳转分享功能，设置CustomWebView.setJsHandler(handler) handler
 *     包括多个事件，当前包括 1.点击关闭事件 2.点击分享事件
 * 
 * 
 */

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class CustomWebView extends FrameLayout {

	// Reported by getIsLandScap; the activity's back key uses it to hide a custom view instead of
	// navigating.
	boolean isLandScap = false;

	public static final int PAGE_LOAD_FINISHED = 4098;
	public static final int FILECHOOSER_RESULTCODE = 1;
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
	// These two codes match the cases ProgressHandler handles: 0x00 hides the progress strip and
	// 0x01 sets the bar's progress.
	private final int LOADFINISH = 0x00;
	private final int ISLOADING = 0x01;
	private final int FINISH = 100;

	// Base height of the progress strip, scaled by ScrollState.velocityScale in
	// setProgressBarVisibility.
	private int processHeight = 8;

	// 记录页面加载进度
	static int wvIncrease = 5;
	// Static, so every CustomWebView instance shares these progress values; closeTimer resets
	// currentProgress to 0.
	static int currentProgress = 0;
	static int realProgress = 0;
	boolean isProgressVisible=false;

	WebView webview;
	ImageButton btnClose;
	ImageButton btnShare;
	protected ProgressBar pBar;

	AlwaysMarqueeTextView title_tv;
	private ImageButton btnRefresh;
	private ImageButton btnBack;
	private FrameLayout layoutTopMenu;

	private TypedArray styledAttrs;
	private LayoutInflater mInflater;
	private CustomWebViewClient myWebViewClient;
	private CustomWebChromeClient myWebChromeClient;

	Context ctx;

	// 用来显示进度
	protected FrameLayout process;
	protected boolean mDidStopLoad = false;
	Timer wvTimer = new Timer();
	TimerTask progressTask;
	// Lock that closeTimer holds while it cancels progressTask and resets the progress state.
	protected Object syncObj = new Object();

	private boolean showProgressBar = true;
	private boolean showMenu = true;

	// File chooser callbacks; WebViewAcitivty.onActivityResult delivers the chosen file to them
	// and then sets them back to null.
	public ValueCallback mUploadMessage;

	Map<String, String> mapTitle= new HashMap<String, String>();
	
	// One listener serves all four top buttons and tells them apart by view id.
	private OnClickListener lsnBottomMenu = new MenuClickListener(this);
	
	Handler processhandler=new ProgressHandler(this);
	public ValueCallback mUploadMessageForAndroid5;
	
	
	public CustomWebView(Context context) {
		super(context);
		ctx = context;
		init();
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		styledAttrs = ctx.obtainStyledAttributes(attrs,
				R.styleable.CustomWebView);
		// Attribute index 0 controls the progress strip and index 1 the top menu, both defaulting
		// to true; they are read before init because init applies them.
		showProgressBar = styledAttrs.getBoolean(0, true);
		showMenu = styledAttrs.getBoolean(1, true);
		styledAttrs.recycle();
		init();
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		styledAttrs = ctx.obtainStyledAttributes(attrs,
				R.styleable.CustomWebView);
		showProgressBar = styledAttrs.getBoolean(0, true);
		showMenu = styledAttrs.getBoolean(1, true);
		styledAttrs.recycle();
		init();
	}

	private void init() {

		// The cast means this view can only be built with an Activity context; any other Context
		// throws ClassCastException here.
		mInflater = ((Activity) ctx).getLayoutInflater();
		RelativeLayout root = (RelativeLayout) mInflater.inflate(
				R.layout.custom_web_view, null);
		webview = (WebView) root.findViewById(R.id.webview_id);

		layoutTopMenu = (FrameLayout) root
				.findViewById(R.id.layout_topMenu_id);
		btnClose = (ImageButton) root
				.findViewById(R.id.image_close_id);
		btnBack = (ImageButton) root
				.findViewById(R.id.image_back_id); // 返回
		btnShare = (ImageButton) root
				.findViewById(R.id.image_share_id);
		btnRefresh = (ImageButton) root
				.findViewById(R.id.image_refresh_id);
		title_tv = (AlwaysMarqueeTextView) root
				.findViewById(R.id.tv_title_id);

		process = (FrameLayout) root.findViewById(R.id.layout_process);
		pBar = (ProgressBar) root.findViewById(R.id.progressBar);
		if (showProgressBar) {
			process.setVisibility(View.VISIBLE);
		} else {
			process.setVisibility(View.GONE);
		}
		RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) layoutTopMenu
				.getLayoutParams();
		// The menu is collapsed to zero height rather than set GONE, the same way
		// setMenuVisibility does it later.
		if (showMenu) {
			lparam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		} else {
			lparam.height = 0;
		}
		layoutTopMenu.setLayoutParams(lparam);
		// The root was inflated with a null parent, so it is attached to this frame here.
		addView(root);
		setWebview();

		btnClose.setOnClickListener(lsnBottomMenu);
		btnBack.setOnClickListener(lsnBottomMenu);
		btnShare.setOnClickListener(lsnBottomMenu);
		btnRefresh.setOnClickListener(lsnBottomMenu);

	}
	
	// Switches the hosting WebViewAcitivty to landscape full screen, hides the top menu and
	// progress strip, and notifies the activity through onEnterFullScreen.
	final void setFullScreen() {
		((WebViewAcitivty) ctx)
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		((WebViewAcitivty) ctx).getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layoutTopMenu.setVisibility(View.GONE);
		((WebViewAcitivty) ctx).onEnterFullScreen();
		setProgressBarVisibility(false);
	}

	/**
	 * 设置webview
	 */
	private void setWebview() {

		myWebChromeClient = new CustomWebChromeClient(this);
		myWebViewClient = new CustomWebViewClient(this);

		webview.setWebChromeClient(myWebChromeClient);
		webview.setWebViewClient(myWebViewClient);
		 webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The platform user agent is kept and a fixed suffix is appended, which lets pages detect
		// this client from the user agent.
		String oldUA=webSettings.getUserAgentString();
		oldUA=oldUA+"xwapp_andriod_hn";
		webSettings.setUserAgentString(oldUA);
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSaveFormData(true);
		webSettings.setLoadsImagesAutomatically(true);
		  webSettings.setSupportZoom(false);
           webSettings.setBuiltInZoomControls(false);
		// Pages are fetched without the HTTP cache, while app cache, DOM storage and the database
		// stay enabled.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setAppCacheEnabled(true);
		// Focus is requested so the web content gets touch and key input, such as typing into form
		// fields.
		webview.setFocusable(true);
		webview.setFocusableInTouchMode(true);
		webview.requestFocusFromTouch();
		webview.requestFocus();
		
		// 启用数据库
		webSettings.setDatabaseEnabled(true);

		String dir = MainApplication.getInstance().getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用地理定位
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(dir);
		// 开启DOM storage API功能
		webSettings.setDomStorageEnabled(true);
	}
	
	// Objects registered here are visible only to pages loaded after the call, so bridges should
	// be added before loadUrl.
	public void addJavascriptInterface(Object bridge, String bridgeName){
		this.webview.addJavascriptInterface(bridge, bridgeName);
	}
	/**
	 * 清楚缓存
	 */
	public void clearCustomWebViewCache(){
		if(webview!=null){
			webview.clearCache(true);
		}
	}
	
	/**
	 * 清楚Cookie
	 */
	public void clearCustomWebViewCookie(){
		CookieManager.getInstance().removeAllCookie();
	}
	
	// Cancels the progress task and resets the bar to 0; holding syncObj keeps this reset from
	// interleaving with other code that locks the same object.
	protected void closeTimer() {
		synchronized (syncObj) {
			if (progressTask != null) {
				progressTask.cancel();
			}
			if (pBar != null) {
				pBar.setProgress(0);

			}
			currentProgress = 0;
			isProgressVisible=false;
			progressTask = null;

		}
	}
	
	public boolean getIsLandScap(){
		return isLandScap;
	}
	
	public WebChromeClient getMyWebChromeClient(){
		return myWebChromeClient;
	}
	
	
	
	public WebView getWebview(){
		return webview;
	}
	/**
	 * 隐藏分享按钮
	 */
	public void hideShare() {
		// Clearing the tag makes a later share tap send a null bean through MenuClickListener, and
		// the refresh button takes a fixed width.
		btnShare.setTag(null);
		btnShare.setVisibility(View.GONE);
		btnRefresh.getLayoutParams().width=this.getResources().getDimensionPixelSize(R.dimen.CabBtnHeight);
	}
	
	/**
	 * 加载url
	 */
	public void loadUrl(String url){
		this.webview.loadUrl(url);
	}
	
	
	
	// Reverses setFullScreen: it returns to portrait, clears the full-screen window flag, and
	// shows the top menu and progress strip again.
	public void quitFullScreen() {
		((WebViewAcitivty) ctx)
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		final WindowManager.LayoutParams attrs = ((WebViewAcitivty) ctx)
				.getWindow().getAttributes();
		// Only the full-screen bit is cleared here; other window flags are kept.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		((WebViewAcitivty) ctx).getWindow().setAttributes(attrs);
		((WebViewAcitivty) ctx).getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		((WebViewAcitivty) ctx).getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layoutTopMenu.setVisibility(View.VISIBLE);
		setProgressBarVisibility(true);
	}
	
	public void removeJavascriptInterface(String bridgeName){
		this.webview.removeJavascriptInterface(bridgeName);
	}
	
	public boolean requestWebViewFocus(){
		return webview.requestFocus();
	}
	
	public boolean requestWebViewFocusFromTouch(){
		return webview.requestFocusFromTouch();
	}
	
	// Copies the app's cached session cookies into the WebView cookie store for the given url and
	// for a fixed server, after first removing all existing cookies.
	public void setCookie(String url){
		try {
			String cookie=CacheManager.getInstance().getCookie(HttpJsonResolver.ACTION_URL); 
			
			Log.e("==webViewcookie==", "加载之前");
			CookieSyncManager.createInstance(ctx);  
			CookieManager webCookie = CookieManager.getInstance();  
			webCookie.setAcceptCookie(true);
			webCookie.removeAllCookie();
			// The VersionName cookie is set even when no session cookie is cached.
			webCookie.setCookie(url, "VersionName="+MainApplication.getInstance().getVersionName());
			webCookie.setCookie("http://203.0.113.10:32815","VersionName="+MainApplication.getInstance().getVersionName());
				if(cookie!=null){
					// The SSO and SmsNoPwdLoginCookie values from AppPrefs are added only when the
					// cached cookie lacks SmsNoPwdLoginCookie and the stored value is non-empty.
					if(!cookie.contains("SmsNoPwdLoginCookie")&&AppPrefs.getInstance().getMianCookie()!=null&&!"".equals(AppPrefs.getInstance().getMianCookie())){
					webCookie.setCookie(url,"SSOCookie="+AppPrefs.getInstance().getSsoCookie());
					webCookie.setCookie(url,"SmsNoPwdLoginCookie="+AppPrefs.getInstance().getMianCookie());
					webCookie.setCookie("http://203.0.113.10:32815","SSOCookie="+AppPrefs.getInstance().getSsoCookie());
					webCookie.setCookie("http://203.0.113.10:32815","SmsNoPwdLoginCookie="+AppPrefs.getInstance().getMianCookie());}
			
				Log.e("==webViewcookie==", "加载cookie===");
				// The cached header is split on ';' and each part is set on its own, skipping
				// JSESSIONID parts; for example "a=1;JSESSIONID=x;b=2" sets a=1 and b=2.
				String [] cookies=cookie.split(";");
				for(int i=0;i<cookies.length;i++){
					if(cookies[i]==null||cookies[i].indexOf("JSESSIONID")!=-1){
						continue;
					}
					webCookie.setCookie(url, cookies[i]); 
					webCookie.setCookie("http://203.0.113.10:32815", cookies[i]);
				}}
				// Asks CookieSyncManager to persist the cookies just set.
				CookieSyncManager.getInstance().sync();  
		} catch (Exception e) {
		}
	}
	// The handler gets message 8196 from the close button and from the back button when there is
	// no history, and 8194 from the share button; with no handler set, those taps do nothing.
	public void setJsHandler(Handler jsHandler) {
		this.jsHandler = jsHandler;
	}

	public void setMenuVisibility(boolean isShow){
		showMenu = isShow;
		RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) layoutTopMenu
				.getLayoutParams();
		if (showMenu) {
			lparam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		} else {
			lparam.height = 0;
		}
		layoutTopMenu.setLayoutParams(lparam);
	}

	// Shows the strip at processHeight times ScrollState.velocityScale, truncated to int, so 8 ×
	// 1.5 gives 12 pixels; hiding only sets the height to 0.
	public void setProgressBarVisibility(boolean isShow){
		showProgressBar = isShow;
		RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) process
				.getLayoutParams();
		if (showProgressBar) {
			process.setVisibility(View.VISIBLE);
			lparam.height = (int) (processHeight * ScrollState.velocityScale);
		} else {
			lparam.height = 0;
		}
		process.setLayoutParams(lparam);
	}

	public void setWebViewFocusable(boolean flag){
		webview.setFocusable(flag);
	}
	
	public void setWebViewFocusableInTouchMode(boolean flag){
		webview.setFocusableInTouchMode(flag);
	}

	/**
	 * 分享按钮
	 * 
	 * @param bean
	 *            分享对象，为空就用默认的分享配置
	 */
	public void showShare(ShareBean bean) {
		// The bean is kept as the button's tag for MenuClickListener to send with the share
		// message, and the wrap_content width on refresh undoes hideShare.
		btnShare.setTag(bean);
		btnShare.setVisibility(View.VISIBLE);
		btnRefresh.getLayoutParams().width=LayoutParams.WRAP_CONTENT;
	}

	public void stop() {
		// Replaces the current page with an empty one.
		webview.loadUrl("about:blank");
	}
	
	private static final long REFRESHTIME = 350L;
	Handler jsHandler = null;
	// Any message sent here refreshes the close button's visibility from the back history.
	Handler webHandler = new CloseButtonHandler(this);

}
