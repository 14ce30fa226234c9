/*
 * Builds the settings screen: account login and logout, local switches, flow and balance warnings,
 * a desktop overlay, an update check and links to other screens. Views are looked up once in
 * onCreate and all clicks go through onClick, which sends each view id to a toggle, dialog or
 * navigation helper. On each onStart, applyUserInfo reads the current user and loads per-mobile
 * values from AnalyticsTracker, stored under keys that begin with the phone number. Network
 * queries hand their results to the shared handler, and the notification methods raise status-bar
 * alerts. onResume can run one deep-link action from the "Schme_Path" extra.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.UpdateInfo;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.desktop.SurfDeskTopService;
import com.sytelin.mobileclient.ui.resolver.GprsResolver;
import com.sytelin.mobileclient.ui.resolver.RealTimeCallsResolver;
import com.sytelin.mobileclient.ui.resolver.SoftUpdateResolver;
import com.sytelin.mobileclient.ui.util.UpdateDialogManager;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.LogUtil;
import com.sytelin.mobileclient.utils.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Settings activity that is its own click listener, so every switch, row and button in the layout
 * goes through onClick.
 */
public class SettingActivity extends BaseActivity implements OnClickListener{
	
	final static String TAG = SettingActivity.class.getSimpleName();


	private RelativeLayout productIntroItem;	
	private RelativeLayout versionUpdateItem;	  //检查升级
	private Button loginButton;	
	private Button logoutButton;
	private ImageView pushSwitch;				//消息提醒开关
	ImageView flowWarnSwitch;
	ImageView surfDeskTopSwitch;
	private ImageView imsiSwitch;				//IMSI
	private ImageView autoSyncSwitch;			//自动同步
	private RelativeLayout changePwdItem;		//密码修改
	private RelativeLayout forgetPwdItem;		//点击忘记密码
	private RelativeLayout feedbackItem;		//提交意见	
	private RelativeLayout shareItem;			//分享	
	private RelativeLayout callHelpItem;		//帮助	
	private RelativeLayout clearCacheItem;		//清除缓存	
	private RelativeLayout flowWarnItem;
	private RelativeLayout charWarnItem;
	
	private SharedPreferences pushPrefs;
	private SharedPreferences imsiPrefs;
	
	/**
	 * Built in onCreate and used only by applyServiceSwitch to run its checkUpdate step.
	 */
	private UpdateDialogManager serviceSwitchHelper;
	
	UpdateInfo serviceInfo;
	TextView versionText;
	TextView flowWarnText;
	TextView charWarnText;
	NotificationManager notificationManager;
	NotificationManager warnNotificationManager;
	
	/**
	 * Local copies of the switch states, each mirrored onto its ImageView through setSelected, so
	 * that the selected state is what the user sees.
	 */
	boolean pushEnabled;
	boolean surfDeskTopEnabled;
	private boolean imsiEnabled;
	
	boolean flowAlertShown=false;
	boolean charAlertShown=false;
	/**
	 * Starts true, so a logged-in user with no stored "_warn" value sees the warning switch on and
	 * both warning rows shown.
	 */
	boolean flowWarnEnabled=true;
	private boolean autoSyncEnabled=true;
	/**
	 * Chooses how the flow warning is read: true for a megabyte amount kept under
	 * "_mobile_flow_warn", false for a percentage kept under "_mobile_flow_chart".
	 */
	boolean flowWarnByValue=true;
	/**
	 * Shared by every resolver this class creates (calls, GPRS, software update), so network
	 * results come back through this one handler.
	 */
	Handler handler=new SettingActivityHandler(this);
	/**
	 * Lets the deep-link extra run only once: handleSchemeAction clears it, so a later onResume on
	 * the same intent does not repeat the action.
	 */
	private boolean readSchemeExtra=true;
	
	/**
	 * Records whether the latest update check was asked for by the user (true) or started quietly
	 * from onCreate (false).
	 */
	boolean updateCheckForced=false;
	private SoftUpdateResolver updateDialog=null;
	
	/** 弹出提示余额不足的通知条 */
	void showLowBalanceNotification(float value){
		
		// Uses the "notification" service name string, which is the same value as
		// Context.NOTIFICATION_SERVICE.
		NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
		
		//设置点击通知条的事件
		Intent openIntent=new Intent();
		openIntent.setPackage(MainApplication.getInstance().getPackageName());
		// The tap sends a broadcast to this package's own receiver, with an extra asking it to
		// open a web view, and does not start an activity.
		openIntent.setAction("com.service.notification.new.NOTI_ACTION");
		openIntent.putExtra("isToWebViewActivity", true);
		// 87654 is used both as the PendingIntent request code and as the notification id below. A
		// second low-balance alert therefore replaces the first, and FLAG_UPDATE_CURRENT refreshes
		// the extras of the existing PendingIntent.
		PendingIntent contentIntent = PendingIntent.getBroadcast(this,
				87654, openIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		SimpleDateFormat formatter = new SimpleDateFormat ("HH : mm");
		Date curDate =    new Date(System.currentTimeMillis());//获取当前时间  
		String      str       =   formatter.format(curDate);  
		
		Notification notification = new Notification();
		notification.icon = R.drawable.sending_success;
		RemoteViews contentView = new RemoteViews(MainApplication.getInstance().getPackageName(),R.layout.notificationcustom_layout);//通知的layout
		// The amount is printed with Java's float formatting, so a threshold of 10 appears as
		// "10.0".
		contentView.setTextViewText(R.id.tips_content_text, "您当前话费余额已不足"+value+"元，请尽快充值！");
		contentView.setTextViewText(R.id.tips_time_text, str);//更新通知的时间
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		// FLAG_AUTO_CANCEL removes the notification from the bar once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(87654, notification);
		String mobile=MainApplication.getInstance().getUserMobile();
		if(!TextUtils.isEmpty(mobile)){
			// Marks that the alert was shown for this number on today's yyyy-MM-dd date, giving
			// one key per mobile per day. Nothing is recorded when no user mobile is known.
			AnalyticsTracker.getInstance(this).put(mobile+"_"+getCurrentDate()+"_notitied", true);
		}
	}
	
	/** 更新账户状态显示 */
	void applyUserInfo(UserInfo userInfo) {
		
		// A non-null user means someone is logged in: only the logout button is shown, and the
		// stored per-mobile settings are loaded.
		if(userInfo!=null){
			
			loginButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
			String mobile = userInfo.getMobile();
			
			if(!TextUtils.isEmpty(mobile)){
				Object warnObj = AnalyticsTracker.getInstance(this).get(mobile+"_warn");
				// The instanceof checks make a missing key or one of the wrong type leave the
				// field at its current value, so the defaults hold until a Boolean has been
				// stored.
				if(warnObj instanceof Boolean){
					flowWarnEnabled=(Boolean)warnObj;
				}
				Object desktopObj = AnalyticsTracker.getInstance(this).get(mobile+"_overl");
				if(desktopObj instanceof Boolean){
					surfDeskTopEnabled=(Boolean)desktopObj;
				}
				Object fwIsValueSelect=AnalyticsTracker.getInstance(this).get(mobile+"_mobile_flow_warn_isValueSelect");
				if(fwIsValueSelect instanceof Boolean){
					flowWarnByValue=(Boolean)fwIsValueSelect;
				}
			}
			
			flowWarnSwitch.setSelected(flowWarnEnabled);
			if(flowWarnEnabled){
				if(!TextUtils.isEmpty(mobile)){
					if(flowWarnByValue){
						// Each text field keeps its present, trimmed text when the stored string
						// is empty, so an empty key never blanks out a value already on screen.
						flowWarnText.setText(TextUtils.isEmpty(AnalyticsTracker.getInstance(this).getString(mobile+"_mobile_flow_warn"))
												 ? flowWarnText.getText().toString().trim()
												 : AnalyticsTracker.getInstance(this).getString(mobile+"_mobile_flow_warn"));
					} else {
						flowWarnText.setText(TextUtils.isEmpty(AnalyticsTracker.getInstance(this).getString(mobile+"_mobile_flow_chart"))
								 ? flowWarnText.getText().toString().trim()
								 : AnalyticsTracker.getInstance(this).getString(mobile+"_mobile_flow_chart"));
					}
					
					charWarnText.setText(TextUtils.isEmpty(AnalyticsTracker.getInstance(this).getString(mobile+"_mobile_char_warn"))
							 ? charWarnText.getText().toString().trim()
							 : AnalyticsTracker.getInstance(this).getString(mobile+"_mobile_char_warn"));
				}
				// 查询话费或者流量
				queryRealTimeCalls();
				queryGprsUsage();
			}
			
			surfDeskTopSwitch.setSelected(surfDeskTopEnabled);
			// The field is cleared first so that toggleSurfDeskTop flips it back to true. For a
			// logged-in user with a mobile, that persists "_overl" again and starts the overlay
			// service, which restores the saved state.
			if(surfDeskTopEnabled){
				surfDeskTopEnabled=false;
				toggleSurfDeskTop();
			}
			
			refreshWarnItems();
			
		} else {
			// Logged out: login is offered, both switches are shown off, and the two warning rows
			// are hidden whatever the flag fields hold.
			loginButton.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);
			
			flowWarnSwitch.setSelected(false);
			surfDeskTopSwitch.setSelected(false);
			flowWarnItem.setVisibility(View.GONE);
			charWarnItem.setVisibility(View.GONE);
		}
	
	}

	/**
	 * Maps a deep-link path code "L1" to "L7" onto the same helpers onClick uses. An unknown code
	 * runs nothing, but it still clears readSchemeExtra, so the extra is never read again on this
	 * intent.
	 */
	private void handleSchemeAction(String path){

		readSchemeExtra=false;
		
		if(path.equals("L1")){//密码修改
			openPwdModify();
		}else if(path.equals("L2")){//忘记密码
			openForgetPwd();
		}else if(path.equals("L3")){//产品介绍
			openProductIntro();
		}else if(path.equals("L4")){//帮助
			openCallHelp();
		}else if(path.equals("L5")){//版本升级
			checkVersionUpdate(true);
		}else if(path.equals("L6")){//分享
			openShare();
		}else if(path.equals("L7")){//提交意见反馈
			openFeedback();
		}
	}

	/** 发出剩余流量不足的通知条 */
	void showFlowNotification(String warnFlow){
		
		// Built the same way as showLowBalanceNotification but with its own action and id 45678,
		// so the flow and balance alerts can appear side by side without replacing each other.
		NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
		
		//设置点击通知条的事件
		Intent openIntent=new Intent();
		openIntent.setPackage(MainApplication.getInstance().getPackageName());
		openIntent.setAction("com.service.notification.new.flow.NOTI_ACTION");
		PendingIntent contentIntent = PendingIntent.getBroadcast(this,
				45678, openIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		SimpleDateFormat formatter = new SimpleDateFormat ("HH : mm");
		Date curDate =    new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		
		Notification notification = new Notification();
		notification.icon = R.drawable.sending_success;
		// 通知栏显示所用到的布局文件
		RemoteViews contentView = new RemoteViews(MainApplication.getInstance().getPackageName(),R.layout.notificationcustom_layout);
		//设置显示的内容
		contentView.setTextViewText(R.id.tips_content_text, "您当前时间段内剩余流量已不足"+warnFlow);
		contentView.setTextViewText(R.id.tips_time_text, str);
		
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(45678, notification);

		String mobile = MainApplication.getInstance().getUserMobile();
		if(!TextUtils.isEmpty(mobile)){
			// Day-scoped marker for the flow alert, with a "_flow_notitied" suffix so that it
			// differs from the balance marker.
			AnalyticsTracker.getInstance(this).put(mobile+"_"+getCurrentDate()+"_flow_notitied", true);
		}
		
	}
	
	/**
	 * Does nothing until serviceInfo has been set. A status other than "1" passes the info and the
	 * requested flag on to serviceSwitchHelper.checkUpdate.
	 */
	void applyServiceSwitch(boolean enable){
		
		if(serviceInfo!=null && !serviceInfo.getStatus().equals("1")){
			serviceSwitchHelper.checkUpdate(serviceInfo, enable);
		}
	}
	
	/**
	 * Returns today's local date as yyyy-MM-dd, the middle part of the per-day notification keys.
	 */
	final String getCurrentDate(){
		
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Date curDate =    new Date(System.currentTimeMillis());
		return formatter.format(curDate);
		
	}
	
	/**
	 * Must run right after setContentView and before anything reads the view fields, since every
	 * later method uses these references.
	 */
	private void initViews() {
		
		productIntroItem = (RelativeLayout) findViewById(R.id.info_item);	
		versionUpdateItem = (RelativeLayout) findViewById(R.id.about_item);	
		versionText = (TextView) findViewById(R.id.version_info_tv);	
		loginButton = (Button) findViewById(R.id.id_login_button);	
		logoutButton = (Button) findViewById(R.id.id_logout_button);
		pushSwitch = (ImageView) findViewById(R.id.push_switch);	
		flowWarnSwitch = (ImageView) findViewById(R.id.flow_warn_switch);
		surfDeskTopSwitch = (ImageView) findViewById(R.id.surf_desktop_switch);
		imsiSwitch = (ImageView) findViewById(R.id.imsi_switch);	
		autoSyncSwitch = (ImageView) findViewById(R.id.auto_sync_switch);
		changePwdItem = (RelativeLayout) findViewById(R.id.change_pwd_item);
		forgetPwdItem = (RelativeLayout) findViewById(R.id.forget_pwd_item);	
		shareItem = (RelativeLayout) findViewById(R.id.share_item);
		feedbackItem = (RelativeLayout) findViewById(R.id.suggestion_item);
		callHelpItem = (RelativeLayout) findViewById(R.id.call_item);
		clearCacheItem = (RelativeLayout) findViewById(R.id.clr_cache_item);
		flowWarnItem = (RelativeLayout) findViewById(R.id.flow_warn_item);
		charWarnItem = (RelativeLayout) findViewById(R.id.char_warn_item);
		
		flowWarnText = (TextView) findViewById(R.id.flow_warn_text);
		charWarnText = (TextView) findViewById(R.id.char_warn_text);
		
		// These three get their click listener here, and bindClickListeners covers the rest.
		// Together they give every case in onClick a listener.
		flowWarnItem.setOnClickListener(this);
		charWarnItem.setOnClickListener(this);
		surfDeskTopSwitch.setOnClickListener(this);
		
		((TitleWidget)findViewById(R.id.settingtitlebar)).setTitleButtonEvents(new SettingTitleBackListener(this));
		
	}
	
	private void bindClickListeners(){
	
		productIntroItem.setOnClickListener(this);
		versionUpdateItem.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		pushSwitch.setOnClickListener(this);
		imsiSwitch.setOnClickListener(this);
		autoSyncSwitch.setOnClickListener(this);
		changePwdItem.setOnClickListener(this);
		forgetPwdItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		shareItem.setOnClickListener(this);
		callHelpItem.setOnClickListener(this);
		flowWarnSwitch.setOnClickListener(this);
		clearCacheItem.setOnClickListener(this);
		
	}
	
	private void confirmClearCache(){
		
		// The DialogConfig arguments are the message, then the cancel text, confirm text and
		// title. The dialog's own listeners are handed the config so they can act on it.
		final DialogConfig config=new DialogConfig("您确定要清除缓存吗?", getResources().getString(R.string.button_cancel), getResources().getString(R.string.sure), getResources().getString(R.string.title_hints));
		
		config.setPositiveListener(new SettingClearCacheClickListener(SettingActivity.this,config));
		config.setNegativeListener(new SettingCancelDialogClickListener(SettingActivity.this,config));
		DialogUtils.showConfirmDialog(this, config, false);
		
	}
	
	private void showCharWarnDialog() {
		
		// The current on-screen value is captured before the dialog opens, so both the input and
		// the save listener start from what the row showed.
		final String warnValue=charWarnText.getText().toString().trim();
		
		// The dialog is built once and reused. Its input and button listeners are still looked up
		// and set again on every call, so the save listener always holds the latest warnValue.
		if(charWarnDialog == null){//如果已经保存引用就不重新创建
			charWarnDialog = DialogUtils.createDialog(this,R.layout.flow_keyboard_layout);
		}
		
		charWarnInput = (EditText) charWarnDialog.findViewById(R.id.num_value);
		
		// An empty value leaves whatever the reused input held before, and the cursor goes to the
		// end of any value filled in.
		if(!TextUtils.isEmpty(warnValue)){
            charWarnInput.setText(warnValue);
            charWarnInput.setSelection(warnValue.length());
		}
		
		charWarnDialog.findViewById(R.id.keyboard_close).setOnClickListener(new SettingCopyClickListener(SettingActivity.this));	
		charWarnDialog.findViewById(R.id.keyboard_save).setOnClickListener(new BalanceWarnSaveClickListener(SettingActivity.this,warnValue));
		
		try{
			charWarnDialog.show();
		}catch(Exception e){
			LogUtil.log(TAG, e.toString());
		}
		
	}
	
	
	private void showFlowWarnDialog() {
		
		String warnValue = flowWarnText.getText().toString().trim();
		// Same reuse as the balance dialog. This layout has two inputs, one for a megabyte amount
		// and one for a percentage.
		if(flowWarnDialog == null){//如果已经保存引用就不重新创建
			flowWarnDialog = DialogUtils.createDialog(this,R.layout.flow_percent_layout);
		}
		
		flowMbInput = (EditText) flowWarnDialog.findViewById(R.id.sms_mb_value);
		flowPercentInput = (EditText) flowWarnDialog.findViewById(R.id.sms_f_value);
		// The current text is stripped of its unit and put into the input that matches the mode.
		// For example, "50M" with flowWarnByValue true fills the MB box with "50", and "20%" with
		// it false fills the percent box with "20".
		if(flowWarnByValue){
			if(warnValue.contains("%")){
				flowMbInput.setText(flowWarnText.getText().toString().replaceAll("%", ""));
			} else {
				flowMbInput.setText(flowWarnText.getText().toString().replaceAll("M", ""));
			}
		} else {
			if(warnValue.contains("M")){
				flowPercentInput.setText(flowWarnText.getText().toString().replaceAll("M", ""));
			} else {
				flowPercentInput.setText(flowWarnText.getText().toString().replaceAll("%", ""));
			}
		}
		mbOptionIcon = (ImageView) flowWarnDialog.findViewById(R.id.sms_mb_icon);
		percentOptionIcon = (ImageView) flowWarnDialog.findViewById(R.id.sms_percent_icon);
		percentOption = (RelativeLayout) flowWarnDialog.findViewById(R.id.sms_percent);
		mbOption=(RelativeLayout) flowWarnDialog.findViewById(R.id.sms_mb);
		
		// The option marked as selected follows the text's unit rather than flowWarnByValue: "%"
		// selects percent, anything else selects MB. When the text is empty, the option icons keep
		// their earlier state.
		if(!TextUtils.isEmpty(warnValue)){
			if(warnValue.contains("%")){
				mbOptionIcon.setSelected(false);
				percentOptionIcon.setSelected(true);
				flowPercentInput.requestFocus();
			}else{
				mbOptionIcon.setSelected(true);
				percentOptionIcon.setSelected(false);
				flowMbInput.requestFocus();
			}
		}
		percentOption.setOnClickListener(new SettingSelectFlowClickListener(SettingActivity.this));
		mbOption.setOnClickListener(new SettingSelectCharClickListener(SettingActivity.this));	
		flowMbInput.setOnFocusChangeListener(new SettingTypeFocusChangeListener(SettingActivity.this));
		flowPercentInput.setOnFocusChangeListener(new SettingFocusChangeListener(SettingActivity.this));
		flowWarnDialog.findViewById(R.id.keyboard_close).setOnClickListener(new SettingKeyboardClickListener(SettingActivity.this));
		flowWarnDialog.findViewById(R.id.keyboard_save).setOnClickListener(new FlowWarnSaveClickListener(SettingActivity.this,warnValue));
		
		try{
			flowWarnDialog.show();
		}catch(Exception e){
			LogUtil.log(TAG, e.toString());
		}

	}
	
	/**
	 * Flips the overlay flag and updates the switch before checking login, so the user sees the
	 * click even when it is then undone.
	 */
	private void toggleSurfDeskTop(){
		surfDeskTopEnabled = !surfDeskTopEnabled;
		surfDeskTopSwitch.setSelected(surfDeskTopEnabled);
		
		if(!MainApplication.getInstance().isLoggedIn()){
			final DialogConfig config=new DialogConfig("使用此功能请先登录！", getResources().getString(R.string.button_cancel), getResources().getString(R.string.sure), getResources().getString(R.string.title_hints));
			config.setNegativeListener(new SettingOptionToggleClickListener(SettingActivity.this,config));
			config.setPositiveListener(new SettingSelectTypeClickListener(SettingActivity.this,config));
			DialogUtils.showConfirmDialog(this, config, false);
			// The same as surfDeskTopEnabled = !surfDeskTopEnabled, which undoes the earlier flip.
			// A logged-out user keeps the old state and is shown the login prompt.
			surfDeskTopEnabled = !surfDeskTopEnabled ? true : false;
			surfDeskTopSwitch.setSelected(surfDeskTopEnabled);
		}else{
			String mobile=MainApplication.getInstance().getUserMobile();
			// With no mobile known, the state is not saved and the overlay is stopped whatever the
			// flag says.
			if(!TextUtils.isEmpty(mobile)){
				AnalyticsTracker.getInstance(this).put(mobile+"_overl", surfDeskTopEnabled);
				if(surfDeskTopEnabled){
					SurfDeskTopService.startIfEnabled(this);
				}else{
					SurfDeskTopService.stopOverlay(this);
				}
			} else {
				SurfDeskTopService.stopOverlay(this);
			}
			
		}
		
	}
	
	private void toggleAutoSync(){
		autoSyncEnabled=!autoSyncEnabled;
		autoSyncSwitch.setSelected(autoSyncEnabled);
		LogUtil.d("xxl", autoSyncEnabled+"");
		// Saves the new auto-sync state through NetworkChecker, which onCreate reads again next
		// time.
		NetworkChecker.setEnabled(this, autoSyncEnabled);
	}
	
	private void toggleFlowWarn(){
		
		// Follows the same pattern as toggleSurfDeskTop: flip first, then undo it in the
		// logged-out branch.
		flowWarnEnabled = !flowWarnEnabled;
		flowWarnSwitch.setSelected(flowWarnEnabled);
		
		if(!MainApplication.getInstance().isLoggedIn()){
			final DialogConfig config=new DialogConfig("使用此功能请先登录！", getResources().getString(R.string.button_cancel), getResources().getString(R.string.sure), getResources().getString(R.string.title_hints));
			config.setNegativeListener(new SettingWiFiToggleClickListener(SettingActivity.this,config));
			config.setPositiveListener(new SettingSelectDialogClickListener(SettingActivity.this,config));
			DialogUtils.showConfirmDialog(this, config, false);
			flowWarnEnabled = !flowWarnEnabled ? true : false;
			flowWarnSwitch.setSelected(flowWarnEnabled);
		}else{
			
			// Called before the per-mobile write, so the warning rows appear or vanish even when
			// no mobile is known to persist the flag.
			refreshWarnItems();
			String mobile=MainApplication.getInstance().getUserMobile();
			if(!TextUtils.isEmpty(mobile)){
				AnalyticsTracker.getInstance(this).put(mobile+"_warn", flowWarnEnabled);
			}
			
			if(flowWarnEnabled){
				
				// When turning warnings on, the values shown now are saved as the user's
				// thresholds, so applyUserInfo will read them back on the next start.
				String charValue = charWarnText.getText().toString().trim();
				String flowValue = flowWarnText.getText().toString().trim();
				
				if(!TextUtils.isEmpty(mobile)){
					AnalyticsTracker.getInstance(this).put(mobile+"_mobile_char_warn", charValue);
					AnalyticsTracker.getInstance(this).put(mobile+"_mobile_flow_warn", flowValue);
				}
				
				// 查询话费或者流量
				queryRealTimeCalls();
				queryGprsUsage();
				
			} else {
				// Turning warnings off stops the background warning service that
				// queryRealTimeCalls starts.
				FlowWarnService.stop(this);
			}
		}
	}

	/**
	 * Sends the real-time call charge query, whose result goes to RealTimeCallsResolver on the
	 * shared handler, and also starts FlowWarnService. Each caller that queries balance therefore
	 * also starts the service.
	 */
	final void queryRealTimeCalls(){
		
		String warnCallCmd="jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"queryRealTimeCalls\",\"busiNum\":\"SSHF\"},\"dynamicDataNodeName\":\"queryRealTimeCalls_node\"}]";
		HttpJsonResolver.requestJson(SettingActivity.this, warnCallCmd, new RealTimeCallsResolver(handler));
		FlowWarnService.start(this);
		
	}

	final void queryGprsUsage(){
		
		String warnGprsCmd="jsonParam=[{\"dynamicURI\":\"/queryGprs\",\"dynamicParameter\":{\"method\":\"queryTotalAndUsedGprsNew\",\"flushFlag\":\"@1\"},\"dynamicDataNodeName\":\"queryGprs_node\"}]";
		// The command has an "@1" placeholder, which is passed with "0" through
		// NetworkHelper.fillPlaceholders before being sent. The parsed result goes to GprsResolver
		// on the shared handler.
		HttpJsonResolver.requestJson(SettingActivity.this, NetworkHelper.fillPlaceholders(warnGprsCmd, "0"), new GprsResolver(handler));
		
	}
	
	private void openShare(){
		openActivity(ShareActivity.class);
	}	
	
	private void openCallHelp(){
		WebViewLauncher.startWebViewWithLogin(this, "http://203.0.113.10:32815/clientWap/cjwt.html", true);
	}	
	
	private void openFeedback(){
		openActivity(FeedBackActivity.class);
	}
	
	private void openForgetPwd() {
		openActivity(ForgetPwdActivity.class);
	}
	
	private void openPwdModify() {
		// Uses request code 8192, the same code the login button passes to requireLoginForResult.
		openActivityForResult(PwdModiAcitvity.class, null, 8192);
	}
	
	private void togglePush() {
		pushEnabled = !pushEnabled;
		pushSwitch.setSelected(pushEnabled);
		LogUtil.e(TAG, "isNeedPush = "+pushEnabled);
		// commit() writes to disk synchronously, so the new push state is stored before this
		// method goes on.
		SharedPreferences.Editor editor=pushPrefs.edit();
		editor.putBoolean("push_state", pushEnabled);
		editor.commit();
		
		if(pushEnabled) {
			String mobile = MainApplication.getInstance().getUserMobile();
			LogUtil.d(TAG, "mobile = "+mobile);

			// Builds a width*height string, for example "1080*1920", from the current display
			// metrics.
			DisplayMetrics dm=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int mWidth=dm.widthPixels;
			int mHeight=dm.heightPixels;

			String mResolution = new StringBuilder().append(mWidth).append("*")
						.append(mHeight).toString();
		}
		
	}

	private void toggleImsi() {
		imsiEnabled = !imsiEnabled;
		imsiSwitch.setSelected(imsiEnabled);
		LogUtil.d("lwlwlw", imsiEnabled+"");
		// Stored in a preferences file named "imsi_state" under the key of the same name. onCreate
		// reads it back with a default of true.
		SharedPreferences.Editor editor=imsiPrefs.edit();
		editor.putBoolean("imsi_state", imsiEnabled);
		editor.commit();
	}
	
	/**
	 * Synchronized on the activity instance. The actual logout runs in SettingExitClickListener,
	 * only after the user confirms.
	 */
	private synchronized void confirmLogout(){

		final DialogConfig config=new DialogConfig("您确定要注销登录吗?", getResources().getString(R.string.button_cancel), getResources().getString(R.string.sure), getResources().getString(R.string.title_hints));
		config.setPositiveListener(new SettingExitClickListener(SettingActivity.this,config));
		config.setNegativeListener(new SettingDismissDialogClickListener(SettingActivity.this,config));
		DialogUtils.showConfirmDialog(this, config, false);
			
	}
	
	private void openProductIntro(){
		openActivity(ProdIntrActivtiy.class);
	}
	
	private void saveScreenResolution(){

		DisplayMetrics dm=new DisplayMetrics();
		SharedPreferences.Editor editor0;
		// Saves the display's pixel width and height to the "mobile_resolution" preferences file
		// every time the activity is created.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mWidth=dm.widthPixels;
		int mHeight=dm.heightPixels;
		
		editor0 = getSharedPreferences("mobile_resolution", MODE_PRIVATE).edit();
		editor0.putInt("width", mWidth);
		editor0.putInt("height", mHeight);
		editor0.commit();
		
		String mobile = MainApplication.getInstance().getUserMobile();
		SharedPreferences pushStatePrefs = getSharedPreferences("push_xml", MODE_PRIVATE);
		
		boolean defSwitch = true;
		if(pushStatePrefs!=null){
			// Reads the push flag with the same default of true that onCreate uses.
			defSwitch = pushStatePrefs.getBoolean("push_state", true);
		}

	}
	
	/**
	 * The flow and balance warning rows are always shown or hidden together, following
	 * flowWarnEnabled.
	 */
	protected void refreshWarnItems(){
		
		if(flowWarnEnabled){
			flowWarnItem.setVisibility(View.VISIBLE);
			charWarnItem.setVisibility(View.VISIBLE);
		} else {
			flowWarnItem.setVisibility(View.GONE);
			charWarnItem.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void finishWithLoginResult(UserInfo userInfo, boolean success) {
		super.finishWithLoginResult(userInfo, success);

		// Runs after the base handling and replaces the RESULT_OK set in onCreate, so the caller
		// gets 8193 once a login result has come through here.
		setResult(8193);
	}

	@Override
	public void onClick(View v) {
		// Each case matches a view that initViews or bindClickListeners registered with this
		// listener. Ids that have no case do nothing.
		switch (v.getId()) {
		
		case R.id.info_item:
			openProductIntro();
			break;
			
		case R.id.id_login_button:
			requireLoginForResult(8192);
			break;
			
		case R.id.id_logout_button:
			confirmLogout();
			break;
			
		case R.id.push_switch:
			togglePush();
			break;
			
		case R.id.imsi_switch:
			toggleImsi();
			break;

		case R.id.auto_sync_switch:
			toggleAutoSync();
			break;
			
		case R.id.flow_warn_item:
			showFlowWarnDialog();
			break;
		
		case R.id.char_warn_item:
			showCharWarnDialog();
			break;
		
		case R.id.change_pwd_item:
			openPwdModify();
			break;
		
		case R.id.forget_pwd_item:
			openForgetPwd();
			break;
		
		case R.id.about_item:
			checkVersionUpdate(true);
			break;
			
		case R.id.share_item:
			openShare();
			break;
			
		case R.id.suggestion_item:
			openFeedback();
			break;
			
		case R.id.flow_warn_switch:
			toggleFlowWarn();
			break;
			
		case R.id.surf_desktop_switch:
			toggleSurfDeskTop();
			break;	
			
		case R.id.clr_cache_item:
			confirmClearCache();
			break;
			
		case R.id.call_item:
			openCallHelp();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RESULT_OK is the default result for the caller, and finishWithLoginResult overwrites it.
		setResult(RESULT_OK);
		setContentView(R.layout.activity_setting);
		
		serviceSwitchHelper=new UpdateDialogManager(this);
		
		// initViews has to come before the preference reads below, because they call setSelected
		// on the switch views it looks up.
		initViews();
		bindClickListeners();
		
		pushPrefs=getSharedPreferences("push_xml", MODE_PRIVATE);
		// The push and IMSI switches both default to on when nothing has been stored yet.
		pushEnabled=pushPrefs.getBoolean("push_state", true);
		pushSwitch.setSelected(pushEnabled);
		
		imsiPrefs = getSharedPreferences("imsi_state", MODE_PRIVATE);
		imsiEnabled=imsiPrefs.getBoolean("imsi_state", true);
		imsiSwitch.setSelected(imsiEnabled);
		
		autoSyncEnabled= NetworkChecker.isEnabled(this);
		autoSyncSwitch.setSelected(autoSyncEnabled);
		
		LogUtil.d("lwlwlw", imsiEnabled+"");
		// A quiet update check (forCheck false) runs on every creation. The row click and the "L5"
		// deep link run it with true.
		checkVersionUpdate(false);
		saveScreenResolution();

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		String schemePath="";
		// The extra is read only while readSchemeExtra is still set. A null or empty path is
		// skipped by the isEmpty check.
		if(readSchemeExtra){
			schemePath=getIntent().getStringExtra("Schme_Path");
		}
		if(!TextUtils.isEmpty(schemePath)){
			handleSchemeAction(schemePath);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// applyUserInfo runs first, so the flags below already hold the stored per-mobile values
		// when a user is logged in.
		applyUserInfo(MainApplication.getInstance().getCurrentUser());
		if(MainApplication.getInstance().isLoggedIn()){
			flowWarnSwitch.setSelected(flowWarnEnabled);
			refreshWarnItems();
			String mobile=MainApplication.getInstance().getUserMobile();
			if(flowWarnEnabled){
				String charValue = charWarnText.getText().toString().trim();
				String flowValue = flowWarnText.getText().toString().trim();
				// The texts on screen, which applyUserInfo may just have filled from storage, are
				// written back to the per-mobile keys before the queries run again.
				if(!TextUtils.isEmpty(mobile)){
					AnalyticsTracker.getInstance(this).put(mobile+"_mobile_char_warn", charValue);
					AnalyticsTracker.getInstance(this).put(mobile+"_mobile_flow_warn", flowValue);
				}
				
				// 查询话费或者流量
				queryRealTimeCalls();
				queryGprsUsage();
			}
		}else{
			// Runs after applyUserInfo(null) and keeps the switch off, as that call set it.
			flowWarnSwitch.setSelected(false);
		}
	}
	
	/**
	 * Views from the cached warning dialogs, looked up again each time a dialog opens. They stay
	 * null until the matching dialog is first shown.
	 */
	private RelativeLayout percentOption;
	private RelativeLayout mbOption;
	EditText charWarnInput;
	EditText flowMbInput;
	EditText flowPercentInput;
	ImageView mbOptionIcon;
	ImageView percentOptionIcon;
	
	Dialog flowWarnDialog;
	Dialog charWarnDialog;

	/**
	 * Creates one SoftUpdateResolver on first use and reuses it, resetting its request code to
	 * R.string.title_checking on every call.
	 */
	private SoftUpdateResolver getUpdateDialog(){
		
		if(updateDialog==null){
			updateDialog = new SoftUpdateResolver(handler);
		}
		updateDialog.setRequestCode(R.string.title_checking);
		
		return updateDialog;
	}
	
	private void checkVersionUpdate(boolean forCheck){
		
		updateCheckForced = forCheck;
		String checkUpdateCmd="jsonParam=[{\"dynamicURI\":\"/softUpdate\",\"dynamicParameter\":{\"method\":\"versionUpgradeInfo\"},\"dynamicDataNodeName\":\"softUpdate_Node\"}]";
		// The 900000L value and the forCheck flag are passed unchanged to HttpJsonResolver, and
		// the response goes to the shared update resolver.
		HttpJsonResolver.requestJson(SettingActivity.this, checkUpdateCmd, 900000L, forCheck, getUpdateDialog());
		
	}
	
	
}
