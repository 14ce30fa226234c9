/*
 * Backs the settings screen: it inflates the settings list, wires each row and switch to onClick,
 * and from there opens other screens, toggles the push, overlay and usage-warning options, and
 * runs the upgrade check and download. Login state arrives through onStart and onLoginResult and
 * passes through updateLoginState. That method reloads per-number options from PrefsStore, whose
 * keys are prefixed with the mobile number, and when warnings are on it fires the call-charge and
 * data queries, whose callbacks are given the shared handler. Version data arrives through
 * onVersionInfo and drives both the upgrade badge and checkUpgrade. onCreate must run first: it
 * sets context, registers the notification receiver, starts the push client and fetches the
 * notification manager that later calls rely on.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.service.pushservice.PushClient;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.config.AppConstants;
import com.sytelin.mobileclient.net.NetRequest;
import com.sytelin.mobileclient.net.JsonParams;
import com.sytelin.mobileclient.listener.VersionListener;
import com.sytelin.mobileclient.listener.LoginResultListener;
import com.sytelin.mobileclient.model.VersionInfo;
import com.sytelin.mobileclient.model.LoginInfo;
import com.sytelin.mobileclient.ui.activity.FeedBackActivity;
import com.sytelin.mobileclient.ui.activity.ForgetPwdActivity;
import com.sytelin.mobileclient.ui.activity.ProdIntrActivtiy;
import com.sytelin.mobileclient.ui.activity.PwdModiAcitvity;
import com.sytelin.mobileclient.ui.activity.ShareActivity;
import com.sytelin.mobileclient.ui.callback.UpgradeCallback;
import com.sytelin.mobileclient.ui.callback.RealTimeCallsCallback;
import com.sytelin.mobileclient.ui.callback.GprsCallback;
import com.sytelin.mobileclient.utils.PrefsStore;
import com.sytelin.mobileclient.utils.WebViewLauncher;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.ConfirmDialog;
import com.sytelin.mobileclient.utils.DownloadFiles;
import com.sytelin.mobileclient.utils.Logger;
import com.sytelin.mobileclient.utils.ApkInstaller;
import com.sytelin.mobileclient.utils.DeviceInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * <strong>我的设置</strong>
 */
public class SettingFragment extends BaseFragment implements
		View.OnClickListener, VersionListener, LoginResultListener {

	/**
	 * Tag passed to every Logger call in this class.
	 */
	static final String				TAG									=	SettingFragment.class.getSimpleName();

	private ImageView				pushSwitch;											// 通知开关
	private Button					loginButton;
	private Button					logoutButton;
	private RelativeLayout 			productIntroLayout;					// 产品介绍
	private RelativeLayout 			upgradeLayout;							// 版本升级

	private RelativeLayout 			feedbackLayout;						// 意见反馈
	private RelativeLayout 			shareLayout;							// 分享得流量
	TextView							upgradeBadge;											// 版本更新提示
	private RelativeLayout 			faqLayout;									// 常见问题
	private RelativeLayout 			flowWarnItem;							// 流量提醒
	private RelativeLayout 			charWarnItem;							// 话费余额提醒
	ImageView							warnSwitch;													// 流量提醒开关

	private RelativeLayout 			mbUnitLayout;							// 流量提醒: MB
	private RelativeLayout 			percentUnitLayout;						// 流量提醒: 百分比
	TextView							flowWarnValue;										// 流量提醒值
	TextView							charWarnValue;										// 话费余额提醒值
	ImageView							mbCheck;
	ImageView							percentCheck;
	Dialog								flowWarnDialog;
	Dialog								charWarnDialog;
	EditText							mbInput;
	EditText							percentInput;
	EditText							charWarnInput;
	NotificationManager 				notificationService;

	private View					rootView;
	Context							context;

	/**
	 * Handle returned by NetRequest.download; it is set only while a download started here is
	 * running and is cleared by cancelDownload.
	 */
	com.b.a.a.ac							downloadTask;
	/**
	 * The push_xml preferences opened in onCreate; togglePush writes push_state here, the same key
	 * that initPushService reads at startup.
	 */
	private SharedPreferences				prefs;
	/**
	 * Obtained in onCreate and used to post and cancel the download notification with id 0.
	 */
	NotificationManager						notificationManager;
	/**
	 * Built lazily by showDownloadNotification and reused on each call until cancelDownload sets
	 * it back to null.
	 */
	Notification							ongoingNotification;
	RemoteViews								notificationViews;


	ImageView						overlaySwitch;										// 悬浮球开关
	VersionInfo						versionInfo;										// 版本信息
	private RelativeLayout 			pwdModifyLayout;						// 密码修改
	private RelativeLayout 			forgetPwdLayout;						// 忘记密码


	PushClient    					pushManager;										// 推送


	/**
	 * Restored per mobile number from the _overl key in updateLoginState and written back by
	 * toggleOverlay.
	 */
	boolean							overlayEnabled;										// 悬浮球是否允许显示
	boolean							flowValueInMb	= true;								// 流量提醒值是否以MB为单位(默认为mb,否则为百分比)
	boolean							loginChecked	= false;
	/**
	 * Loaded in onCreate from push_state, defaulting to true when the key is absent, and flipped
	 * by togglePush.
	 */
	boolean							pushEnabled;										// 是否允许接收推送
	boolean							notificationShown;
	int								downloadProgress;
	/**
	 * Restored per number from the _warn key and flipped by toggleWarn; updateWarnItems uses it to
	 * decide whether both warning rows are visible.
	 */
	boolean							warnEnabled;

	boolean							pendingUpdate	= false;

	/**
	 * Created with a reference to this fragment and handed to the upgrade, call-charge and data
	 * callbacks.
	 */
	Handler							handler			= new FragmentHandler(this);

	/**
	 * Created with a reference to this fragment; it is registered in onCreate and unregistered in
	 * onDestroy, so those two calls must stay paired.
	 */
	private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);
	

	/**
	 * 显示下载通知栏
	 */
	private void showDownloadNotification() {
		// The notification and its RemoteViews are built only once; later calls re-post the same
		// object under id 0, the id that cancelDownload removes.
		if (ongoingNotification == null) {
			notificationViews = new RemoteViews(context.getPackageName(), R.layout.notification_download);
			// Below API 11 the cancel button is hidden. From API 11 on, the button sends a
			// broadcast whose action and category match the filter in
			// registerNotificationReceiver, so notificationReceiver gets the tap.
			if (Build.VERSION.SDK_INT<11){
	    		notificationViews.setViewVisibility(R.id.noti_cancel, View.GONE);
	    	}else{
	    		Intent intent = new Intent("com.hnmcc.receiver.notification");
	    		intent.setAction("com.hnmcc.receiver.notification");
	    		intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    		PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
	    		notificationViews.setOnClickPendingIntent(R.id.noti_cancel, contentIntent);
	    	}

			// An intent with no action or component serves as the content intent for the
			// notification body.
			PendingIntent localPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

			ongoingNotification = new Notification(R.drawable.logo, "河南掌厅升级", System.currentTimeMillis());
			ongoingNotification.contentView = notificationViews;
			ongoingNotification.contentIntent = localPendingIntent;
			// FLAG_ONGOING_EVENT keeps the user from swiping the notification away while the
			// download runs; cancel(0) is what removes it.
			ongoingNotification.flags = Notification.FLAG_ONGOING_EVENT;
		}
		notificationManager.notify(0, ongoingNotification);
	}

	/**
	 * Stores the screen size under width and height in the mobile_resolution preferences. It then
	 * builds the push client with that size, the current mobile number (an empty string when there
	 * is none) and the device identifiers, applies the saved push_state and starts the client.
	 * Called from onCreate; pushManager is null until then, and togglePush and onDestroy both use
	 * it.
	 */
	private void initPushService() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		SharedPreferences sharedPreferences = context.getSharedPreferences("mobile_resolution", Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("width", width);
		editor.putInt("height", height);
		editor.commit();

		String mobile = MainApplication.getInstance().getMobile();

		// 初始化推送
		pushManager = new PushClient(context, width, height,
				TextUtils.isEmpty(mobile) ? "" : mobile, DeviceInfo.getDeviceId(),
				DeviceInfo.getDeviceModel(), DeviceInfo.getChannelTag(), DeviceInfo.getVersionTag());
		sharedPreferences = context.getSharedPreferences("push_xml",
				Activity.MODE_PRIVATE);

		if (sharedPreferences != null) {
			// With no saved state the default true enables push.
			boolean need = sharedPreferences.getBoolean("push_state", true);
			pushManager.setEnabled(need);
		}
		pushManager.start();
	}

	/**
	 * 取消下载
	 */
	final void cancelDownload() {
		// Does nothing unless both the notification and the task exist, so a second call, or a
		// call with no download running, has no effect. Otherwise it stops the task, removes
		// notification 0 and clears the fields, so the next download builds a fresh notification.
		if (ongoingNotification != null && downloadTask != null) {
			downloadTask.a(true);
			notificationManager.cancel(0);
			notificationShown = false;
			ongoingNotification = null;
			downloadTask = null;
		}
	}

	/**
	 * 话费余额低于阈值时的通知
	 * @param chargeValue
	 */
	private void showBalanceNotification(float chargeValue) {
		// Posts an auto-cancelling notification with id 87654 that shows the balance and the
		// current time in HH : mm form; tapping it sends a package-scoped broadcast with
		// isToWebViewActivity set to true. It then stores a flag under mobile_yyyy-MM-dd_notitied,
		// so each number gets one key per calendar day. With no mobile number, nothing is stored.
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notifiIntent = new Intent();
		notifiIntent.setPackage(MainApplication.getInstance().getPackageName());
		notifiIntent.setAction("com.service.notification.new.NOTI_ACTION");
		notifiIntent.putExtra("isToWebViewActivity", true);
		// Request code 87654 with FLAG_UPDATE_CURRENT makes each new alert update the extras of
		// the existing pending intent instead of adding another.
		PendingIntent pIntent = PendingIntent.getBroadcast(getActivity(), 87654, notifiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		SimpleDateFormat sdf = new SimpleDateFormat("HH : mm");
		Date datetime = new Date();
		String str_time = sdf.format(datetime);
		Notification notification = new Notification();
		notification.icon = R.drawable.logo;

		RemoteViews view = new RemoteViews(MainApplication.getInstance().getPackageName(), R.layout.notification_text);
		view.setTextViewText(R.id.notification_text, "您当前话费余额已不足" + chargeValue + "元，请尽快充值！");
		view.setTextViewText(R.id.date, str_time);
		notification.contentView = view;
		notification.contentIntent = pIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(87654, notification);


		String mobile = MainApplication.getInstance().getMobile();
		if (!TextUtils.isEmpty(mobile)) {
			PrefsStore.getInstance(context).put(mobile + "_" + getTodayDate() + "_notitied", true);
		}
	}

	/**
	 * With login info, it swaps the buttons and restores three per-number options. Each option is
	 * applied only when the stored value is a Boolean, so a missing key keeps the current field
	 * value. Without login info, it shows the login button and turns both switches and warning
	 * rows off in the view only; the fields are left untouched.
	 */
	private void updateLoginState(LoginInfo loginInfo) {
		if (loginInfo != null) {
			loginButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);

			String mobile = loginInfo.getMobile();
			if (!TextUtils.isEmpty(mobile)) {
				Object isOptened = PrefsStore.getInstance(context).get(mobile + "_warn");
				if (isOptened instanceof Boolean) {
					warnEnabled = (Boolean) isOptened;
				}

				Object overViewOpened = PrefsStore.getInstance(context).get(mobile + "_overl");
				if (overViewOpened instanceof Boolean) {
					overlayEnabled = (Boolean) overViewOpened;
				}

				Object isValueSelect = PrefsStore.getInstance(context).get(mobile + "_mobile_flow_warn_isValueSelect");
				if (isValueSelect instanceof Boolean) {
					flowValueInMb = (Boolean) isValueSelect;
				}
			}

			warnSwitch.setSelected(warnEnabled);
			// When warnings are on, each value label is refilled from the text saved for this
			// number, and the MB or percent key is chosen by flowValueInMb. If nothing is saved,
			// the label keeps its own trimmed text.
			if (warnEnabled) {
				if (!TextUtils.isEmpty(mobile)) {
                    String flowWarnFromSP = null;
					if (flowValueInMb) {//提醒值选择的是flow
                        flowWarnFromSP = PrefsStore.getInstance(context).getString(mobile + "_mobile_flow_warn");
                        if(TextUtils.isEmpty(flowWarnFromSP)){//flow未被赋值
                            String localFlowWarnText = flowWarnValue.getText().toString().trim();
                            flowWarnValue.setText(localFlowWarnText);
                        }else{
                            flowWarnValue.setText(flowWarnFromSP);
                        }
					} else {//chart
                        flowWarnFromSP = PrefsStore.getInstance(context).getString(mobile + "_mobile_flow_chart");
                        if(TextUtils.isEmpty(flowWarnFromSP)){
                            String localFlowWarnText = flowWarnValue.getText().toString().trim();
                            flowWarnValue.setText(localFlowWarnText);
                        }else{
                            flowWarnValue.setText(flowWarnFromSP);
                        }
					}
                    String chartWarnFromSP = PrefsStore.getInstance(context).getString(mobile + "_mobile_char_warn");
                    if(TextUtils.isEmpty(chartWarnFromSP)){//同上
                        String localChartWarnText = charWarnValue.getText().toString().trim();
                        charWarnValue.setText(localChartWarnText);
                    }else{
                        charWarnValue.setText(chartWarnFromSP);
                    }

				}

                // Both queries run on every login update while warnings are on, so fresh charge
                // and data figures come back through handler.
                queryRealTimeCalls();
				queryGprs();
			}

			overlaySwitch.setSelected(overlayEnabled);
			// The flag is cleared first because toggleOverlay flips it. A stored true becomes
			// false here, then toggleOverlay turns it back to true, selects the switch and writes
			// _overl again. If the user is not logged in, toggleOverlay instead reverts the flip
			// and shows the login prompt.
			if (overlayEnabled) {
				overlayEnabled = false;
				toggleOverlay();
			}

			// Runs last so the row visibility matches the warnEnabled value just restored.
			updateWarnItems();
		} else {
			loginButton.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);
			warnSwitch.setSelected(false);
			overlaySwitch.setSelected(false);
			flowWarnItem.setVisibility(View.GONE);
			charWarnItem.setVisibility(View.GONE);
		}
	}

	/**
	 * A null argument starts a fresh server check instead of changing the badge. Status "2" shows
	 * the badge, and any other or empty status hides it; "2" is also the status that checkUpgrade
	 * treats as an available update.
	 */
	private void updateUpgradeBadge(VersionInfo newVersionInfo) {
		if (newVersionInfo == null) {
			checkVersionUpdate();
		} else {
			String updateStatus = newVersionInfo.getUpdateStatus();
			if (!TextUtils.isEmpty(updateStatus) && updateStatus.equals("2")) {
				upgradeBadge.setVisibility(View.VISIBLE);
			} else {
				upgradeBadge.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Receives the first entry of the Schme_Path argument. L4 and L6 both open password
	 * modification, and unknown codes are ignored; newpath must not be null.
	 */
	private void navigateToPath(String newpath) {
		if (newpath.equals("L1")) {
			openProductIntro();
		} else if (newpath.equals("L2")) {
			openFaq();
		} else if (newpath.equals("L3")) {//版本升级
			checkUpgrade();
		} else if (newpath.equals("L4")) {//密码修改
			openPwdModify();
		} else if (newpath.equals("L5")) {//忘记密码
			openForgetPwd();
		} else if (newpath.equals("L6")) {//密码修改
			openPwdModify();
		} else if (newpath.equals("L7")) {//意见反馈
			openFeedback();
		}
	}

	/**
	 * 下载升级包
	 * 
	 * @param newVersionInfo
	 */
	private void downloadUpgradePackage(VersionInfo newVersionInfo) {
		// Returns quietly on null info or an empty URL. The file name is the part after the last
		// slash, so a URL ending in /files/app.apk gives app.apk. When external storage is
		// mounted, an existing file of that name in DOWNLOAD_DIR is installed directly. Otherwise
		// the notification is posted and a download starts into a temp file from DownloadFiles,
		// with DownloadCallback given the temp file and the final name.
		if (newVersionInfo == null) {
			return;
		}
		String apkUrl = newVersionInfo.getDownloadUrl();
		if (TextUtils.isEmpty(apkUrl)) {
			return;
		}

		String fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
		String sdcardState = Environment.getExternalStorageState();
		// Any storage state other than MEDIA_MOUNTED only shows a toast.
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			File saveFolder = new File(AppConstants.DOWNLOAD_DIR);
			if (!saveFolder.exists()) {
				saveFolder.mkdirs();
			}
			File saveFile = new File(saveFolder, fileName);
			if (saveFile.exists()) {//不再重复下载
				ApkInstaller.getInstance().install(context, saveFile);
			} else {
				showDownloadNotification();
				// The download is started only when the URL contains a slash and the derived name
				// is non-empty.
				if(!TextUtils.isEmpty(apkUrl) && apkUrl.contains("/") && !TextUtils.isEmpty(fileName)){
					File tmpSaveFile = DownloadFiles.getTempFile(fileName);
					downloadTask = NetRequest.download(context, apkUrl, null, new DownloadCallback(this, tmpSaveFile, fileName, tmpSaveFile));
				}
				
			}
		} else {
			showToast("未检测到SD卡，请插入SD卡");
		}
	}

	/**
	 * Same pattern as showBalanceNotification, but with id 45678, no isToWebViewActivity extra,
	 * and a per-day flag key ending in _flow_notitied. Because the ids differ, the two alerts do
	 * not replace each other.
	 */
	private void showFlowNotification(String flowValue) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notifiIntent = new Intent();
		notifiIntent.setPackage(MainApplication.getInstance().getPackageName());
		notifiIntent.setAction("com.service.notification.new.NOTI_ACTION");
		PendingIntent pIntent = PendingIntent.getBroadcast(getActivity(), 45678, notifiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		SimpleDateFormat sdf = new SimpleDateFormat("HH : mm");
		Date datetime = new Date();
		String str_time = sdf.format(datetime);
		Notification notification = new Notification();
		notification.icon = R.drawable.logo;

		RemoteViews view = new RemoteViews(MainApplication.getInstance().getPackageName(), R.layout.notification_text);
		view.setTextViewText(R.id.notification_text, "您当前时间段内剩余流量已不足" + flowValue);
		view.setTextViewText(R.id.date, str_time);
		notification.contentView = view;
		notification.contentIntent = pIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(45678, notification);

		String mobile = MainApplication.getInstance().getMobile();
		if (!TextUtils.isEmpty(mobile)) {
			PrefsStore.getInstance(context).put(mobile + "_" + getTodayDate() + "_flow_notitied", true);
		}
	}


	/**
	 * Returns the local date in yyyy-MM-dd form, used to build the once-per-day notification keys.
	 */
	final String getTodayDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}

	/**
	 * Registered on context, the activity, so it must be unregistered on the same context, as
	 * onDestroy does.
	 */
	private void registerNotificationReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.hnmcc.receiver.notification");
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		context.registerReceiver(notificationReceiver, filter);
	}

	/**
	 * 检索界面元素
	 */
	private void findViews() {
		// Must run after rootView is inflated and before bindClickListeners or any code that reads
		// these fields. The warning rows and the overlay switch get their click listener here and
		// the rest get it in bindClickListeners; every one of them routes to onClick.
		productIntroLayout = (RelativeLayout) rootView.findViewById(R.id.setttingListView_product_intro_layout);
		upgradeLayout = (RelativeLayout) rootView.findViewById(R.id.setttingListView_upgrade_layout);
		upgradeBadge = (TextView) rootView.findViewById(R.id.setttingListView_upgrade_badge);
		loginButton = (Button) rootView.findViewById(R.id.setttingListView_login_button);
		logoutButton = (Button) rootView.findViewById(R.id.setttingListView_logout_button);
		pushSwitch = (ImageView) rootView.findViewById(R.id.setttingListView_push_switch);
		warnSwitch = (ImageView) rootView.findViewById(R.id.setttingListView_warn_switch);
		overlaySwitch = (ImageView) rootView.findViewById(R.id.setttingListView_overlay_switch);

		pwdModifyLayout = (RelativeLayout) rootView.findViewById(R.id.setttingListView_pwd_modify_layout);
		forgetPwdLayout = (RelativeLayout) rootView.findViewById(R.id.setttingListView_forget_pwd_layout);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.setttingListView_share_layout);
		feedbackLayout  = (RelativeLayout) rootView.findViewById(R.id.setttingListView_feedback_layout);
		faqLayout = (RelativeLayout) rootView.findViewById(R.id.setttingListView_faq_layout);

		flowWarnItem = (RelativeLayout) rootView.findViewById(R.id.setttingListView_warn_view_flow);
		charWarnItem = (RelativeLayout) rootView.findViewById(R.id.setttingListView_warn_view_char);
		flowWarnValue = (TextView) rootView.findViewById(R.id.setttingListView_warn_flow_value);
		charWarnValue = (TextView) rootView.findViewById(R.id.setttingListView_warn_char_value);

		flowWarnItem.setOnClickListener(this);
		charWarnItem.setOnClickListener(this);
		overlaySwitch.setOnClickListener(this);
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {
		productIntroLayout.setOnClickListener(this);
		upgradeLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		pushSwitch.setOnClickListener(this);

		pwdModifyLayout.setOnClickListener(this);
		forgetPwdLayout.setOnClickListener(this);
		feedbackLayout .setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		faqLayout.setOnClickListener(this);

		warnSwitch.setOnClickListener(this);
	}

	/**
	 * 初始化界面状态
	 */
	private void initViewState() {
		// Applies any version info that arrived before the views existed; if none has arrived,
		// this starts a server check.
		updateUpgradeBadge(versionInfo);
		pushSwitch.setSelected(pushEnabled);
		TextUtils.isEmpty(MainApplication.getInstance().getMobile());
	}

	/**
	 * 版本升级检查
	 */
	private void checkVersionUpdate() {
		// The reply is handled by UpgradeCallback, which is given handler.
		NetRequest.request(context, "jsonParam=[{\"dynamicURI\":\"/softUpdate\",\"dynamicParameter\":{\"method\":\"versionUpgradeInfo\"},\"dynamicDataNodeName\":\"softUpdate_Node\"}]", new UpgradeCallback(handler));
	}

	/**
	 * 显示话费预警弹框
	 */
	private void showCharWarnDialog() {
		// The dialog is built once and reused, but the input and button listeners are looked up
		// and replaced on every call. As a result, the confirm listener receives the label text as
		// it was when the dialog opened. An empty label leaves the input as it was.
		String chargeValue = charWarnValue.getText().toString().trim();

		if (charWarnDialog == null) {
			charWarnDialog = DialogUtils.createDialog(context, R.layout.dialog_char_warn);
		}

		charWarnInput = (EditText) charWarnDialog.findViewById(R.id.dialog_char_et);
		if (!TextUtils.isEmpty(chargeValue)) {
			charWarnInput.setText(chargeValue);
			charWarnInput.setSelection(chargeValue.length());
		}

		charWarnDialog.findViewById(R.id.dialogButtonLayer_cancel_button).setOnClickListener(new CharWarnCancelListener(this));//取消按钮
		charWarnDialog.findViewById(R.id.dialogButtonLayer_ok_button).setOnClickListener(new CharWarnConfirmListener(this, chargeValue));
		// A failure in show is only logged.
		try {
			charWarnDialog.show();
		} catch (Exception e) {
			Logger.error(TAG, e.toString());
		}

	}

	/**
	 * 显示流量预警弹框
	 */
	private void showFlowWarnDialog() {
		// The label carries its unit, M or %, while the inputs take the bare number.
		String flowValue = flowWarnValue.getText().toString().trim();

		if (flowWarnDialog == null) {
			flowWarnDialog = DialogUtils.createDialog(context, R.layout.dialog_basic);
		}
		
		mbInput = (EditText) flowWarnDialog.findViewById(R.id.dialog_flow_et_mb);
		percentInput = (EditText) flowWarnDialog.findViewById(R.id.dialog_flow_et_percent);

		// In MB mode a label of 50M puts 50 in the MB input; a label of 20% has its % stripped,
		// and 20 goes into the MB input. Percent mode does the same with the percent input.
		if (flowValueInMb) {// 当通知提醒设置为流量值时才从提示框中回显输入值
			if (flowValue.contains("%")) {//防止流量值写成百分比形式
				String per = flowWarnValue.getText().toString().replaceAll("%", "");
				mbInput.setText(per);
			}else{
				String per = flowWarnValue.getText().toString().replaceAll("M", "");
				mbInput.setText(per);
			}
		} else {//flowValueInMb == false
			if (flowValue.contains("M")) {
				String per = flowWarnValue.getText().toString().replaceAll("M", "");
				percentInput.setText(per);
			}else{
				String per = flowWarnValue.getText().toString().replaceAll("%", "");
				percentInput.setText(per);
			}
		}
		
		
		mbCheck = (ImageView) flowWarnDialog.findViewById(R.id.dialog_flow_mb_iv);
		percentCheck = (ImageView) flowWarnDialog.findViewById(R.id.dialog_flow_percent_iv);
		mbUnitLayout = (RelativeLayout) flowWarnDialog.findViewById(R.id.dialog_flow_rl_percent);
		percentUnitLayout = (RelativeLayout) flowWarnDialog.findViewById(R.id.dialog_flow_rl_mb);
		
		// The unit marks follow the label text, not flowValueInMb. Any % selects percent and
		// focuses its input, and anything else selects MB. An empty label leaves both marks and
		// focus as they were.
		if(!TextUtils.isEmpty(flowValue)){
			if(flowValue.contains("%")){
				mbCheck.setSelected(false);
				percentCheck.setSelected(true);
				percentInput.requestFocus();
			}else{
				mbCheck.setSelected(true);
				percentCheck.setSelected(false);
				mbInput.requestFocus();
			}
		}
		
		mbUnitLayout.setOnClickListener(new MbUnitClickListener(this));
		percentUnitLayout.setOnClickListener(new PercentUnitClickListener(this));
		mbInput.setOnFocusChangeListener(new PercentFocusListener(this));
		percentInput.setOnFocusChangeListener(new MbFocusListener(this));
		
		flowWarnDialog.findViewById(R.id.dialogButtonLayer_cancel_button).setOnClickListener(new FlowWarnCancelListener(this));
		// The confirm listener gets the label text from before any editing.
		flowWarnDialog.findViewById(R.id.dialogButtonLayer_ok_button).setOnClickListener(new FlowWarnConfirmListener(this, flowValue));
		try {
			flowWarnDialog.show();
		} catch (Exception e) {
			Logger.error(TAG, e.toString());
		}
		
	}

	/**
	 * 设置悬浮球
	 */
	private void toggleOverlay() {
		// The flip happens first. If the user is not logged in, a login prompt is shown and the
		// flag and switch are flipped back, so nothing changes and nothing is stored. When logged
		// in, the new state is saved under the number's _overl key.
		overlayEnabled = !overlayEnabled;
		overlaySwitch.setSelected(overlayEnabled);

		if (!MainApplication.getInstance().isLogin()) {
			ConfirmDialog promptDialog = new ConfirmDialog("使用此功能请先登录！", getResources().getString(R.string.cancel), getResources().getString(R.string.ok));
			promptDialog.setCancelListener(new LoginPromptCancelListener(this, promptDialog));
			promptDialog.setConfirmListener(new LoginPromptConfirmListener(this, promptDialog));
			DialogUtils.showConfirmDialog(context, promptDialog);
			overlayEnabled = !overlayEnabled;
			overlaySwitch.setSelected(overlayEnabled);
		} else {
			String mobile = MainApplication.getInstance().getMobile();
			if (!TextUtils.isEmpty(mobile)) {
				PrefsStore.getInstance(context).put(mobile + "_overl", overlayEnabled);
			}
		}
	}

	/**
	 * 开关流量提醒
	 */
	private void toggleWarn() {
		// Uses the same flip-and-revert scheme as toggleOverlay. When logged in, it updates the
		// rows and saves the state under _warn. When switching on, it also saves the current label
		// texts as the char and flow values before running both queries.
		warnEnabled = !warnEnabled;
		warnSwitch.setSelected(warnEnabled);

		if (!MainApplication.getInstance().isLogin()) {
			ConfirmDialog promptDialog = new ConfirmDialog("使用此功能请先登录！", getResources().getString(R.string.cancel), getResources().getString(R.string.ok));
			promptDialog.setCancelListener(new WarnLoginCancelListener(this, promptDialog));
			promptDialog.setConfirmListener(new WarnLoginConfirmListener(this, promptDialog));
			DialogUtils.showConfirmDialog(context, promptDialog);
			warnEnabled = !warnEnabled;
			warnSwitch.setSelected(warnEnabled);
		} else {
			updateWarnItems();
			String mobile = MainApplication.getInstance().getMobile();
			if (!TextUtils.isEmpty(mobile)) {
				PrefsStore.getInstance(context).put(mobile + "_warn", warnEnabled);
			}

			if (warnEnabled) {
				String charVal = charWarnValue.getText().toString().trim();
				String flowVal = flowWarnValue.getText().toString().trim();
				if (!TextUtils.isEmpty(mobile)) {
					PrefsStore.getInstance(context).put(mobile + "_mobile_char_warn", charVal);
					PrefsStore.getInstance(context).put(mobile + "_mobile_flow_warn", flowVal);
				}

                queryRealTimeCalls();
				queryGprs();// 获取用户的流量和费用信息
			}
		}
	}

	/**
	 * 查询实时话费
	 */
	final void queryRealTimeCalls(){
        // The request body is a fixed JSON descriptor; the result goes to RealTimeCallsCallback,
        // which is given handler.
        NetRequest.request(context, "jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"queryRealTimeCalls\",\"busiNum\":\"SSHF\"},\"dynamicDataNodeName\":\"queryRealTimeCalls_node\"}]", new RealTimeCallsCallback(handler));
	}

	/**
	 * 获取用户流量信息
	 */
	final void queryGprs() {
		// The template passes through JsonParams.format with "0" before sending, and the reply
		// goes to GprsCallback.
		String gprs = JsonParams.format("jsonParam=[{\"dynamicURI\":\"/queryGprs\",\"dynamicParameter\":{\"method\":\"queryTotalAndUsedGprsNew\",\"flushFlag\":\"@1\"},\"dynamicDataNodeName\":\"queryGprs_node\"}]", "0");
		NetRequest.request(context, gprs, new GprsCallback(handler));
	}


	/**
	 * 打开分享页面
	 */
	private void openShare() {
		openActivity(context, ShareActivity.class);
	}

	/**
	 * 打开FAQ页面
	 */
	private void openFaq() {
		WebViewLauncher.open(context, "常见问题", "http://203.0.113.10:32815/clientWap/cjwt.html", true);
	}

	/**
	 * 打开意见反馈页面
	 */
	private void openFeedback() {
		openActivity(context, FeedBackActivity.class);
	}

	/**
	 * 打开忘记密码页面
	 */
	private void openForgetPwd() {
		openActivity(context, ForgetPwdActivity.class);
	}

	/**
	 * 打开密码修改页面
	 */
	private void openPwdModify() {
		openActivity(context, PwdModiAcitvity.class);
	}

	/**
	 * 本地数据设置是否不接受推送信息
	 */
	private void togglePush() {
		// The new state is committed to push_state before the push client is touched. Turning push
		// on re-registers the client with the number (empty when none), a width*height string such
		// as 1080*1920, and the device id and model, then adds the version and channel tags.
		// Turning it off stops the client for this package.
		pushEnabled = !pushEnabled;
		pushSwitch.setSelected(pushEnabled);
		Logger.info(TAG, "isNeedPush = " + pushEnabled);
		Editor editor = prefs.edit();
		editor.putBoolean("push_state", pushEnabled);
		editor.commit();

		if (pushEnabled) {
			// 重新启动push
			String mobile = MainApplication.getInstance().getMobile();
			Logger.debug(TAG, "mobile = " + mobile);

			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			String resoluton = String.valueOf(width) + "*" + String.valueOf(height);
			pushManager.register(TextUtils.isEmpty(mobile) ? "" : mobile, resoluton, DeviceInfo.getDeviceId(), DeviceInfo.getDeviceModel(), context.getPackageName());
			pushManager.addTag(context.getPackageName(), DeviceInfo.getVersionTag());
			pushManager.addTag(context.getPackageName(), DeviceInfo.getChannelTag());
		} else {
			// 停止push
			pushManager.stop(context.getPackageName());
		}
	}

	/**
	 * 确认注销登录
	 */
	private synchronized void confirmLogout() {
		// Only shows the confirmation dialog; the logout itself runs in LogoutConfirmListener.
		ConfirmDialog promptDialog = new ConfirmDialog("您确定要注销登录吗?", getResources().getString(R.string.cancel), getResources().getString(R.string.ok));

		promptDialog.setConfirmListener(new LogoutConfirmListener(this, promptDialog));
		promptDialog.setCancelListener(new LogoutCancelListener(this, promptDialog));
		DialogUtils.showConfirmDialog(context, promptDialog);
	}

	/**
	 * 检查版本升级情况
	 */
	private void checkUpgrade() {
		// With no version info yet, or with status 1, it tells the user the app is up to date.
		// Status 2 asks for confirmation, using the server message or a default text. Any other
		// status does nothing.
		if (versionInfo == null) {
			showToast("您好，您当前使用的已是最新版掌上营业厅客户端，谢谢！");
		} else {
			String updateStatus = versionInfo.getUpdateStatus();
			if ("2".equals(updateStatus)) {
				String upgradeMsg = versionInfo.getUpgradeMessage();
				if (TextUtils.isEmpty(upgradeMsg)) {
					upgradeMsg = "APP当前有新版本,您需要升级吗?";
				}
				ConfirmDialog promptDialog = new ConfirmDialog(upgradeMsg, "取消", "确认");
				promptDialog.setCancelListener(new UpgradeCancelListener(this, promptDialog));
				promptDialog.setConfirmListener(new UpgradeConfirmListener(this, promptDialog));
				DialogUtils.showConfirmDialog(context, promptDialog);
			} else if ("1".equals(updateStatus)) {
				showToast("您好，您当前使用的已是最新版掌上营业厅客户端，谢谢！");
			}
		}
	}

	/**
	 * 打开产品介绍页面
	 */
	private void openProductIntro() {
		openActivity(context, ProdIntrActivtiy.class);
	}

	/**
	 * 升级版本信息回调
	 * 
	 * @param newVersionInfo
	 */
	@Override
	public void onVersionInfo(VersionInfo newVersionInfo) {
		// Null results are ignored, so an earlier versionInfo is kept. The badge is updated only
		// once findViews has set upgradeBadge, because this callback can arrive before
		// onCreateView; initViewState applies the stored info later.
		if (newVersionInfo != null) {
			versionInfo = newVersionInfo;
			if (upgradeBadge != null) {
				updateUpgradeBadge(newVersionInfo);
			}
		}
	}

	/**
	 * 处理登录注销事件
	 */
	@Override
	public void onLoginResult(LoginInfo loginInfo, int resultCode, int reqCode, Intent data) {
		// Only loginInfo is used; the result and request codes and the data intent are ignored.
		updateLoginState(loginInfo);
	}

	/**
	 * 显示流量提醒输入框
	 */
	protected void updateWarnItems() {
		// Both rows share the visibility given by warnEnabled.
		if (warnEnabled) {
			flowWarnItem.setVisibility(View.VISIBLE);
			charWarnItem.setVisibility(View.VISIBLE);
		} else {
			flowWarnItem.setVisibility(View.GONE);
			charWarnItem.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Every listener set in findViews and bindClickListeners lands here; any other id falls to
		// default and does nothing.
		switch (v.getId()) {
			case R.id.setttingListView_push_switch:
				togglePush();
				break;
			case R.id.setttingListView_overlay_switch:
				toggleOverlay();
				break;
			case R.id.setttingListView_warn_switch:
				toggleWarn();
				break;
			case R.id.setttingListView_logout_button:
				confirmLogout();
				break;
			case R.id.setttingListView_upgrade_layout:
				checkUpgrade();
				break;
			case R.id.setttingListView_login_button:
				toLogin();
				break;
			case R.id.setttingListView_product_intro_layout:
				openProductIntro();
				break;
			case R.id.setttingListView_faq_layout:
				openFaq();
				break;
			case R.id.setttingListView_feedback_layout:
				openFeedback();
				break;
				
			case R.id.setttingListView_warn_view_flow:
				showFlowWarnDialog();
				break;
				
			case R.id.setttingListView_warn_view_char:
				showCharWarnDialog();
				break;
			case R.id.setttingListView_share_layout:
				openShare();
				break;
			case R.id.setttingListView_pwd_modify_layout:
				openPwdModify();
				break;
			case R.id.setttingListView_forget_pwd_layout:
				openForgetPwd();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// context must be set first, because the receiver registration and initPushService below
		// both use it.
		context = this.getActivity();

		registerNotificationReceiver();

		// prefs is kept for togglePush; push_state defaults to true when it has never been
		// written.
		prefs = context.getSharedPreferences("push_xml", Activity.MODE_PRIVATE);
		pushEnabled = prefs.getBoolean("push_state", true);
		Logger.debug(TAG, "isNeedPush =" + pushEnabled);
		initPushService();
		// The download notification path depends on this manager.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are found, wired and initialised in this order because each step uses fields set
		// by the one before it.
		rootView = inflater.inflate(R.layout.layout_settings_list_view, container, false);
		findViews();
		bindClickListeners();
		initViewState();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on onCreate having run, since both pushManager and the receiver registration come
		// from there.
		pushManager.destroy();
		context.unregisterReceiver(notificationReceiver);
	}

	/**
	 * 处理传入的跳转路径参数
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Only the first entry of Schme_Path is acted on; the i == 0 check skips the rest.
		if (getArguments() != null && !getArguments().isEmpty()) {
			ArrayList<String> pathList = getArguments().getStringArrayList("Schme_Path");
			if (pathList == null) {
				return;
			}
			int size = pathList.size();
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					this.navigateToPath(pathList.get(i));
				}
			}
		}
		// Arguments are cleared afterwards so the same path is not handled again on the next
		// resume.
		if (getArguments() != null) {
			getArguments().clear();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs each time the fragment starts, so login changes made on other screens show up when
		// the user returns.
		LoginInfo loginInfo = MainApplication.getInstance().getLoginInfo();
		updateLoginState(loginInfo);
	}

}
