/*
 * Displays a mobile account summary, with shortcuts to other screens: the phone number, monthly
 * spending, balance, data use, points, star level and an unread-count badge. onCreate builds the
 * login helpers. onCreateView binds the views, sends an upgrade request and a captcha request, and
 * then either loads account data or shows the loading view with its login button. Requests go out
 * through HttpJsonResolver with resolvers bound to mainHandler or userInfoHandler.
 * handleMobileInfo and updateUserState render a ServiceBalance and a ClientInfo, and
 * setLoadingState swaps between the loading view and the content. User actions arrive through
 * onClick, onActivityResult, onSchemeLoaded, onRefresh and on139CountNotify.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.db.dao2.ChildrenMenuManager;
import com.sytelin.mobileclient.listener.ActivityResultListener;
import com.sytelin.mobileclient.model.ClientInfo;
import com.sytelin.mobileclient.model.ServiceBalance;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.login.LoginStateChecker;
import com.sytelin.mobileclient.login.MailSessionManager;
import com.sytelin.mobileclient.ui.activity.ActivityRouter;
import com.sytelin.mobileclient.ui.activity.CustomerManagerActivity;
import com.sytelin.mobileclient.ui.activity.DoBusinessHistoryActivity;
import com.sytelin.mobileclient.ui.activity.FamilyGroupNumbersActivity;
import com.sytelin.mobileclient.ui.activity.HasBusinessActivity;
import com.sytelin.mobileclient.ui.activity.HasOpenedBusinessActivity;
import com.sytelin.mobileclient.ui.activity.RealTimeBillActivity;
import com.sytelin.mobileclient.ui.activity.RechargeRecordsActivity;
import com.sytelin.mobileclient.ui.activity.ScoreMActivity;
import com.sytelin.mobileclient.ui.activity.SettingActivity;
import com.sytelin.mobileclient.ui.activity.UserInfoActivity;
import com.sytelin.mobileclient.ui.activity.business.BusinessNavigator;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.fragments.jump.HomeJumper;
import com.sytelin.mobileclient.ui.resolver.MailCountInfo;
import com.sytelin.mobileclient.ui.resolver.MailCountListener;
import com.sytelin.mobileclient.ui.resolver.MyCenterResolver;
import com.sytelin.mobileclient.ui.resolver.SendSmsCodeResolver;
import com.sytelin.mobileclient.ui.resolver.SoftUpdateResolver;
import com.sytelin.mobileclient.ui.resolver.UserInfoResolver;
import com.sytelin.mobileclient.ui.widget.TwoHorizontalText;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.FormatUtils;
import com.sytelin.mobileclient.utils.UrlRouter;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMobileFragment extends BaseFragment implements View.OnClickListener, ActivityResultListener, MailCountListener, PullRefreshListener {
	/**
	 * Created in onCreate; openUserInfo opens the profile screen only when its checkLoginState()
	 * returns false.
	 */
	private LoginStateChecker userInfo;

	/**
	 * Toggled by onToggle: "1" and visible for true, "0" and gone for false.
	 */
	TextView unreadCountText;

	private View rootView;

	private TitleWidget titleWidget = null;

	private ImageView headerImage;

	private TextView nameText;

	/**
	 * Parent of the account rows; setLoadingState shows it exactly when it hides loadingView, and
	 * the reverse.
	 */
	private View contentView;

	private TextView monthConsumptionText;

	private TextView realTimeFeeText;

	private TextView dataPlanText;

	private TextView pointsText;

	/**
	 * Lives inside loadingView; its click reaches the login branch of onClick with request code
	 * 8192.
	 */
	private Button menuButton;

	private Button logoutButton;

	Context context;

	private LinearLayout billLayout;

	private LinearLayout housekeeperLayout;

	private TwoHorizontalText userInfoRow;

	private TextView phoneNumberText;

	LinearLayout starsContainer;

	TextView stateLabelA;

	TextView stateLabelB;

	ImageView stateIconA;

	FrameLayout flA;

	private Button agreementButton;

	private TextView agreementText;

	/**
	 * Keeps only the latest myCenter request, so that a logout result or a logged-out refresh can
	 * cancel it; the client-info request is not stored here.
	 */
	private RequestHandle requestTask;

	private LinearLayout realTimeBillLayout;

	/**
	 * Created in onCreate with this fragment as its listener; callers check it for null because it
	 * does not exist before onCreate runs.
	 */
	private MailSessionManager loginManager;

	/**
	 * Shown while no account data is displayed; onHiddenChanged uses its visibility to tell that
	 * data has not been loaded yet.
	 */
	private View loadingView;

	/**
	 * 显示星星
	 */
	private void showStars(int count, int bg) {
		// Removes the previous icons first, so calling this again for a new level does not pile up
		// stars. Each icon is a 16 dp square with 3 dp margins on both sides. bg 0 keeps the
		// default drawable and bg 1 picks another one. bg 2 picks by count, so level "53" (count
		// 5, bg 2) takes the non-two-star drawable.
		if (starsContainer != null)
			starsContainer.removeAllViews();
		int padding = FormatUtils.dip2px(16.0F);
		int margin = FormatUtils.dip2px(3.0F);
		for (int i = 0; i < count; i++) {
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(padding, padding);
			if (count != 0) {
				layoutParams.leftMargin = margin;
				layoutParams.rightMargin = margin;
			}
			img.setLayoutParams(layoutParams);
			img.setBackgroundResource(2130837872);
			if (bg == 1) {
				img.setBackgroundResource(2130837871);
			} else if (bg == 2) {
				if (count == 2)
					img.setBackgroundResource(2130837870);
				else
					img.setBackgroundResource(2130837869);
			} else
				img.setBackgroundResource(2130837872);
			starsContainer.addView(img);
		}
	}

	/**
	 * Accepts null, for when no request has been sent yet, and cancels only a request that has not
	 * already finished.
	 */
	private void cancelRequest(RequestHandle task) {
		if (task != null)
			if (!task.isFinished())
				task.cancel(true);
	}

	/**
	 * Ignores a null balance. Otherwise it refreshes the phone number, stores the usage age for
	 * the profile screen and fills the four value rows. It then reports four events through
	 * CalneNixHelper.trackEvent every time a balance is shown.
	 */
	private void showMobileInfo(ServiceBalance balance) {
		if (balance != null) {
			showUserName();
			mobileAge = balance.getUsedAge();
			// A null or empty current-month value is shown as "0" rather than being formatted as
			// empty.
			monthConsumptionText.setText(String.format(getResources().getString(2131427553), TextUtils.isEmpty(balance.getCurrentMonth()) ? "0" : balance.getCurrentMonth(), 1));
			realTimeFeeText.setText(String.format(getResources().getString(2131427553), balance.getBalance(), 1));
			dataPlanText.setText(String.format(getResources().getString(2131427554), balance.getUsedFlow(), 1));
			pointsText.setText(balance.getScore());

			HashMap<String, String> webEvents = new HashMap<String, String>();
			webEvents.put(CalneNixHelper.siNameParam, "2002");
			CalneNixHelper.trackEvent(getActivity(), "/ServiceFragment", "本月消费", webEvents);
			HashMap<String,String> map1 = new HashMap<String, String>();
			map1.put(CalneNixHelper.siNameParam, "2001");
			map1.put(CalneNixHelper.siXParam, "20");
			CalneNixHelper.trackEvent(getActivity(), "/MyMobileFragment", "实时话费", map1);
			HashMap<String,String> map2 = new HashMap<String, String>();
			map2.put(CalneNixHelper.siNameParam, "2012");
			map2.put(CalneNixHelper.siXParam, "20");
			CalneNixHelper.trackEvent(getActivity(), "/MyMobileFragment", "流量管家", map2);
			HashMap<String,String> map3 = new HashMap<String, String>();
			map3.put(CalneNixHelper.siNameParam, "JiFen-QN");
			map3.put(CalneNixHelper.siXParam, "20");
			CalneNixHelper.trackEvent(getActivity(), "/MyMobileFragment", "我的积分", map3);
		}
	}

	/**
	 * Switches to the content view before any reply arrives, so it stays visible with its earlier
	 * text if the network is down. autoLogin and isForce only reach notifyLoginView; both data
	 * requests pass force false.
	 */
	private void loadMobileInfo(boolean autoLogin, boolean isForce) {
		showUserName();
		setLoadingState(true);

		if (NetworkHelper.isNetworkAvailable()) {
			requestMyCenterInfo(false);
			requestClientInfo(false);
			notifyLoginView(autoLogin, isForce);
			// The header image is loaded from a fixed path on the file server, and only when the
			// network is available.
			ImageLoader.getInstance().displayImage(HttpJsonResolver.FILE_SERVER_URL + "/files/mymobile/my.png", headerImage);
		}
	}

	/**
	 * Any message that is not a ServiceBalance, including null, returns to the loading view, which
	 * also resets the rows to the loading text.
	 */
	void handleMobileInfo(Object msg) {
		if (msg instanceof ServiceBalance) {
			setLoadingState(true);
			showMobileInfo((ServiceBalance) msg);
		} else
			setLoadingState(false);
	}

	/**
	 * Passes a 15-minute period (900000 ms) and the force flag to HttpJsonResolver; the reply goes
	 * to MyCenterResolver on mainHandler.
	 */
	private void requestMyCenterInfo(boolean force) {
		String param = "jsonParam=[{\"dynamicURI\":\"/myCenter\",\"dynamicParameter\":{\"method\":\"queryMyCenterInfo\"},\"dynamicDataNodeName\":\"myCenter_node\"}]";
		requestTask = HttpJsonResolver.requestJson(context, param, 15 * 60 * 1000L, force, new MyCenterResolver(mainHandler));
	}

	/**
	 * Does nothing until onCreate has created loginManager.
	 */
	private void notifyLoginView(boolean autoLogin, boolean force) {
		if (loginManager != null)
			loginManager.startMailSession(autoLogin, force);
	}

	/**
	 * true shows the content and the logout button and hides the loading view; false does the
	 * reverse, puts the loading text in the four value rows and clears the unread badge. It is a
	 * no-op before onCreateView binds the views, because they are all bound there together.
	 */
	final void setLoadingState(boolean isData) {
		if (loadingView != null && contentView != null) {
			loadingView.setVisibility(isData ? View.GONE : View.VISIBLE);
			contentView.setVisibility(isData ? View.VISIBLE : View.GONE);
			logoutButton.setVisibility(isData ? View.VISIBLE : View.GONE);
			if (!isData) {
				monthConsumptionText.setText("加载中...");
				realTimeFeeText.setText("加载中...");
				dataPlanText.setText("加载中...");
				pointsText.setText("加载中...");
				unreadBadgeText.setVisibility(View.GONE);
				unreadBadgeText.setText("");
			}
		}
	}

	private void refreshFourGPackage() {
		openFourGPackage();
	}

	/**
	 * Uses a 2-minute period (120000 ms) and replies to userInfoHandler instead of mainHandler;
	 * the handle is not kept, so this request is never cancelled.
	 */
	private void requestClientInfo(boolean force) {
		String param = "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryClientInfo\",\"busiNum\":\"KHXX\",},\"dynamicDataNodeName\":\"queryClientInfo _node\"}]";
		HttpJsonResolver.requestJson(context, param, 60 * 2 * 1000L, force, new UserInfoResolver(userInfoHandler));
	}

	/**
	 * Built at construction and holds this fragment; it exists before any request can use it.
	 */
	private Handler userInfoHandler = new UserInfoHandler(this);

	/**
	 * Looks up the business with code "4GTC" and does nothing if BisManager has no such entry.
	 */
	private void openFourGPackage() {
		BrandInfo brand = BisManager.getInstance().findBisByCode("4GTC");
		if (brand != null)
			BusinessNavigator.getInstance(getActivity()).openBusiness(brand, -1);
	}

	/**
	 * Hides a view before each request and replaces captchaRequest with a new resolver bound to
	 * mainHandler.
	 */
	private void requestCaptcha(boolean force) {
		rootView.findViewById(2131100407).setVisibility(View.GONE);
		captchaRequest = new SendSmsCodeResolver(mainHandler);
		String param = "jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"queryMyYDImg\",},\"dynamicDataNodeName\":\"sendSmsCode_node\"}] ";
		HttpJsonResolver.requestJson(getActivity(), param, 15 * 60 * 1000L, force, captchaRequest);
	}

	private SendSmsCodeResolver captchaRequest;

	private void openHasOpenedBusiness() {
		openActivityNoBundle(HasOpenedBusinessActivity.class, true);
	}

	private void openHasBusiness() {
		openActivityNoBundle(HasBusinessActivity.class, true);
	}

	/**
	 * The title of child menu "1" is passed as the page address to the login-aware web view;
	 * nothing opens if that menu record is missing.
	 */
	private void openWebBusinessPage() {
		RecordInfo menu = ChildrenMenuManager.getInstance().findById("1");
		if (menu != null)
			WebViewLauncher.startWebViewWithLogin(getActivity(), menu.getTitle(), true);
	}

	private void openDoBusinessHistory() {
		openActivityNoBundle(DoBusinessHistoryActivity.class, true);
	}

	private void openRechargeRecords() {
		openActivityNoBundle(RechargeRecordsActivity.class, true);
	}

	private void openFamilyGroup() {
		openActivityNoBundle(FamilyGroupNumbersActivity.class, true);
	}

	private void openCustomerManager() {
		openActivityNoBundle(CustomerManagerActivity.class, true);
	}

	/**
	 * Forwards the second entry of the "Schme_Path" argument list, under the same key, to
	 * SettingActivity. For paths [a, b] it sends "b"; a list with fewer than two entries sends no
	 * extra. The result comes back with request code 273.
	 */
	final void openSettings() {
		Bundle arg = getArguments();
		ArrayList<String> paths = null;
		if (arg != null)
			paths = arg.getStringArrayList("Schme_Path");
		Intent intent = new Intent(getActivity(), SettingActivity.class);
		if (paths != null && paths.size() >= 2)
			intent.putExtra("Schme_Path", paths.get(1));
		startActivityForResult(intent, 273);
	}

	private void openScoreMall() {
		openActivityForResult(ScoreMActivity.class, null, true, 8195);
	}

	/**
	 * Runs from onActivityCreated, after onCreateView has set rootView; some of these views are
	 * already wired in onCreateView, and setting the same listener again replaces it with itself.
	 */
	private void bindClickListeners() {
		rootView.findViewById(2131100401).setOnClickListener(this);
		rootView.findViewById(2131100403).setOnClickListener(this);
		rootView.findViewById(2131100402).setOnClickListener(this);
		rootView.findViewById(2131100404).setOnClickListener(this);
		rootView.findViewById(2131100409).setOnClickListener(this);
		rootView.findViewById(2131100388).setOnClickListener(this);
		rootView.findViewById(2131100389).setOnClickListener(this);
		rootView.findViewById(2131100392).setOnClickListener(this);
		rootView.findViewById(2131100393).setOnClickListener(this);
		rootView.findViewById(2131100394).setOnClickListener(this);
		rootView.findViewById(2131100417).setOnClickListener(this);
		rootView.findViewById(2131100414).setOnClickListener(this);
		rootView.findViewById(2131100415).setOnClickListener(this);
		rootView.findViewById(2131100416).setOnClickListener(this);
		rootView.findViewById(2131100422).setOnClickListener(this);
		rootView.findViewById(2131100390).setOnClickListener(this);
	}

	private LinearLayout scoreLayout;

	/**
	 * Shared by the myCenter, captcha and upgrade resolvers, and by the delayed runnable posted in
	 * onRefresh.
	 */
	final Handler mainHandler = new MyMobileHandler(this);

	/**
	 * Created once and reused each time onCreateView runs again.
	 */
	private ResponseHandlerInterface upgradeRequest;

	private PullToRefreshScrollView refreshScrollView;

	PullToRefreshHelper refreshHelper;

	/**
	 * The last non-null UserInfo from onActivityResult; when it is set, onCreateView loads data
	 * without checking isLoggedIn.
	 */
	private UserInfo pendingResult;

	ImageView shortcutIcon;


	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids with no case fall into default and do nothing.
		switch (v.getId()) {
			case 2131100388:
				openDoBusinessHistory();
				break;
			case 2131100389:
				openRechargeRecords();
				break;
			case 2131100390:
				openScoreMall();
				break;
			case 2131100392:
				openFamilyGroup();
				break;
			case 2131100393:
				openCustomerManager();
				break;
			case 2131100394:
				// When logged in, restarts the mail session with force; otherwise asks for login
				// with 8198, whose result onActivityResult turns into a forced session start.
				if (MainApplication.getInstance().isLoggedIn())
					notifyLoginView(false, true);
				else
					startLoginForResult(8198);
				break;
			case 2131100400:
				// 注销
				confirmLogout();
				break;
			case 2131100401:
				refreshFourGPackage();
				break;
			case 2131100402:
				openHasBusiness();
				break;
			case 2131100403:
				openHasOpenedBusiness();
				break;
			case 2131100404:
				openWebBusinessPage();
				break;
			case 2131100414:
			case 2131100415:
				// Several ids open the same fixed page through the login-aware web view.
				WebViewLauncher.startWebViewWithLogin(context, "http://203.0.113.10:32815/hnmccClientWap/xy.html", true);
				break;
			case 2131100416:
				WebViewLauncher.startWebViewWithLogin(context, "http://203.0.113.10:32815/hnmccClientWap/xy.html", true);
				break;
			case 2131100418:
			case 2131100419:
				WebViewLauncher.startWebViewWithLogin(context, "http://203.0.113.10:32815/hnmccClientWap/xy.html", true);
				break;
			case 2131100422:
				openUserInfo();
				break;
			case 2131100423:
				// 账单
				openBillWeb();
				break;
			case 2131100425:
				//实时话费
				openRealTimeBill();
				break;
			case 2131100427:
				// 流量管家
				HashMap<String,String> map2 = new HashMap<String, String>();
				map2.put(CalneNixHelper.siNameParam, "2012");
				map2.put(CalneNixHelper.siXParam, "20");
				CalneNixHelper.trackEvent(getActivity(), "/MyMobileFragment", "流量管家", map2);
				// Reports the event first, then lets UrlRouter open the target activity by its
				// class name.
				UrlRouter.route(getActivity(), 0, "com.sytelin.mobileclient.ui.activity.HousekeeperActivity", true);
				break;
			case 2131100429:
				//积分商城
				HashMap<String,String> map3 = new HashMap<String, String>();
				map3.put(CalneNixHelper.siNameParam, "JiFen-QN");
				map3.put(CalneNixHelper.siXParam, "20");
				CalneNixHelper.trackEvent(getActivity(), "/MyMobileFragment", "我的移动-点击我的积分", map3);
				openScoreMall();
				break;
			case 2131100432:
				// 登录
				startLoginForResult(8192);
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the title of child menu "4" as the page address; the click event is reported only when
	 * that title contains the bill page path, and nothing happens if the menu is missing.
	 */
	private void openBillWeb() {
		RecordInfo menu = ChildrenMenuManager.getInstance().findById("4");
		if (menu != null){
			WebViewLauncher.startWebViewWithLogin(getActivity(), menu.getTitle(), true);
			if(!TextUtils.isEmpty(menu.getTitle()) && menu.getTitle().contains("/hnmccClientWap/bill/bill.html")){
				//统计账单点击事件
				HashMap<String,String> webEvents = new HashMap<String, String>();
				webEvents.put(CalneNixHelper.siNameParam, "2002");
				CalneNixHelper.trackEvent(getActivity(), "/ServiceFragment", "点击账单", webEvents);
			}
		}
	}

	private void openRealTimeBill() {
		startActivity(new Intent(context, RealTimeBillActivity.class));
		HashMap<String,String> map1 = new HashMap<String, String>();
		map1.put(CalneNixHelper.siNameParam, "2001");
		map1.put(CalneNixHelper.siXParam, "20");
		CalneNixHelper.trackEvent(getActivity(), "/MyMobileFragment", "实时话费", map1);
	}

	/**
	 * Passes mobileAge, which stays null until a balance has been shown.
	 */
	private void openUserInfo() {
		if (!userInfo.checkLoginState()) {
			Intent intent = new Intent(getActivity(), UserInfoActivity.class);
			intent.putExtra("mobileAge", mobileAge);
			startActivity(intent);
		}
	}

	/**
	 * Reads the value stored under "<mobile>myCenter" and parses it as a long, so "42" gives 42. A
	 * logged-out state, a missing or empty value, or text such as "abc" all give the current time.
	 */
	final long getCachedTimestamp() {
		if (MainApplication.getInstance().isLoggedIn()) {
			String userMobile = MainApplication.getInstance().getUserMobile();
			String m = AnalyticsTracker.get(getActivity()).getAsString(userMobile + "myCenter");
			if (!TextUtils.isEmpty(m)) {
				try {
					long v = Long.parseLong(m);
					return v;
				} catch (NumberFormatException e) {
					return System.currentTimeMillis();
				}
			}
		}
		return System.currentTimeMillis();
	}

	/**
	 * Shows the given number (empty after a logged-out refresh) and the loading view.
	 */
	final void refreshMobile(String mobile) {
		if (phoneNumberText != null)
			phoneNumberText.setText(mobile);
		setLoadingState(false);
	}

	/**
	 * Leaves the number unchanged when nobody is logged in or the view is not bound yet.
	 */
	private void showUserName() {
		if (MainApplication.getInstance().isLoggedIn())
			if (phoneNumberText != null)
				phoneNumberText.setText(MainApplication.getInstance().getUserMobile());
	}

	/**
	 * Both dialog listeners hold this fragment and the dialog config; what confirm and cancel do
	 * is up to those listener classes.
	 */
	private synchronized void confirmLogout() {
		DialogConfig dialogConfig = new DialogConfig("您确定要注销登录吗?", getResources().getString(2131427477), "确定", getResources().getString(2131427894));
		dialogConfig.setPositiveListener(new MyMobileExitClickListener(this, dialogConfig));
		dialogConfig.setNegativeListener(new MyMobileActionClickListener(this, dialogConfig));
		DialogUtils.showTwoButtonDialog(getActivity(), dialogConfig);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindClickListeners();
	}

	/**
	 * A null UserInfo cancels the stored myCenter request and the mail-session requests and
	 * returns to the loading view. A non-null one is kept in pendingResult, shows the content and
	 * sends both data requests again. It then acts on the request code: 272 opens the profile and
	 * 544 opens the 4G package.
	 */
	@Override
	public void onActivityResult(UserInfo userInfo, int requestCode, int resultCode, Intent data) {
		if (userInfo == null) {
			cancelRequest(requestTask);

			if (loginManager != null)
				loginManager.cancelRequests();
			setLoadingState(false);
		} else {
			pendingResult = userInfo;
			setLoadingState(true);
			showUserName();
			requestClientInfo(false);
			requestMyCenterInfo(false);
			if (272 == requestCode)
				startActivity(new Intent(getActivity(), UserInfoActivity.class));
			if (544 == requestCode) {
				openFourGPackage();
			}
			// Every non-null result restarts the mail session with autoLogin; only code 8198, the
			// mail entry's login, forces it.
			if (8198 == requestCode)
				notifyLoginView(true, true);
			else
				notifyLoginView(true, false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is taken here so that onCreateView can inflate with it and the click handlers
		// can start activities with it.
		context = getActivity();
		loginManager = new MailSessionManager(getActivity(), this);
		userInfo = new LoginStateChecker(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(context).inflate(2130903217, containerView, false);
		titleWidget = (TitleWidget) rootView.findViewById(2131099764);
		titleWidget.setMenuBtnDrawable(2130837782);
		titleWidget.setTitleButtonEvents(new MyMobileShareListener(this));

		starsContainer = (LinearLayout) rootView.findViewById(2131100412);
		flA = (FrameLayout) rootView.findViewById(2131100414);
		flA.setOnClickListener(this);
		stateLabelB = (TextView) rootView.findViewById(2131100415);
		stateLabelB.setOnClickListener(this);
		stateLabelA = (TextView) rootView.findViewById(2131100413);
		stateLabelA.setOnClickListener(this);
		stateIconA = (ImageView) rootView.findViewById(2131100416);
		stateIconA.setOnClickListener(this);
		shortcutIcon = (ImageView) rootView.findViewById(2131100422);
		shortcutIcon.setOnClickListener(this);

		contentView = rootView.findViewById(2131100408);

		logoutButton = (Button) rootView.findViewById(2131100400);
		logoutButton.setOnClickListener(this);
		loadingView = rootView.findViewById(2131100431);
		menuButton = (Button) loadingView.findViewById(2131100432);
		menuButton.setOnClickListener(this);

		phoneNumberText = (TextView) contentView.findViewById(2131100411);
		headerImage = (ImageView) contentView.findViewById(2131100410);

		billLayout = (LinearLayout) contentView.findViewById(2131100423);
		billLayout.setOnClickListener(this);
		realTimeBillLayout = (LinearLayout) contentView.findViewById(2131100425);
		realTimeBillLayout.setOnClickListener(this);
		housekeeperLayout = (LinearLayout) contentView.findViewById(2131100427);
		housekeeperLayout.setOnClickListener(this);
		scoreLayout = (LinearLayout) contentView.findViewById(2131100429);
		scoreLayout.setOnClickListener(this);

		nameText = (TextView) contentView.findViewById(2131100420);
		nameText.setOnClickListener(this);

		userInfoRow = (TwoHorizontalText) contentView.findViewById(2131099893);

		agreementButton = (Button) contentView.findViewById(2131100418);
		agreementButton.setOnClickListener(this);

		agreementText = (TextView) contentView.findViewById(2131100419);
		agreementText.setOnClickListener(this);

		monthConsumptionText = (TextView) contentView.findViewById(2131100424);
		realTimeFeeText = (TextView) contentView.findViewById(2131100426);
		dataPlanText = (TextView) contentView.findViewById(2131100428);
		pointsText = (TextView) contentView.findViewById(2131100430);

		unreadBadgeText = (TextView) rootView.findViewById(2131100396);
		rootView.findViewById(2131100398).setOnClickListener(new MyMobileClickListener(this));
		unreadCountText = (TextView) rootView.findViewById(2131100399);
		// The upgrade request is sent with force true each time the view is created, reusing the
		// same resolver.
		if (upgradeRequest == null)
			upgradeRequest = new SoftUpdateResolver(mainHandler);
		String param = "jsonParam=[{\"dynamicURI\":\"/softUpdate\",\"dynamicParameter\":{\"method\":\"versionUpgradeInfo\"},\"dynamicDataNodeName\":\"softUpdate_Node\"}]";
		HttpJsonResolver.requestJson(getActivity(), param, 15 * 60 * 1000L, true, upgradeRequest);
		refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(2131100385);
		refreshHelper = new PullToRefreshHelper(refreshScrollView);
		refreshScrollView.setOnRefreshListener(this);

		// Either a stored login result or a logged-in application loads data; otherwise the
		// loading view with its login button stays.
		if (pendingResult != null) {
			loadMobileInfo(true, false);
		} else {
			if (MainApplication.getInstance().isLoggedIn())
				loadMobileInfo(true, false);
			else
				setLoadingState(false);
		}
		// The captcha request is sent whether or not anyone is logged in.
		requestCaptcha(false);
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloads only when the fragment becomes visible, the user is logged in and the loading
		// view is still showing, so data that is already displayed is not fetched again.
		if (!hidden)
			if (MainApplication.getInstance().isLoggedIn())
				if (loadingView.isShown())
					loadMobileInfo(true, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		showUserName();
		handleSchemePath();
	}

	@Override
	public void onToggle(boolean showMore) {
		if (showMore) {
			unreadCountText.setText("1");
			unreadCountText.setVisibility(View.VISIBLE);
		} else {
			unreadCountText.setText("0");
			unreadCountText.setVisibility(View.GONE);
		}
	}

	private String mobileAge;

	private TextView unreadBadgeText;

	@Override
	public void onRefresh(PullToRefreshBase paramPullToRefreshBase) {
		// The captcha request is always forced on pull-to-refresh.
		requestCaptcha(true);
		if (MainApplication.getInstance().isLoggedIn()) {
			requestMyCenterInfo(true);
			notifyLoginView(true, false);
			requestClientInfo(true);
		} else {
			// When logged out, pending requests are cancelled and MyMobileRefreshRunnable runs on
			// mainHandler after 1000 ms.
			cancelRequest(requestTask);

			if (loginManager != null)
				loginManager.cancelRequests();
			mainHandler.postDelayed(new MyMobileRefreshRunnable(this), 1000L);
		}
	}

	protected void updateUserState(Object data) {
		// data must be a ClientInfo; any other type throws ClassCastException, and an empty user
		// name shows a fixed placeholder.
		ClientInfo state = (ClientInfo) data;
		String userInfoa = state.getUserName();
		if (!TextUtils.isEmpty(userInfoa))
			userInfoRow.setSecondText(userInfoa);
		else
			userInfoRow.setSecondText("无");

		// Maps the star level to the visible widgets. An empty value, "-2" and "-1" show
		// stateIconA and stateLabelA. "0" shows stateLabelA and stateLabelB without stars. "1" to
		// "5" show stateLabelB and that many stars. Any other code leaves the visibility as it
		// was.
		String levelCode = state.getStarLevel();
		if (TextUtils.isEmpty(levelCode)) {
			stateIconA.setVisibility(View.VISIBLE);
			stateLabelB.setVisibility(View.GONE);
			starsContainer.setVisibility(View.GONE);
			stateLabelA.setVisibility(View.VISIBLE);

		} else if (levelCode.equals("-2")) {
			stateIconA.setVisibility(View.VISIBLE);
			starsContainer.setVisibility(View.GONE);
			stateLabelB.setVisibility(View.GONE);
			stateLabelA.setVisibility(View.VISIBLE);
		} else if(levelCode.equals("-1")){
			stateIconA.setVisibility(View.VISIBLE);
			stateLabelB.setVisibility(View.GONE);
			starsContainer.setVisibility(View.GONE);
			stateLabelA.setVisibility(View.VISIBLE);
		}else if (levelCode.equals("0")) {
			stateIconA.setVisibility(View.GONE);
			stateLabelB.setVisibility(View.VISIBLE);
			starsContainer.setVisibility(View.GONE);
			stateLabelA.setVisibility(View.VISIBLE);
		} else if (levelCode.equals("1")) {
			stateIconA.setVisibility(View.GONE);
			stateLabelB.setVisibility(View.VISIBLE);
			starsContainer.setVisibility(View.VISIBLE);
			stateLabelA.setVisibility(View.GONE);
			showStars(1, 0);
		} else if (levelCode.equals("2")) {
			stateIconA.setVisibility(View.GONE);
			stateLabelB.setVisibility(View.VISIBLE);
			starsContainer.setVisibility(View.VISIBLE);
			stateLabelA.setVisibility(View.GONE);
			showStars(2, 0);
		} else if (levelCode.equals("3")) {
			stateIconA.setVisibility(View.GONE);
			stateLabelB.setVisibility(View.VISIBLE);
			starsContainer.setVisibility(View.VISIBLE);
			stateLabelA.setVisibility(View.GONE);
			showStars(3, 0);
		} else if (levelCode.equals("4")) {
			stateIconA.setVisibility(View.GONE);
			stateLabelB.setVisibility(View.VISIBLE);
			starsContainer.setVisibility(View.VISIBLE);
			stateLabelA.setVisibility(View.GONE);
			showStars(4, 0);
		} else if (levelCode.equals("5")) {
			stateIconA.setVisibility(View.GONE);
			stateLabelB.setVisibility(View.VISIBLE);
			starsContainer.setVisibility(View.VISIBLE);
			stateLabelA.setVisibility(View.GONE);
			showStars(5, 0);
		} else if (levelCode.equals("51")) {
			stateIconA.setVisibility(View.GONE);
			stateLabelB.setVisibility(View.VISIBLE);
			starsContainer.setVisibility(View.VISIBLE);
			stateLabelA.setVisibility(View.GONE);
			showStars(5, 0);
		} else if (levelCode.equals("52")) {
			stateIconA.setVisibility(View.GONE);
			stateLabelB.setVisibility(View.VISIBLE);
			starsContainer.setVisibility(View.VISIBLE);
			stateLabelA.setVisibility(View.GONE);
			showStars(5, 1);
		} else if (levelCode.equals("53")) {
			stateIconA.setVisibility(View.GONE);
			stateLabelB.setVisibility(View.VISIBLE);
			starsContainer.setVisibility(View.VISIBLE);
			stateLabelA.setVisibility(View.GONE);
			showStars(5, 2);
		}
	}

	@Override
	protected void onSchemeLoaded(String useScheme, ArrayList paths) {
		// Prefixes are checked first, so "BIS4GTC" opens the business with code "4GTC" and "GM"
		// looks up a menu by the rest of the name. The fixed codes "V3", "V8", "V1", "V9" and
		// "V11" repeat click actions, and anything else goes to ActivityRouter.
		if (useScheme.startsWith("BIS")) {
			BrandInfo brand = BisManager.getInstance().findBisByCode(useScheme.substring("BIS".length(), useScheme.length()));
			if (brand != null)
				BusinessNavigator.getInstance(getActivity()).openBusiness(brand, -1);
		} else if (useScheme.startsWith("GM")) {
			RecordInfo menu = ChildrenMenuManager.getInstance().findByName(useScheme.substring("GM".length(), useScheme.length()));
			if (menu != null) {
				HomeJumper.handleHomeClick(getActivity(), menu, paths, null);
			}
		} else if ("V3".equals(useScheme))
			openWebBusinessPage();
		else if ("V8".equals(useScheme)) {
			if (MainApplication.getInstance().isLoggedIn())
				notifyLoginView(false, true);
			else
				startLoginForResult(8198);
		} else if ("V1".equals(useScheme))
			openHasOpenedBusiness();
		else if ("V9".equals(useScheme))
			WebViewLauncher.startWebViewWithLogin(context, "http://203.0.113.10:32815/hnmccClientWap/xy.html", true);
		else if ("V11".equals(useScheme))
			openUserInfo();
		else
			ActivityRouter.openSchemeTarget(getActivity(), useScheme, paths);
	}

	@Override
	public void on139CountNotify(MailCountInfo mailCountInfo) {
		// A null info or a count of 0 or less hides the badge. 1 to 100 are shown as they are,
		// while 101 or more show "100+".
		if (unreadBadgeText != null) {
			if (mailCountInfo == null)
				unreadBadgeText.setVisibility(View.GONE);
			else if (mailCountInfo.count <= 0)
				unreadBadgeText.setVisibility(View.GONE);
			else {
				unreadBadgeText.setVisibility(View.VISIBLE);
				if (mailCountInfo.count > 100)
					unreadBadgeText.setText("100+");
				else
					unreadBadgeText.setText(String.valueOf(mailCountInfo.count));
			}
		}
	}
}
