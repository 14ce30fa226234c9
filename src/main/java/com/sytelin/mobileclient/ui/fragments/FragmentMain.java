/*
 * Drives the home page. onCreateView inflates the layout, binds the floor widgets and buttons, and
 * sizes the banner. It then calls initData, which sets up the banner adapter, the HomeResolver and
 * two broadcast receivers, and onStart requests the home3 data through HttpJsonResolver. Results
 * are taken in by handleBanner, handleAd, handleWelcome and renderHomeData, each of which checks
 * the result's type before use. renderHomeData hands each floor group to the widget chosen by its
 * type id and fills the two service ad slots. Incoming links go through onSchemeLoaded; FLOOR and
 * V3 links that arrive before the first home data are held in pendingScheme and replayed by
 * renderHomeData.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.listener.ActivityResultListener;
import com.sytelin.mobileclient.model.BannerItem;
import com.sytelin.mobileclient.model.HomeFloorGroup;
import com.sytelin.mobileclient.model.HomeFloorInfoBean;
import com.sytelin.mobileclient.model.PopInfo;
import com.sytelin.mobileclient.model.ServiceStatus;
import com.sytelin.mobileclient.model.TwoListBean;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.model.WelcomeBean;
import com.sytelin.mobileclient.qrcode.ui.CaptureActivity;
import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.db.dao2.ChildrenMenuManager;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.activity.ActivityRouter;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.adapter.AdatperBanner;
import com.sytelin.mobileclient.ui.adapter.OnPositionChangedListener;
import com.sytelin.mobileclient.ui.cache.WelcomeCache;
import com.sytelin.mobileclient.ui.resolver.HomeResolver;
import com.sytelin.mobileclient.ui.desktop.SurfDeskTopService;
import com.sytelin.mobileclient.ui.fragments.home.HomeTagClickListener;
import com.sytelin.mobileclient.ui.fragments.jump.HomeJumper;
import com.sytelin.mobileclient.ui.fragments.widget.BisWidget;
import com.sytelin.mobileclient.ui.fragments.widget.EnjoyLifeWidget;
import com.sytelin.mobileclient.ui.fragments.widget.FamilyNewWidget;
import com.sytelin.mobileclient.ui.fragments.widget.FourGWidget;
import com.sytelin.mobileclient.ui.fragments.widget.GuangGaoWidget;
import com.sytelin.mobileclient.ui.fragments.widget.NewHandWidget;
import com.sytelin.mobileclient.ui.fragments.widget.NewShopWidget;
import com.sytelin.mobileclient.ui.fragments.widget.ShopWidget;
import com.sytelin.mobileclient.ui.fragments.widget.YhView;
import com.sytelin.mobileclient.ui.message.MsgCenterActivity;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.LogUtil;
import com.sytelin.mobileclient.utils.MessageUtils;
import com.sytelin.mobileclient.utils.NetworkChecker;
import com.sytelin.mobileclient.utils.UrlRouter;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主页Fragment
 */
public class FragmentMain extends BaseFragment
		implements View.OnClickListener, ActivityResultListener,
		OnPositionChangedListener, PullRefreshListener {

	private static final String TAG = FragmentMain.class.getSimpleName();
	// 下拉刷新的滚动容器
	private PullToRefreshScrollView scrollView;
	/**
	 * Wraps scrollView; loadHomeData uses it to close the pull-to-refresh when it sends no
	 * request.
	 */
	PullToRefreshHelper pullRefreshHelper;

	// 保存rootView
	private View rootView;
	/** 主页轮播图 */
	private ViewPager bannerPager;
	/** 轮播图adapter */
	private AdatperBanner bannerAdapter;
	/** 好货精选 */
	private YhView yhView;
	/** 最新热卖图 */
	private ShopWidget shopWidget;
	/** 爆款流量 */
	private BisWidget bisWidget;
	private GuangGaoWidget guangGaoWidget;
	private NewShopWidget newShopWidget;
	private NewHandWidget newHandWidget;
	private FamilyNewWidget familyNewWidget;
	private EnjoyLifeWidget enjoyLifeWidget;
	private FourGWidget fourGWidget;
	private LinearLayout topAdLayout;
	private LinearLayout bottomAdLayout;

	/**
	 * Callback for every home3 request, from loadHomeData and from
	 * FragmentMain$MyLoginOutReceiver; it is built on handler in initData, or in
	 * loadHomeData(false) if still null.
	 */
	HomeResolver homeHandler;
	/** 首页广告弹窗是否尚未显示 */
	private boolean firstShow = true;
	/**
	 * The host activity captured in onCreate; used for WelcomeCache, the click listener and V3
	 * banner routing.
	 */
	Context context;

	// 登陆按钮
	private TextView loginNameView;
	private LinearLayout loginLayout;
	private LinearLayout zhangTingLayout;
	/**
	 * Time of the last home3 request actually issued; it starts at construction, and loadHomeData
	 * measures pull-to-refresh against it.
	 */
	long lastLoadTime = System.currentTimeMillis();

	private HomeTagClickListener clickListener;
	Handler handler = new FragmentMainHandler(this);

	BroadcastReceiver msgReceiver = new FragmentMainRefreshReceiver(this);

	/**
	 * Number from an onActivityResult that ran before the views existed; initData shows it, and
	 * while it stays null setLoginName shows the placeholder.
	 */
	private String pendingMobile;
	/**
	 * Registered for its action in initData; failures to register or unregister are swallowed.
	 */
	private BroadcastReceiver sqlResultReceiver = new FragmentMainLogoutReceiver(
			this);

	/**
	 * Lives from onCreate to onDestroy, so it is active before the views and homeHandler exist.
	 */
	private FragmentMain$MyLoginOutReceiver loginOutReceiver;

	/**
	 * A FLOOR or V3 link that came before the home data (a cold start runs the link in onResume,
	 * before home3 answers); renderHomeData follows it once the banners and floors are in.
	 */
	private ArrayList<String> pendingScheme;
	/**
	 * Set by the first TwoListBean render and never cleared, so only links arriving before the
	 * first home data are deferred.
	 */
	private boolean homeDataLoaded;
	
	/**
	 * Shows at most one ad dialog per fragment instance: firstShow is cleared after the first
	 * dialog, so later PopInfo results are dropped.
	 */
	private void showAdDialog(PopInfo popInfo) {
		if (firstShow) {
			DialogConfig dialogConfig = new DialogConfig(popInfo.getContent(), null, null, popInfo.getTitle());
			dialogConfig.setPositiveListener(new FragmentMainActionClickListener(this, dialogConfig));
			DialogUtils.showPromptDialog(getActivity(), dialogConfig)
					.setOnDismissListener(new FragmentMainDismissStatListener(this, popInfo));
			firstShow = false;
		}
	}

	// 弹出广告dialog
	void handleAd(Object result) {
		// Only a PopInfo whose id MessageUtils.hasMessage does not already report reaches the
		// dialog; null or any other type is ignored.
		if (result != null) {
			if (result instanceof PopInfo) {
				PopInfo popInfo = (PopInfo) result;
				boolean hasMessage = MessageUtils.hasMessage(null,
						String.valueOf(popInfo.getId()));
				if (!hasMessage) {
					showAdDialog(popInfo);
				}
			}
		}
	}

	/**
	 * 处理启动页广告
	 * 
	 * @param result
	 *            返回结果
	 */
	void handleWelcome(Object result) {
		// Results that are not WelcomeBean are ignored; a WelcomeBean goes to a new WelcomeCache
		// built on the captured activity.
		if (result != null) {
			if (result instanceof WelcomeBean) {
				WelcomeBean welcome = (WelcomeBean) result;
				WelcomeCache cache = new WelcomeCache(context);
				cache.loadWelcome(welcome);
			}
		}
	}

	/**
	 * 设置轮播指示器
	 * 
	 * @param position
	 */
	private void updateBannerIndicator(int position) {
		// Matches the dot count to bannerAdapter.getRealCount by adding or removing dots at the
		// end, then selects only the dot at position. For example, 3 dots and 5 banners adds 2,
		// and 3 dots and 1 banner removes 2. A position past the last dot leaves none selected.
		if (bannerAdapter != null) {
			ViewGroup pagerLayout = (ViewGroup) rootView
					.findViewById(R.id.banner_layout);
			LinearLayout indicatorGroup = (LinearLayout) pagerLayout
					.findViewById(R.id.banner_indicator);
			int count = indicatorGroup.getChildCount();
			int changeCount = bannerAdapter.getRealCount() - count;
			if (changeCount > 0) {
				// With no attached activity no dots are added, but the selection loop still runs
				// over the existing ones.
				FragmentActivity activity = getActivity();
				if (activity != null) {
					for (int i = 0; i < changeCount; i++) {
						ImageView indicatorItem = (ImageView) LayoutInflater
								.from(activity).inflate(
										R.layout.main_banner_indicator_item,
										indicatorGroup, false);
						indicatorGroup.addView(indicatorItem);
					}
				}
			} else if (changeCount < 0) {
				for (int i = 0; i < Math.abs(changeCount); i++) {
					indicatorGroup.removeViewAt(indicatorGroup.getChildCount() - 1);
				}
			}
			for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
				View item = indicatorGroup.getChildAt(i);
				if (i == position) {
					item.setSelected(true);
				} else {
					item.setSelected(false);
				}
			}
		}
	}

	/**
	 * 处理bannar数据
	 * 
	 * @param result
	 */
	@SuppressWarnings("unchecked")
	void handleBanner(Object result) {
		// The elements are not checked, so the list must hold BannerItem objects; bannerAdapter
		// must already exist, which initData ensures.
		if (result != null) {
			if (result instanceof List<?>) {
				List<BannerItem> items = (List<BannerItem>) result;
				bannerAdapter.setItems(items);
			}
		}
	}

	/** 处理首页数据的结果 */
	void renderHomeData(Object result) {
		// A null result only shows a long toast; no widget is touched and homeDataLoaded stays
		// unset.
		if (result == null) {
			Toast.makeText(getActivity(), ((TwoListBean) result) + "kong",
					Toast.LENGTH_LONG).show();
		} else if (result instanceof TwoListBean) {
			TwoListBean bean = (TwoListBean) result;
 			List<HomeFloorGroup> floors = bean.getItems();
 			System.out.println(floors.size()+"==="+floors);
 			for (int i = 0; i < floors.size(); i++) {
				HomeFloorGroup group = floors.get(i);
				
				
				// Each group goes to the widget for its tag's type id (1 to 7) and other ids are
				// skipped. Two groups with the same id both call that widget's setDataSource, the
				// later one last.
				int type = group.getTag().getTypeId();
				switch (type) {
				case 1:
					yhView.setDataSource(group, type);
					break;
				case 2: // 4g
					group.getFloors();
					Log.d("ql", "4g专区的tag是" + group.getTag().toString());
					fourGWidget.setDataSource(group, type);
					break;
				case 7: // 广告
					guangGaoWidget.setDataSource(group, type);
					break;
				case 3: // 享生活
					enjoyLifeWidget.setDataSource(group, type);
					break;
				case 4:
					familyNewWidget.setDataSource(group, type);// 畅玩新机
					break;
				case 5:
					newShopWidget.setDataSource(group, type);// 易读
					break;
				case 6:
					newHandWidget.setDataSource(group, type);// 钻石专区
					break;
				}

			}
			// The replay runs after every widget has its data, so FLOOR lookups find their lists.
			// pendingScheme is cleared before the call because onSchemeLoaded can store into it.
			// With homeDataLoaded now true, the link runs at once, using the first list element
			// upper-cased as the scheme.
			homeDataLoaded = true;
			if (pendingScheme != null) {
				ArrayList<String> scheme = pendingScheme;
				pendingScheme = null;
				onSchemeLoaded(scheme.get(0).toUpperCase(), scheme);
			}

			List<ServiceStatus> serviceStatuses = bean.getExtras();
			if (serviceStatuses != null && serviceStatuses.size() > 0) {
				// Both slots become visible whenever the list is non-empty, even if every item
				// lands in the top slot.
				topAdLayout.setVisibility(View.VISIBLE);
				bottomAdLayout.setVisibility(View.VISIBLE);
				// 按优先级顺序填到两个Banner中
				ServiceStatus base = serviceStatuses.get(0);
				// Items whose count is at most the first item's count go to the top slot, the rest
				// to the bottom, so the first item always goes top. A later item replaces the tag,
				// and any image, set before it in the same slot. base.flag ends as 1 or 2 for the
				// last item's slot. With counts 3, 5, 2, the 3 goes top, the 5 bottom, the 2 top
				// over the 3, and the flag ends at 1.
				int basePos = base.getCount();
				for (int i = 0; i < serviceStatuses.size(); i++) {
					ServiceStatus item = serviceStatuses.get(i);
					if (item.getCount() <= basePos) {
						base.flag = 1;
						ImageView imageView = (ImageView) topAdLayout
								.findViewById(R.id.home_service_pic);
						// The image loads only when the slot's view exists and the message is
						// non-empty; otherwise the old image stays while the tag is still
						// replaced.
						if (imageView != null
								&& !TextUtils.isEmpty(item.getMessage())) {
							ImageLoader.getInstance().displayImage(
									item.getMessage(), imageView);
						}
						topAdLayout.setTag(item);
						topAdLayout.setOnClickListener(clickListener);
					} else {
						base.flag = 2;
						ImageView imageView2 = (ImageView) bottomAdLayout
								.findViewById(R.id.home_service_pic2);
						if (imageView2 != null
								&& !TextUtils.isEmpty(item.getMessage())) {
							ImageLoader.getInstance().displayImage(
									item.getMessage(), imageView2);
						}
						bottomAdLayout.setTag(item);
						bottomAdLayout.setOnClickListener(clickListener);
					}
				}
			}
		}
	}

	/**
	 * 加载控件 绑定点击事件
	 */
	private void bindViews() {
		// Must run before initData and any result handler, since every view field starts null; the
		// service slots stay hidden until renderHomeData gets service statuses.
		scrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.scrollView);
		pullRefreshHelper = new PullToRefreshHelper(scrollView);
		bannerPager = (ViewPager) rootView.findViewById(R.id.home_banner);
		
		zhangTingLayout = (LinearLayout) rootView.findViewById(R.id.zhangTing);
		
		fourGWidget = (FourGWidget) rootView
				.findViewById(R.id.BestsellingNewspaper);
		// clickListener is created in onCreate, which runs before onCreateView, so it is already
		// set here.
		fourGWidget.setOnClickListener(clickListener);
		yhView = (YhView) rootView.findViewById(R.id.GoodSelection);
		shopWidget = (ShopWidget) rootView.findViewById(R.id.NewestGreatNews); // 最新好货
		bisWidget = (BisWidget) rootView.findViewById(R.id.ExplosiveNews); // 爆款廉价
		
		rootView.findViewById(R.id.home_top_scan).setOnClickListener(this);
		rootView.findViewById(R.id.home_top_msg).setOnClickListener(this);
		rootView.findViewById(R.id.customer_service).setOnClickListener(this);
		scrollView.setOnRefreshListener(this);
		loginNameView = (TextView) rootView.findViewById(R.id.home_login);
		loginNameView.setOnClickListener(this);
		loginLayout = (LinearLayout) rootView.findViewById(R.id.home_toplogin);
		loginLayout.setOnClickListener(this);
		zhangTingLayout.setOnClickListener(this);
		guangGaoWidget =  (GuangGaoWidget) rootView
				.findViewById(R.id.advertisement);// 滚动广告
		familyNewWidget = (FamilyNewWidget) rootView
				.findViewById(R.id.MobileFirst);// 家的新机
		familyNewWidget.setOnClickListener(clickListener);
		enjoyLifeWidget = (EnjoyLifeWidget) rootView.findViewById(R.id.EnjoyLife);// 享生活
		enjoyLifeWidget.setOnClickListener(clickListener);
		newShopWidget = (NewShopWidget) rootView.findViewById(R.id.NewShop);
		newShopWidget.setOnClickListener(clickListener);
		newHandWidget = (NewHandWidget) rootView.findViewById(R.id.NewHand);
		newHandWidget.setOnClickListener(clickListener);
		// 顶部服务小广告位
		topAdLayout = (LinearLayout) rootView.findViewById(R.id.top_serviceA);
		// 底部服务小广告位
		bottomAdLayout = (LinearLayout) rootView
				.findViewById(R.id.bottom_serviceA);
		topAdLayout.setVisibility(View.GONE);
		bottomAdLayout.setVisibility(View.GONE);
	}

	/**
	 * 按屏幕宽度调整轮播高度
	 */
	private void adjustBannerHeight() {

		// Keeps a 720:280 ratio to screen width: height = round(width / 720 * 280), so 1080 px
		// gives 420 px and 720 px gives 280. The params cast requires banner_layout's parent to be
		// a LinearLayout.
		RelativeLayout bannerLayout = (RelativeLayout) rootView
				.findViewById(R.id.banner_layout);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// 720-280
		int layoutHeight = Math.round(screenWidth * 1.0f / 720.0f * 280.0f);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
		params.width = screenWidth;
		params.height = layoutHeight;
		bannerLayout.setLayoutParams(params);
	}

	// 处理init数据
	private void initData() {
		setLoginName(pendingMobile); // 第一次进界面执行onActivityResult方法时获取登录手机号
		bannerAdapter = new AdatperBanner(bannerPager, this);
		bannerPager.setAdapter(bannerAdapter);
		// onStart's loadHomeData(false) runs after this and reuses this handler rather than
		// building another.
		homeHandler = new HomeResolver(handler);
		registerSqlReceiver();
		registerMsgReceiver();
		updateLoginState();
		updateBannerIndicator(0);
		loadBisData();
	}

	private void registerMsgReceiver() {
		IntentFilter filter = new IntentFilter("com.jsmcc.message_refresh");
		// Registration errors are only logged, and the fragment then gets no message refresh
		// broadcasts.
		try {
			getActivity().registerReceiver(msgReceiver, filter);
		} catch (Exception e) {
			LogUtil.d(TAG, "registerMsgReceiver e:" + e.toString());
		}
	}

	private void unregisterMsgReceiver() {
		try {
			getActivity().unregisterReceiver(msgReceiver);
		} catch (Exception e) {
			LogUtil.d(TAG, "unRegisterReceiver e:" + e.toString());
		}
	}

	final void loadBisData() {
		bisWidget.loadBisData();
	}

	private void updateLoginState() {
		// When logged out the badge is left as it was; it is only shown or hidden for a logged-in
		// user, from MessageUtils' unread count.
		if (MainApplication.getInstance().isLoggedIn()) {
			String userMobile = MainApplication.getInstance().getUserMobile();
			int unreadCount = MessageUtils.countUnread(userMobile);
			if (unreadCount > 0) {
				setBadgeVisibility(View.VISIBLE);
			} else {
				setBadgeVisibility(View.GONE);
			}
		}
	}

	private void registerSqlReceiver() {
		IntentFilter filter = new IntentFilter(
				"execute_sql_script_result_action");
		try {
			getActivity().registerReceiver(sqlResultReceiver, filter);
		} catch (Exception e) {
		}
	}

	private void unregisterSqlReceiver() {
		try {
			getActivity().unregisterReceiver(sqlResultReceiver);
		} catch (Exception e) {
		}
	}

	private void registerLoginOutReceiver() {
		// Not wrapped in try like the other receivers, and called from onCreate, so getActivity
		// must already return the host.
		FragmentActivity fragmentActivity = getActivity();
		loginOutReceiver = new FragmentMain$MyLoginOutReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sytelin.mobileFragment.LonginOut");
		fragmentActivity.registerReceiver(loginOutReceiver, intentFilter);
	}

	@Override
	public void onActivityResult(UserInfo user, int requestCode,
			int resultCode, Intent data) {
		// A null user, as refreshAll sends, does nothing. The number shown comes from
		// MainApplication.currentUser, not from user, and is kept for initData while loginNameView
		// is unbound.
		if (user != null) {
			String mobile = MainApplication.getInstance().currentUser
					.getMobile();
			LogUtil.d("lw1111", mobile);
			// view尚未创建时先保存手机号，待initData中显示
			if (loginNameView == null) {
				pendingMobile = mobile;
				LogUtil.d("lw2222", mobile + "");
			} else {
				setLoginName(mobile);
			}

		}

	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Each pull asks for home3 (loadHomeData may skip the request) and then checks for updates
		// through the host, which must be a HomeActivity or the cast fails.
		loadHomeData(true);
		((HomeActivity) getActivity()).checkForUpdates(true);
	}

	/**
	 * 解析系统跳转
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onSchemeLoaded(String scheme, ArrayList params) {
		// Scheme forms: "GM" plus a menu name, looked up in ChildrenMenuManager. "FLOOR" plus a
		// section code (YH, 4G, ZS, YD) plus a floor id; for example, "FLOOR4G12" routes the 4G
		// floor with id "12". "V3" with params[1] set to "A" plus a banner id. Anything else goes
		// to ActivityRouter. An unknown FLOOR code leaves floors null, so nothing happens. A FLOOR
		// or V3 link that comes before the home data waits for it.
		String prefix;
		String floorId;
		List<HomeFloorInfoBean> floors = null;
		// Only the latest deferred link is kept; a second one replaces the first. The whole params
		// list is stored because renderHomeData reads the scheme back from its first element, so a
		// null list means nothing is replayed.
		if (!homeDataLoaded && !TextUtils.isEmpty(scheme) && (scheme.startsWith("FLOOR") || scheme.startsWith("V3"))) {
			pendingScheme = params;
			return;
		}
		if (!TextUtils.isEmpty(scheme)) {
			if (scheme.startsWith("GM")) {
				// The text after GM is the menu name; with no matching record nothing happens.
				RecordInfo record = ChildrenMenuManager.getInstance().findByName(
						scheme.substring("GM".length(), scheme.length()));
				if (record != null) {
					HomeJumper.handleHomeClick(getActivity(), record, params,
							null);
				}
			} else if (scheme.startsWith("FLOOR")) {
				floorId = "";
				prefix = "";
				if (scheme.startsWith("FLOORYH")) {
					floors = yhView.getSources();
					prefix = "FLOORYH";
				} else if (scheme.startsWith("FLOOR4G")) {
					floors = fourGWidget.getDataSource();
					prefix = "FLOOR4G";
				} else if (scheme.startsWith("FLOORZS")) {
					floors = newHandWidget.getDataSource();
					prefix = "FLOORZS";
				} else if (scheme.startsWith("FLOORYD")) {
					floors = newShopWidget.getDataSource();
					prefix = "FLOORYD";
				}

				// floorId is everything after the matched prefix, e.g. FLOORYH3 gives 3.
				if (!TextUtils.isEmpty(prefix)) {
					floorId = scheme.substring(prefix.length());
				}
				if (floors != null) {
					for (HomeFloorInfoBean item : floors) {
						// Compares String.valueOf of each id with floorId as text and routes only
						// the first match; no match does nothing.
						if (String.valueOf(item.getId()).equals(floorId)) {
							UrlRouter.route(getActivity(), item.getJump(),
									item.getUrl(), item.isNeedLogin());
							break;
						}
					}
				}
			} else if (!TextUtils.isEmpty(scheme)) {
				// The banner id comes from params[1], not the scheme text. It must start with A
				// and have more characters: A15 looks up banner 15, while A alone or a missing
				// params[1] does nothing. Routing uses context, the activity captured in onCreate.
				if (scheme.startsWith("V3")) {
					String bannerId = "";
					if (params != null && params.size() > 1) {
						bannerId = (String) params.get(1);
						if (!TextUtils.isEmpty(bannerId)
								&& bannerId.startsWith("A")
								&& bannerId.length() > 1) {
							bannerId = bannerId.substring(1);
							List<BannerItem> banners = bannerAdapter.getItems();
							if (banners != null && banners.size() > 0) {
								for (BannerItem item : banners) {
									if (bannerId.equals(String.valueOf(item
											.getId()))) {
										UrlRouter.route(context,
												item.getType(), item.getUrl(),
												item.isNeedLogin());
										break;
									}
								}
							}
						}
					}
				} else {
					ActivityRouter.openSchemeTarget(getActivity(), scheme,
							params);
				}
			}
		}
	}

	// 设置未读消息亮点显示
	public void setBadgeVisibility(int visibility) {
		// rootView must already be inflated.
		rootView.findViewById(R.id.home_top_badge).setVisibility(visibility);
	}

	// 设置登录手机号显示
	public void setLoginName(String loginName) {
		// An empty or null number shows the placeholder, which onClick compares against for
		// home_login to decide whether to open LoginActivity.
		if (!TextUtils.isEmpty(loginName)) {
			loginNameView.setText(loginName);
			loginNameView.setTextColor(Color.parseColor("#555555"));
		} else {
			loginNameView.setText("【请登录】");
			loginNameView.setTextColor(0xAA00A2FF);
		}
		
	}

	/**
	 * With retry (pull-to-refresh), a request made within 120000 ms of the last one is gated on
	 * NetworkChecker.isNetworkConnected; when no request is sent, the refresh is closed with
	 * setRefreshState(1, 0). Past that window a request is always sent. lastLoadTime moves only
	 * when a request is actually issued. Without retry (onStart), a missing homeHandler is created
	 * first and 0 is passed as the last argument instead of 10000.
	 */
	public void loadHomeData(boolean retry) {

		if (retry) {
			// A pull 30 s after the last issued request gives 30000 < 120000 and goes through the
			// network check.
			long loadInterval = System.currentTimeMillis() - lastLoadTime;
			if (loadInterval < 120000) {
				boolean checkNetwork = NetworkChecker.isNetworkConnected(getActivity());
				if (!checkNetwork) {
					// 2 * 60 * 1000 is 120000, the same figure as the window above.
					HttpJsonResolver
							.requestJson(
									getActivity(),
									"jsonParam=[{\"dynamicURI\":\"/home\",\"dynamicParameter\":{\"method\":\"home3\"},\"dynamicDataNodeName\":\"home_node\"}]",
									2 * 60 * 1000, retry, homeHandler, 10000);
					lastLoadTime = System.currentTimeMillis();
				} else {
					pullRefreshHelper.setRefreshState(1, 0);
				}
			} else {
				HttpJsonResolver
						.requestJson(
								getActivity(),
								"jsonParam=[{\"dynamicURI\":\"/home\",\"dynamicParameter\":{\"method\":\"home3\"},\"dynamicDataNodeName\":\"home_node\"}]",
								2 * 60 * 1000, retry, homeHandler, 10000);
				lastLoadTime = System.currentTimeMillis();
			}
		} else {
			if (homeHandler == null) {
				homeHandler = new HomeResolver(handler);
			}
			HttpJsonResolver
					.requestJson(
							getActivity(),
							"jsonParam=[{\"dynamicURI\":\"/home\",\"dynamicParameter\":{\"method\":\"home3\"},\"dynamicDataNodeName\":\"home_node\"}]",
							2 * 60 * 1000, retry, homeHandler, 0);
			lastLoadTime = System.currentTimeMillis();
		}
	}
	
	
	/**
	 * 刷新所有fragment
	 */
	protected void refreshAll() {
		// Stops the desktop overlay and flow warning service, then calls onActivityResult(null, 0,
		// 0, null) on every fragment in the support manager. Each fragment must implement
		// ActivityResultListener or the cast throws.
		SurfDeskTopService.stopOverlay(getActivity());
		FlowWarnService.stop(getActivity());
		FragmentManager fm = getActivity().getSupportFragmentManager();
		List<Fragment> fragments = fm.getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				// 刷新最新状态
				((ActivityResultListener) fragment).onActivityResult(null, 0,
						0, null);
			}
		}
	}

	@Override
	public void onPositionChanged(int position) {
		updateBannerIndicator(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_top_scan:
			startActivity(new Intent(getActivity(), CaptureActivity.class));
			break;
		case R.id.home_top_msg: // 点击进入消息中心
			startActivity(new Intent(getActivity(), MsgCenterActivity.class));
			break;
		case R.id.customer_service: // 客服中心
			((HomeActivity) getActivity()).openCustomerService();
			break;
		// Logged in: a two-button confirm dialog is kept in the inherited dialog field. Logged
		// out: the click is tracked, then LoginActivity opens.
		case R.id.home_toplogin:
			if (MainApplication.getInstance().isLoggedIn()) {
				DialogConfig config = new DialogConfig("尊敬的客户，您现在处于登录状态，确定要切换成其它账号登录么？", "取消", "确定");
				config.setPositiveListener(new FragmentMainExitClickListener(this));
				config.setNegativeListener(new FragmentMainDismissListener(this));
				dialog = DialogUtils.showTwoButtonDialog(getActivity(), config);
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put(CalneNixHelper.siNameParam, "clickLogin");
				params.put(CalneNixHelper.siXParam, "20");
				CalneNixHelper.trackEvent(getActivity(), "/fragmentMain",
						"点击登陆（未登陆状态下点击切换用户）", params);
				Intent nextIntent = new Intent(getActivity(), LoginActivity.class);
				startActivity(nextIntent);
			}
			break;
		case R.id.home_login: // 登陆按钮
			// LoginActivity opens only while setLoginName's placeholder is shown; the click is
			// tracked either way.
			String loginName = (String) loginNameView.getText();
			if (!TextUtils.isEmpty(loginName)
					&& loginName.equals("【请登录】")) {
				Intent nextintent2 = new Intent(getActivity(),
						LoginActivity.class);
				startActivity(nextintent2);
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put(CalneNixHelper.siNameParam, "clickLogin");
			params.put(CalneNixHelper.siXParam, "20");
			CalneNixHelper.trackEvent(getActivity(), "/fragmentMain", "点击登陆",
					params);
			break;
		case R.id.zhangTing://掌厅
			WebViewLauncher.startWebViewWithLogin(getActivity(), "https://cmf.cmpay.com/usr/index.html?hjbh5_id=henanzhangtingsy", false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context and clickListener are set before onCreateView because bindViews attaches
		// clickListener to the widgets.
		context = getActivity();
		clickListener = new HomeTagClickListener(context);
		registerLoginOutReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// bindViews must precede initData, which uses bannerPager, loginNameView and bisWidget.
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		bindViews();
		adjustBannerHeight();
		initData();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Errors from the sql and message unregister calls are caught; loginOutReceiver is
		// unregistered after super.onDestroy with no such guard.
		unregisterSqlReceiver();
		unregisterMsgReceiver();
		super.onDestroy();
		if(loginOutReceiver != null) {
			getActivity().unregisterReceiver(loginOutReceiver);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// On becoming visible again, refreshes the Bis widget, the shown number and the unread
		// badge.
		if (!hidden) {
			bisWidget.notifyDataSetChanged();
			String mobile = MainApplication.getInstance().getUserMobile();
			setLoginName(mobile);
			updateLoginState();
			LogUtil.d("lwlwl555", "hide");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		guangGaoWidget.stopAdvertismentView();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		String loginName2 = MainApplication.getInstance().getUserMobile();
		LogUtil.d("lwlwlw3333", loginName2);
		setLoginName(loginName2);
		
		// Auto-scroll started here is stopped in onStop.
		if (bannerAdapter != null) {
			bannerAdapter.startAutoScroll();
		}

		updateLoginState();
		handleSchemePath();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Every start reloads the home data without the pull-to-refresh gating, even right after a
		// pull.
		loadHomeData(false);
		
		LogUtil.d("lwlwlwl", "onstart");
	}

	@Override
	public void onStop() {
		super.onStop();
		if (bannerAdapter != null) {
			bannerAdapter.stopAutoScroll();
		}
	}

}
