/*
 * Started service that owns the overlay window. onCreate adds an OverLayoutView through
 * WindowManager and sends message 0 to its SurfDeskTopHandler, and onDestroy removes the view when
 * overlayAdded is set. startIfEnabled and stopOverlay use a package-scoped action intent, and
 * startIfEnabled only starts the service when the user's overlay setting is on.
 * collectHomePackages fills AppState.cachedList, which OverLayoutView.update() checks against the
 * foreground package.
 */
package com.sytelin.mobileclient.ui.desktop;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.storage.AppState;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class SurfDeskTopService extends Service {

	private OverLayoutView overlayView = null;
	private WindowManager windowManager;
	private LayoutParams layoutParams;
	/**
	 * Static, so all service instances share it. It becomes true when a new view is added and
	 * false when an existing view is only laid out again.
	 */
	private static boolean overlayAdded = false;
	private Handler handler = new SurfDeskTopHandler(this);

	@Override
	public IBinder onBind(Intent arg0) {
		// Returns null, so the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		addOverlayView();
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (overlayAdded && (windowManager != null) && (overlayView != null)) 
		{
			windowManager.removeView(overlayView);
		}
	}
	
	/** 启动服务 **/
	public static void startIfEnabled(Context context) {
		if (MainApplication.getInstance().isLoggedIn()) {
			String userMobile = MainApplication.getInstance().getUserMobile();
			Object showOverlays = AnalyticsTracker.getInstance(context).getObject(userMobile + "_overl");
			
			// A missing or non-Boolean setting does not start the service.
			if ((showOverlays instanceof Boolean) && ((Boolean)showOverlays)) {
				context.startService(new Intent("com.sytelin.mobileclient.ui.desktop.SurfDeskTopService").setPackage(context.getPackageName()));
			}
		}
	}

	/** 关闭服务 **/
	public static void stopOverlay(Context context) {
		context.stopService(new Intent("com.sytelin.mobileclient.ui.desktop.SurfDeskTopService").setPackage(context.getPackageName()));
	}
	
	public void addOverlayView() {
		windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		layoutParams = ((MainApplication) getApplication()).getWindowParams();
		// TYPE_PHONE with FLAG_NOT_FOCUSABLE draws over other apps without taking key focus. The
		// window starts at the top-left corner, sized to its content.
		layoutParams.type = LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;

		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;

		// A second call reuses the existing view and only reapplies the params.
		if (overlayView == null) {
			overlayView = new OverLayoutView(this);
			windowManager.addView(overlayView, layoutParams);
			overlayAdded = true;
		} else {
			windowManager.updateViewLayout(overlayView, layoutParams);
			overlayAdded = false;
		}
	}
	
	@SuppressWarnings("unchecked")
	final void collectHomePackages() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// One entry per home-screen activity, so a package with several such activities appears
		// more than once. The list is replaced each call, not appended to.
		List<ResolveInfo> localList = getPackageManager().queryIntentActivities(intent, 0);
		AppState.cachedList = new ArrayList();
		for (ResolveInfo info : localList) {
			ActivityInfo activityInfo = info.activityInfo;
			String packageName = activityInfo.packageName;
			AppState.cachedList.add(packageName);
		}
	}
}
