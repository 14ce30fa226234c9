/*
 * Splash activity that chooses between a first-launch guide pager and a cached, timed ad, tries a
 * silent login, and finally opens the home activity. onCreate sets up push, tracking and views,
 * and starts the auto-login. onStart requests home data and a switch flag, then picks the guide or
 * the ad path. Handler and helper objects hold a reference to this activity and call back into it.
 * startSkipCountdown starts the skip countdown, and navigateToHome ends the activity.
 */
package com.sytelin.mobileclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.RequestHandle;
import com.sytelin.mobileclient.crashreport.ActivityStack;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.model.WelcomeBean;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.resolver.HomeResolver;
import com.sytelin.mobileclient.ui.resolver.LoginResolver;
import com.sytelin.mobileclient.ui.resolver.ReportResolver;
import com.sytelin.mobileclient.ui.resolver.XcodeSwitchResolver;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import com.sytelin.mobileclient.utils.BitmapUtil;
import com.sytelin.mobileclient.utils.LogUtil;
import com.sytelin.mobileclient.utils.NetworkChecker;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class LoadingActivity extends Activity implements View.OnClickListener {

	
	private ViewPagerAdapter guideAdapter;
	private ViewPager guideViewPager;
	private List guidePages;
	private ImageView adImage;
	Button skipButton;
	private LinearLayout skipLayout;
	private RelativeLayout rootLayout;
	private boolean guideShown;
	/**
	 * Kept so that startSkipCountdown can cancel a home request that is still running.
	 */
	private RequestHandle homeRequest;
	private boolean skipTimerStarted = false;
	ReportResolver aliasTask;
	/**
	 * Countdown length in milliseconds: 3000 unless the cached welcome picture's title gives a
	 * number of seconds.
	 */
	int skipDelayMillis = 3000;
	private HomeResolver updateCheck;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent("com.hnmcc.xingxing").setPackage(getPackageName()));

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

		// aliasTask must exist before any login succeeds, since AliasResultCallback sends its
		// report through it.
		aliasTask = new ReportResolver(loginHandler);
		setContentView(R.layout.layout_loading_activity);
		// Tracking failures are swallowed so they cannot stop the splash screen.
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(CalneNixHelper.siNameParam, "yueLogin");
			map.put(CalneNixHelper.siXParam, "99");
			CalneNixHelper.trackEvent(this, "/loadingActivity", "第一次打开客户端，显示启动页", map);
		} catch (Exception e) {
		}
		ActivityStack.getInstance().addActivity(this);
		adImage = (ImageView) findViewById(R.id.ad_ad);
		splashImage = (ImageView) findViewById(R.id.ad_loading);
		skipButton = (Button) findViewById(R.id.ad_skip);
		skipLayout = (LinearLayout) findViewById(R.id.ad_skip_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.ad_root);
		rootLayout.bringChildToFront(skipLayout);// 置于顶部，免得被启动page遮盖
		updateCheck = new HomeResolver(countdownHandler);

		autoLoginIfRemembered();
		
		skipButton.setOnClickListener(this);
	}

	private void setAdVisible(boolean visible) {
		findViewById(R.id.ad_ad_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
		adImage.setVisibility(!visible ? View.VISIBLE : View.GONE);
		findViewById(R.id.ad_loading_layout).setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	ImageView splashImage;

	WelcomeBean welcomeBean = null;

	private void autoLoginIfRemembered() {
		UserInfo userBean = MainApplication.getInstance().getCurrentUser();
		// Auto-login runs only when there is no current user or its login state is not 1, and both
		// preferences allow it; each preference defaults to true.
		if (userBean == null || userBean.getClientLoginState() != 1) {
			SharedPreferences prepwdSharedPreferences = getSharedPreferences("isRemPwd", MODE_PRIVATE);
			boolean isRemPwd = prepwdSharedPreferences.getBoolean("isRemPwd", true);
			SharedPreferences imsiSharedPreferences = getSharedPreferences("imsi_state", MODE_PRIVATE);
			boolean imsi_state = imsiSharedPreferences.getBoolean("imsi_state", true);
			LogUtil.d("lwlwlw", imsi_state + "");
			if (imsi_state && isRemPwd) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(CalneNixHelper.siNameParam, "autoLogin");
				map.put(CalneNixHelper.siXParam, "20");
				CalneNixHelper.trackEvent(this, "/LoadingActivity", "自动登陆", map);
				LogUtil.d("isRemPwd", isRemPwd + "");

				// 在请求参数中追加"s"字段
				String[] jsons = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"pwdLogin\",\"m\":\"@1\",\"p\":\"@2\",\"i\":\"@3\",\"deviceCode\":\"@4\"},\"dynamicDataNodeName\":\"pwdLogin_node\"}]",
						"", "", getImsi(), "").split("\\},");
				boolean isWapApn = NetworkChecker.isMobileNetwork(this);
				String str = isWapApn ? "1" : "0";
				// Splitting on "}," cuts the request at the end of the dynamicParameter object, so
				// jsons[0] ends with the deviceCode pair and jsons[1] starts with
				// "dynamicDataNodeName". Rejoining adds ,"s":"1"} inside that object on a mobile
				// network, and ,"s":"0"} otherwise. This assumes the filled template splits into
				// exactly two parts.
				String jsonReqStr = jsons[0] + "," + '"' + "s" + '"' + ":" + '"' + str + '"' + "}" + "," + jsons[1];
				HttpJsonResolver.requestJson(this, jsonReqStr, new LoginResolver(loginHandler));
			}
		}
	}

	// 获取imsi号码
	private String getImsi() {
		TelephonyManager telephonybb = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		// getSubscriberId can return null, for example without a SIM card, and the value is passed
		// on as is.
		String imsi = telephonybb.getSubscriberId();
		LogUtil.d("IMSI", imsi);
		return imsi;
	}

	/**
	 * loginHandler, aliasCallback and the other handler fields are initialized when the activity
	 * is constructed, before onCreate uses them.
	 */
	private Handler loginHandler = new LoginResultHandler(this);
	final TagAliasCallback aliasCallback = new AliasResultCallback(this);

	static final int[] guideImageIds = { R.drawable.boot_4, R.drawable.boot_6, R.drawable.boot_5 };

	private void initGuidePages() {
		guidePages = new ArrayList();

		ImageView tmpImageView;
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Builds one full-size, stretched image view per guide drawable, in array order, each
		// decoded by loadGuideBitmap.
		for (int i = 0; i < guideImageIds.length; i++) {
			tmpImageView = new ImageView(this);
			tmpImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			tmpImageView.setLayoutParams(imageLayoutParams);
			tmpImageView.setImageBitmap(loadGuideBitmap(guideImageIds[i]));
			guidePages.add(tmpImageView);
		}

		guideViewPager = (ViewPager) findViewById(R.id.ad_guide_pager);
		guideAdapter = new ViewPagerAdapter(this, guidePages);
		guideViewPager.setAdapter(guideAdapter);
		guideViewPager.setOnPageChangeListener(pageChangeListener);
	}

	private void showCachedAd() {
		// An OutOfMemoryError while decoding is swallowed, so the splash continues without the ad.
		try {
			int id = AppPrefs.getInstance().getWelcomePicUrl();
			// -1 means no welcome picture id is stored. The ad is also skipped when the cached
			// picture is missing or its end time is not after now.
			if (id != -1) {
				final WelcomeBean welcome = AppPrefs.getInstance().getWelcomePic();
				if (welcome == null || !new Date().before(welcome.getEndTime())) {
					return;
				}
				// The picture is read from a file named by its id; a missing file or a failed
				// decode leaves adImage unchanged.
				File file = new File(StoragePaths.hnmcFilesDir, String.valueOf(id));
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
					if (bitmap != null) {
						adImage.setImageBitmap(bitmap);
						adImage.setOnClickListener(new AdClickListener(this, welcome));
					}
				}
			}
		} catch (OutOfMemoryError e) {

		}
	}

	private void requestHomeData() {
		String url = "jsonParam=[{\"dynamicURI\":\"/home\",\"dynamicParameter\":{\"method\":\"home3\"},\"dynamicDataNodeName\":\"home_node\"}]";
		// Passes 1000 * 60 * 15 = 900000 ms (15 minutes) to the resolver, and results go to
		// updateCheck.
		homeRequest = HttpJsonResolver.requestJson(LoadingActivity.this, url, 1000 * 60 * 15, true, updateCheck);

	}

	Handler countdownHandler = new HomeResultHandler(this);

	int elapsedSeconds = 0;

	/**
	 * Synchronized so that the check and set of skipTimerStarted cannot interleave between two
	 * callers on different threads.
	 */
	final synchronized void startSkipCountdown() {
		// 第一次调用只做标记，第二次调用才开始倒计时
		if (!skipTimerStarted) {
			skipTimerStarted = true;
			return;
		}
		if (homeRequest != null && !homeRequest.isFinished() && !homeRequest.isCancelled()) {
			homeRequest.cancel(true);
		}
		WelcomeBean bean = AppPrefs.getInstance().getWelcomePic();
		if (bean != null && bean.getTitle() != null && !"".equals(bean.getTitle())) {
			// The title must be a decimal integer string of seconds, or parseInt throws. A title
			// of "5" gives 5000 ms, and the button reads "(5s) 跳过".
			skipDelayMillis = Integer.parseInt(bean.getTitle()) * 1000;
		}
		skipButton.setText("(" + skipDelayMillis / 1000 + "s)" + " 跳过");
		skipLayout.setVisibility(View.VISIBLE);

		Timer timer = new Timer();
		timer.schedule(new CountdownTask(this, timer), 0, 1000);

		// Separately from the one-second ticks, the finish runnable is posted after the full delay
		// on a Handler bound to the calling thread's Looper.
		new Handler().postDelayed(new CountdownFinishRunnable(this), skipDelayMillis);
	}

	void navigateToHome(Intent homeIntent) {
		// Clearing the first-launch flag here means the guide pages are shown only until the user
		// first reaches home.
		AppPrefs.getInstance().saveFirstLaunch(false);
		ArrayList<String> path = null;
		String child_id = "";
		if (homeIntent != null && homeIntent.getAction() != null && homeIntent.getScheme() != null
				&& homeIntent.getScheme().equals("hnmcc")) {
			Uri data = homeIntent.getData();
			path = new ArrayList<String>();
			path.addAll(data.getPathSegments());
			child_id = data.getAuthority();

		}

		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		if (path != null) {
			intent.putExtra("Schme_ListPath", path);
			intent.putExtra("Schme_child_id", child_id);
		}
		if (welcomeBean != null) {
			intent.putExtra("welcome_jumps", welcomeBean);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * 加载引导图片
	 */
	public Bitmap loadGuideBitmap(int id) {
		Bitmap bitmap = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 takes two bytes per pixel instead of four, halving each guide image's memory.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		InputStream in = getResources().openRawResource(id);
		try {
			bitmap = BitmapFactory.decodeStream(in, null, opt);
		} finally {
			// The stream is closed even when decoding throws, and a failing close is ignored. The
			// result is null if the resource cannot be decoded.
			try {
				in.close();
			} catch (IOException e) {
			}
		}

		return bitmap;
	}

	private OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

	private Handler xcodeSwitchHandler = new XcodeSwitchHandler(this);

	@Override
	protected void onStart() {
		super.onStart();
		/* 访问后端请求启动页图片刷新数据 */
		requestHomeData();
		HttpJsonResolver
				.requestJson(
						LoadingActivity.this,
						"jsonParam=[{\"dynamicURI\":\"/home\",\"dynamicParameter\":{\"method\":\"xcodeSwitch\"},\"dynamicDataNodeName\":\"xcodeSwitch_node\"}]",
						new XcodeSwitchResolver(xcodeSwitchHandler));
		// First launch shows the guide pager with the skip control hidden. Later launches show the
		// cached ad and run StartupTask, then DelayedStartRunnable after a fixed 3000 ms.
		if (AppPrefs.getInstance().isFirstLaunch()) {
			skipLayout.setVisibility(View.GONE);
			initGuidePages();
			setAdVisible(true);
			guideShown = true;
		} else {
			showCachedAd();
			setAdVisible(false);
			new StartupTask(this).execute();
			new Handler().postDelayed(new DelayedStartRunnable(this), 3000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the first-launch path fills guidePages, so on later launches this loop is skipped.
		if (guidePages != null && guidePages.size() > 0) {
			for (View perPage : (List<View>) guidePages) {
				Drawable d = ((ImageView) perPage).getDrawable();
				if (d instanceof BitmapDrawable) {
					BitmapUtil.recycle(((BitmapDrawable) d).getBitmap());
				}
			}
		}
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_skip:
			navigateToHome(getIntent());// 此处无论点击跳过还是自动跳完，都跳到主页
			break;

		default:
			break;
		}
	}
}
