/*
 * Application singleton that starts background services and configures the image loader and crash
 * handler at process start. It also serves as a global access point for package info, screen
 * metrics, toasts and the current user. getInstance returns the object only after onCreate has
 * run. The current user is read first from the static currentUser field and otherwise from the
 * AnalyticsTracker cache under "mainUserBean", the key the login handler writes.
 */
package com.sytelin.mobileclient;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cydatix.online.smsapi.SmsPlus;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sytelin.mobileclient.crashreport.AppExceptionHandler;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.services.HnmccFlowCountService;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.FileUtil;
import com.sytelin.mobileclient.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Override")
public class MainApplication extends Application {

	public static int debugFlag = 0;

	/**
	 * Filled lazily by loadPackageInfo. It stays null if the package lookup fails, which the
	 * version getters turn into "" or 0.
	 */
	private static PackageInfo packageInfo;
	private static MainApplication instance;
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

	public boolean testMode = false;

	/**
	 * 是否关闭全局崩溃/异常处理，默认不禁用
	 */
	public boolean crashHandlerDisabled = false;

	public static int pageWidth;
	public static int pageHeight;

	/**
	 * The home screen's current tab (its menu id), kept across the home activity's restarts.
	 */
	public static int currentTab;
	public static int currentTabId;

	/**
	 * 全局当前用户，为空时从缓存中读取，具体参见getCurrentUser方法
	 * 
	 * @see #getCurrentUser()
	 */
	public static UserInfo currentUser;

	public static MainApplication getInstance() {
		return instance;
	}

	/**
	 * 加载应用程序信息PackageInfo
	 */
	private void loadPackageInfo() {
		PackageManager packageManager = this.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initImageLoader() {
		// UNIVERSAL IMAGE LOADER SETUP
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).build();

		File cacheDir = FileUtil.getDirectory(StoragePaths.imageCacheDir);

		// Three loader threads at priority NORM_PRIORITY - 1 (4), newest requests first, a 2 MB
		// LRU memory cache, and a disk cache with no size limit in the image cache directory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1).tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new LruMemoryCache((1024 * 1024 * 2))).memoryCacheSizePercentage(13)
				.discCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(defaultOptions)
				.build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public int scaleWidth(int origin) {
		// Scales a length from a 480-pixel-wide design to the screen: on a 720-pixel screen, an
		// origin of 100 becomes 720 / 480 * 100 = 150.
		return (int) (getInstance().getScreenWidth() / 480.0F * origin);
	}

	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	public void showLongToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	public int scaleHeight(int origin) {
		// Same scaling against an 800-pixel design height: a 1280-pixel screen turns 100 into 160.
		return (int) (getInstance().getScreenHeight() / 800.0F * origin);
	}

	public void showShortToast(String message) {
		Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
	}

	public PackageInfo getPackageInfo2() {
		// Unlike the cached packageInfo field, this looks the package up on every call and never
		// returns null, falling back to an empty PackageInfo.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.error("MainApplication", e.toString());
		}
		if (packageInfo == null)
			packageInfo = new PackageInfo();
		return packageInfo;
	}

	public void showToastRes(int stringRes) {
		Toast.makeText(MainApplication.getInstance(), getString(stringRes), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 返回当前程序版本名
	 * 
	 * @see #getPackageInfo2()
	 * @see #getVersionCode()
	 */
	public String getVersionName() {
		if (packageInfo == null) {
			loadPackageInfo();
		}
		return (packageInfo != null) ? packageInfo.versionName : "";
	}

	public String getAppDataDir() {
		if (packageInfo == null)
			loadPackageInfo();
		return (packageInfo != null && packageInfo.applicationInfo != null) ? packageInfo.applicationInfo.dataDir : "";
	}

	/**
	 * 当前程序代码版本号，同{@link android.content.pm.PackageInfo#versionCode}
	 * 
	 * @see android.content.pm.PackageInfo#versionCode
	 */
	public int getVersionCode() {
		if (packageInfo == null) {
			loadPackageInfo();
		}

		return (packageInfo != null) ? packageInfo.versionCode : 0;
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth() {
		return getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕高度
	 */
	public int getScreenHeight() {
		return getInstance().getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取屏幕密度
	 */
	public float getScreenDensity() {
		return getInstance().getResources().getDisplayMetrics().density;
	}

	public UserInfo getCurrentUser() {
		if (currentUser != null) {
			return currentUser;
		}
		Object obj = AnalyticsTracker.get(this).getAsObject("mainUserBean");
		// A cached object of any other type counts as no user, so the result is null.
		return (obj == null || !(obj instanceof UserInfo)) ? null : (UserInfo) obj;
	}

	/**
	 * 获取当前登陆的用户手机号码，如果没有登陆则为null
	 */
	public String getUserMobile() {
		return (getCurrentUser() != null) ? getCurrentUser().getMobile() : null;
	}

	/**
	 * 判断是否已经存在登陆用户
	 */
	public boolean isLoggedIn() {
		return getCurrentUser() != null;
	}

	/**
	 * 默认同步时间
	 */
	public List getDefaultSyncTimes() {
		// A new list is built on each call, so a caller's changes do not carry over to later
		// calls.
		List resultList = new ArrayList();
		resultList.add("07:00:00");
		resultList.add("15:00:00");
		resultList.add("23:00:00");

		return resultList;
	}

	public List getDefaultFlowTimes() {
		List resultList = new ArrayList();
		resultList.add("07:00:00");
		resultList.add("15:00:00");
		resultList.add("23:00:00");

		return resultList;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance is non-null for everything started after this line.
		instance = this;

		FlowWarnService.startFlowWarnService(this);
		HnmccFlowCountService.startFlowCountService(this);
		
		initImageLoader();

		loadPackageInfo();
		// The global uncaught-exception handler is installed only while crashHandlerDisabled is
		// false.
		if (!crashHandlerDisabled) {
			Thread.setDefaultUncaughtExceptionHandler(AppExceptionHandler.getAppExceptionHandler());
		}

		SmsPlus.init(this);

		// Card messages are enabled only when SmsPlus, after init, reports that they should be.
		if (SmsPlus.shouldEnableCard(this)) {
			SmsPlus.enableCardMessage(this);
		}

		SmsPlus.init(this);
		if (SmsPlus.shouldEnableCard(this)) {
			SmsPlus.enableCardMessage(this);
		}
	}

}
