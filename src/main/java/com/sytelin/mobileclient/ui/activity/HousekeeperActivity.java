/*
 * Runs the flow-and-bill screen: it asks the server for a flow summary and shows the remaining,
 * total and used amounts, a percentage and a rotating needle for the selected flow kind. It also
 * shows a banner pager with dots, a grid of entries and a gallery of linked businesses. Data
 * arrives through HomeResponseHandler, which is built around uiHandler; the handler is expected to
 * pass results back to applyData and updateBanner. applyData stores the FlowSummary in
 * housekeeperData, which the title, visibility and gauge methods all read. Page tags 1 to 5
 * identify the flow kinds and are shared by the indicator, FlowSummary.getDetail and the switch
 * statements.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.model.FlowDetail;
import com.sytelin.mobileclient.model.FlowSummary;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.business.AddFlowBusActivity;
import com.sytelin.mobileclient.ui.activity.business.BusinessNavigator;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.adapter.AdapterKeeper;
import com.sytelin.mobileclient.ui.adapter.AdatperBanner;
import com.sytelin.mobileclient.ui.adapter.OnPositionChangedListener;
import com.sytelin.mobileclient.ui.adapter.SingleBusinessGalleryAdapter;
import com.sytelin.mobileclient.ui.resolver.HomeResponseHandler;
import com.sytelin.mobileclient.ui.widget.indicator.NavigationIndicator;
import com.sytelin.mobileclient.ui.widget.indicator.OnSelectListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.AlignLeftGallery;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.FormatUtils;
import com.sytelin.mobileclient.utils.TextFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HousekeeperActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnPositionChangedListener ,OnSelectListener ,PullRefreshListener{

	/**
	 * 刷新按钮
	 */
	private ImageView ivRefreshLocal;
	/**
	 * 业务列表
	 */
	private AlignLeftGallery businessGallery;
	/**
	 * list集合
	 */
	SingleBusinessGalleryAdapter businessAdapter = null;
	
	
	/**
	 * One shared listener for the refresh icon, the three traffic labels, the off-peak label and
	 * the three entry layouts; it tells them apart itself.
	 */
	private View.OnClickListener clickListener = new HousekeeperClickListener(this);
	
	/**
	 * Each percent of usage turns the needle 2.4 degrees, so 0% rests at -120 and 100% ends at
	 * -120 + 240 = 120.
	 */
	private static final float ROTATE_DEGREE_PER_PERCENT = 4.0f * 0.6f;
	
	private PullToRefreshScrollView scrollView;
	/**
	 * Wraps scrollView and is created in initViews right after the refresh listener is set.
	 */
	PullToRefreshHelper pullRefreshHelper;

	/**
	 * 业务查询
	 */
	private LinearLayout queryLayout;
	/**
	 * 业务预定
	 */
	private LinearLayout bookingLayout;
	/**
	 * 便民业务
	 */
	private LinearLayout businessLayout;
	
	Dialog loadingDialog;
	
	private LinearLayout serviceLayout; 
	
	/**
	 * Banner 框架
	 */
	ViewPager bannerPager;
	LinearLayout headerLayout;
	AdatperBanner bannerAdapter;
	
	private NavigationIndicator pageIndicator;
	HomeResponseHandler dataCallback;
	private GridView serviceGrid;
	private AdapterKeeper keeperAdapter;
	
	ImageView needleImage;
	/**
	 * Pivot used by rotateNeedle; rotateNeedle itself never assigns it or pivotY.
	 */
	float pivotX;
	float pivotY;
	/**
	 * Latest summary from the server; every flow-display method does nothing while it is still
	 * null.
	 */
	private FlowSummary housekeeperData;
	
	private TextView totalAmountView;
	private TextView usedAmountView;
	private TextView remainAmountView;
	private TextView dateView;
	private TextView percentView;
	
	private TextView domesticFlowView;
	private TextView provincialFlowView;
	private TextView directionalFlowView;
	
	private TextView domesticTrafficView;
	private TextView provincialTrafficView;
	private TextView directionalTrafficView;
	private TextView tvRecentThird;
	
	/**
	 * Indicator page whose figures the gauge shows; starts at 1 and is changed only by onSelected.
	 */
	private int currentPage = 1;
	/**
	 * Indicator labels left after buildIndicatorTitles drops the empty flow kinds.
	 */
	private String[] indicatorTitles;
	
	/**
	 * Created with the activity and wrapped by each new HomeResponseHandler in loadData, so
	 * responses reach this activity through it.
	 */
	private Handler uiHandler = new HousekeeperMessageHandler(this);
	
	
	void rotateNeedle(float degree) {
		// Every animation starts from the rest angle -120, not from where the needle last stopped,
		// so each update sweeps up from zero.
		RotateAnimation animation = new RotateAnimation(-120.0f, degree, pivotX, pivotY);
		// Duration grows with the sweep: at 50% the target is 0, the sweep is 120 degrees and
		// calcRotateDuration gives 960 ms.
		animation.setDuration(calcRotateDuration(Math.round(Math.abs(degree - -120.0f))));
		// Keeps the needle at its final angle after the animation ends instead of snapping back.
		animation.setFillAfter(true);
		needleImage.startAnimation(animation);
	}
	
	private long calcRotateDuration(int degree) {
		// Eight milliseconds per degree; a full 240-degree sweep takes 1920 ms.
		return degree * 8L;
	}
	
	private void updateFlowItem(int pageTag, List<String> titles) {
		if (housekeeperData != null) {
			FlowDetail detail = housekeeperData.getDetail(pageTag);
			// A missing detail or an empty remain counts as zero, so that flow kind's title is
			// dropped.
			String display = "0";
			if (detail != null) {
				display = detail.getRemain();
				if (TextUtils.isEmpty(display)) {
					display = "0";
				}
			}
			Float value = Float.parseFloat(display);
			// Tag 1 has no case, so the first title is never removed; tags 2 to 5 map to the
			// matching Chinese labels in the resource array.
			switch (pageTag) {
				case 2: {
					removeZeroItem(titles, value, "国内流量");
					break;
				}
				case 3: {
					removeZeroItem(titles, value, "省内流量");
					break;
				}
				case 4: {
					removeZeroItem(titles, value, "定向流量");
					break;
				}
				case 5: {
					removeZeroItem(titles, value, "闲时流量");
					break;
				}
			}
		}
	}

	private void setupTitle(TitleWidget title) {
		title.setTitle(getString(R.string.title_bill));
		title.setTitleButtonEvents(new HousekeeperTitleListener(this));
	}
	
	/**
	 * 更新Banner
	 * @param data
	 */
	void updateBanner(Object data) {
		// Ignores anything that is not a List, so a wrong payload leaves the current banners in
		// place.
		if (data != null && data instanceof List) {
			List banners = (List) data;
			bannerAdapter.setItems(banners);
		}
	}
	
	private void handleSchemePath(String scheme){
		// V0 opens the report, V1 opens the package screen, V4 opens the web page, and any value
		// containing B is treated as a business link.
		if(scheme.equals("V0")){
			openHouseReport();
		}else if(scheme.equals("V1")){
			openHouseTaoCan();
		}else if(scheme.equals("V4")){
			openWebPage();
		}else if(scheme.contains("B")){
			// Only the last character is used as the business id, e.g. "B7" opens business 7; a
			// non-digit last character opens nothing.
			String str = scheme.substring(scheme.length()-1,scheme.length());
			if(TextFormatter.isNumber(str)){
				int id = Integer.valueOf(str.trim());
	        	openBusiness(id);
			}  
		}
	}
	
	/**
	 * 删除集合中值为0条目
	 * @param titles
	 * @param value
	 * @param text
	 */
	private void removeZeroItem(List<String> titles,Float value,String text){
		// Removes the title only when the remaining value is zero or less; a positive value keeps
		// it.
		if(value <= 0 && titles != null && !titles.isEmpty()){
			for (int i = 0; i < titles.size(); i++) {
				String title = titles.get(i);
				if(!TextUtils.isEmpty(title) && title.equals(text)){
					titles.remove(i);
				}
			}
		}else{
			return;
		}
	}

	void applyData(Object data) {
		// Titles are rebuilt before visibility so that the indicator has its labels before
		// setHighlight marks pages, and the summary is drawn last.
		if (data != null && data instanceof FlowSummary) {
			housekeeperData = (FlowSummary) data;
			buildIndicatorTitles();
			updateFlowVisibility(1);
			updateFlowVisibility(2);
			updateFlowVisibility(3);
			updateFlowVisibility(4);
			updateFlowVisibility(5);
			updateSummaryViews();
		}
	}
	
	/**
	 * Sends the querySWGJHome request only for a logged-in user; refresh picks which of two fixed
	 * values is passed as the fourth argument and is also passed through itself.
	 */
	private void requestHomeData(boolean refresh) {
		if (MainApplication.getInstance().isLoggedIn()) {
			if (refresh) {
				HttpJsonResolver.requestJson(MainApplication.getInstance(), "jsonParam=[{\"dynamicURI\":\"/queryGprs\",\"dynamicParameter\":{\"method\":\"querySWGJHome\"},\"dynamicDataNodeName\":\"querySWGJHome_node\"}]", 1L, refresh, dataCallback, 0);
			} else {
				HttpJsonResolver.requestJson(MainApplication.getInstance(), "jsonParam=[{\"dynamicURI\":\"/queryGprs\",\"dynamicParameter\":{\"method\":\"querySWGJHome\"},\"dynamicDataNodeName\":\"querySWGJHome_node\"}]", 120000L, refresh, dataCallback, 0);
			}
		}
	}
	
	/**
	 * 加载便民服务列表
	 */
	private void loadBusinessList(){
		// Gets the business ids linked to 460; with none, the gallery section is hidden and the
		// adapter keeps its old list.
		List list_integer = BisManager.getInstance().getLinkedBises(460);
		if(list_integer == null || list_integer.size() == 0){
			businessLayout.setVisibility(View.GONE);
			return;
		}
		businessLayout.setVisibility(View.VISIBLE);
		List<BrandInfo> list_bis = BisManager.getInstance().loadBisByLinkedList(list_integer);
		if(list_bis != null){
			// Fills the gallery only when the lookup returns a list; the section stays visible
			// even if it is null.
			businessAdapter.setList_bis(list_bis);
		}
	}
	
	private void handleIntent(){
		if(getIntent() != null ){
			// Reads the Schme_Path extra; the list built from it holds at most that one string,
			// and only index 0 is handled.
			String scheme = getIntent().getStringExtra("Schme_Path");
			List<String> list_schemes = scheme == null ? null : Arrays.asList(scheme);
			if(list_schemes != null && list_schemes.size() > 0){
				int leng = list_schemes.size();
				for (int i = 0; i < leng; i++) {
					if(i == 0){
						String str = list_schemes.get(i);
						handleSchemePath(str);
					}
				}
			}
		}
	}
	
	private void updateFlowViews(int pageTag) {
		if (housekeeperData != null) {
			FlowDetail detail = housekeeperData.getDetail(pageTag);
			if (detail != null) {
				try {
					// The red text shows the remaining amount, the orange text the total and the
					// blue text the used amount; the "\\d+.\\d+" pattern highlights the decimal
					// number in each formatted string.
					domesticFlowView.setText(FormatUtils.highlightMatches(getString(R.string.flow_domestic_format, String.valueOf(Float.valueOf(detail.getRemain()))), "\\d+.\\d+", R.color.colorRed, 18.0f));
					provincialFlowView.setText(FormatUtils.highlightMatches(getString(R.string.flow_directional_format, String.valueOf(Float.valueOf(detail.getTotal()))), "\\d+.\\d+", R.color.colorOrange, 18.0f));
					directionalFlowView.setText(FormatUtils.highlightMatches(getString(R.string.flow_privincial_format, String.valueOf(Float.valueOf(detail.getUsed()))), "\\d+.\\d+", R.color.colorBlue, 18.0f));
					float total = Float.valueOf(detail.getTotal());
					// Percent is the used amount over the total, rounded, e.g. used 300 and total
					// 1200 give 25%, and the needle goes to -120 + 25 × 2.4 = -60; a zero total
					// gives 0% to avoid dividing by zero.
					int percent = total > 0 ? Math.round(Float.valueOf(detail.getUsed()) / total * 100) : 0;
					percentView.setText(new StringBuilder(String.valueOf(String.valueOf(percent))).append("%").toString());
					rotateNeedle(-120.0f + percent * ROTATE_DEGREE_PER_PERCENT);
				} catch (NumberFormatException e) { 
					domesticFlowView.setText(FormatUtils.highlightMatches(getString(R.string.flow_domestic_format, "0"), "\\d+.\\d+", R.color.colorRed, 18.0f));
					provincialFlowView.setText(FormatUtils.highlightMatches(getString(R.string.flow_directional_format, "0"), "\\d+.\\d+", R.color.colorOrange, 18.0f));
					directionalFlowView.setText(FormatUtils.highlightMatches(getString(R.string.flow_privincial_format, "0"), "\\d+.\\d+", R.color.colorBlue, 18.0f));
					percentView.setText("0%");
					rotateNeedle(-120.0f);
				}
			}
		}
	}
	
	/**
	 * Shows each flow kind's traffic label only while it still has a positive remaining value, and
	 * marks every tag that has a detail, including tag 1, in the indicator.
	 */
	private void updateFlowVisibility(int pageTag) {
		if (housekeeperData != null) {
			FlowDetail detail = housekeeperData.getDetail(pageTag);
			if (detail != null) {
				String display = detail.getRemain();
				if (TextUtils.isEmpty(display)) {
					display = "0";
				}
				Float value = Float.parseFloat(display);
				switch (pageTag) {
					case 2: {
						domesticTrafficView.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
						break;
					}
					case 3: {
						provincialTrafficView.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
						break;
					}
					case 4: {
						directionalTrafficView.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
						break;
					}
					case 5: {
						// The off-peak label also needs the detail's highlight flag; without it
						// the label stays hidden whatever remains.
						if (detail.isHighlight()) {
							tvRecentThird.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
						} else {
							tvRecentThird.setVisibility(View.GONE);
						}
						break;
					}
				}
				pageIndicator.setHighlight(pageTag, detail.isHighlight());
			}
		}
	}
	
	private void buildIndicatorTitles() {
		List<String> titles = new ArrayList<String>();
		// Starts from the full title list in resources and removes titles for flow kinds with
		// nothing left, keeping the resource order.
		String[] titlesArra = getResources().getStringArray(R.array.indicator_titles);
		for (int i = 0; i < titlesArra.length; i++) {
			titles.add(titlesArra[i]);
		}
		updateFlowItem(1,titles);
		updateFlowItem(2,titles);
		updateFlowItem(3,titles);
		updateFlowItem(4,titles);
		updateFlowItem(5,titles);
		//将集合中的值同步到数组中
		if (titles != null && !titles.isEmpty()) {
			indicatorTitles = new String[titles.size()];
			for (int i = 0; i < titles.size(); i++) {
				indicatorTitles[i] = titles.get(i);
			}
		} else {
			return;
		}
		pageIndicator.setTitles(indicatorTitles);
		// Sets the listener again after new titles, as well as once in initViews.
		pageIndicator.setOnSelectListener(this);
	}

	private void updateSummaryViews() {
		if (housekeeperData != null) {
			// Each amount and the date are written only when non-empty, so a missing field leaves
			// the previous text on screen.
			if (!TextUtils.isEmpty(housekeeperData.getTotalAmount())) {
				totalAmountView.setText(getString(R.string.amount_format, String.valueOf(Float.valueOf(housekeeperData.getTotalAmount()))));
			}
			if (!TextUtils.isEmpty(housekeeperData.getUsedAmount())) {
				usedAmountView.setText(getString(R.string.amount_format, String.valueOf(Float.valueOf(housekeeperData.getUsedAmount()))));
			}
			if (!TextUtils.isEmpty(housekeeperData.getRemainAmount())) {
				remainAmountView.setText(getString(R.string.amount_format, String.valueOf(Float.valueOf(housekeeperData.getRemainAmount()))));
			}
			if (!TextUtils.isEmpty(housekeeperData.getDate())) {
				dateView.setText(getString(R.string.date_format, housekeeperData.getDate()));
			}
			// Redraws the gauge for the page the user has open, not always page 1.
			updateFlowViews(currentPage);
		}
	}
	private void openBusiness(int bid){
		BrandInfo info = BisManager.getInstance().findBisById(bid);
		if(info != null){
			// Business 10 opens AddFlowBusActivity with the BrandInfo under "simple_one"; all
			// others go through BusinessNavigator with -1 as the second argument.
			if(info.getBid() == 10){
				Bundle bundle = new Bundle();
				bundle.putSerializable("simple_one", info);
				openActivity(AddFlowBusActivity.class, bundle);
			}else{
				BusinessNavigator.getInstance(this).openBusiness(info, -1);
			}
		}
	}
	
	final void openHouseReport(){
		Intent siteQueryIntent = new Intent(this,HouseReportActivity.class);
		startActivity(siteQueryIntent);
	}
	
	final void openHouseTaoCan(){
		Intent siteQueryIntent = new Intent(this,HouseTaoCanActivity.class);
		startActivity(siteQueryIntent);
	}
	
	protected void openWebPage() {
		String url = "http://203.0.113.10:32815/mobileWap/llsm.html";
		WebViewLauncher.startWebViewWithLogin(this, url, true);
	}

	@Override
	protected void finishWithLoginResult(UserInfo user, boolean success) {
		super.finishWithLoginResult(user, success);

		// After a login that returns a user, the screen loads its data, since onCreate skipped
		// loadData while logged out.
		if (user != null) {
			loadData();
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase view) {
		if (MainApplication.getInstance().isLoggedIn()) {
			// For a logged-in user this sends a request with the shorter requestJson overload, and
			// requestHomeData(true) then sends the refresh request as well.
			HttpJsonResolver.requestJson(MainApplication.getInstance(), "jsonParam=[{\"dynamicURI\":\"/queryGprs\",\"dynamicParameter\":{\"method\":\"querySWGJHome\"},\"dynamicDataNodeName\":\"querySWGJHome_node\"}]", dataCallback);
		}
		requestHomeData(true);
	}
	
	@Override
	public void onSelected(int position) {
		// Reselecting the current page does nothing; the gauge is redrawn before currentPage
		// changes.
		if (currentPage != position) {
			updateFlowViews(position);
			currentPage = position;
		}
	}

	@Override
	public void onPositionChanged(int position) {
		updateBannerDots(position);
	}

	private void initViews() {
		setContentView(R.layout.housekeeper_layout);
		bannerPager = (ViewPager) findViewById(R.id.home_banner_pager);
		headerLayout = (LinearLayout) findViewById(R.id.home_banner_header);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll);
		// The activity itself handles pull-to-refresh through onRefresh.
		scrollView.setOnRefreshListener(this);
		pullRefreshHelper = new PullToRefreshHelper(scrollView);
		
		totalAmountView = (TextView) findViewById(R.id.text_total_amount);
		usedAmountView = (TextView) findViewById(R.id.text_used_amount);
		remainAmountView = (TextView) findViewById(R.id.text_remain_amount);
		dateView = (TextView) findViewById(R.id.text_date);
		percentView = (TextView) findViewById(R.id.text_flow_percent);
		
		domesticFlowView = (TextView) findViewById(R.id.text_domestic_flow);
		provincialFlowView = (TextView) findViewById(R.id.text_provincial_flow);
		directionalFlowView = (TextView) findViewById(R.id.text_directional_flow);
		//计费刷新
		ivRefreshLocal = (ImageView) findViewById(R.id.iv_refresh_local);
		ivRefreshLocal.setOnClickListener(clickListener);
		domesticTrafficView = (TextView) findViewById(R.id.text_domestic_traffic);
		provincialTrafficView = (TextView) findViewById(R.id.text_provincial_traffic);
		directionalTrafficView = (TextView) findViewById(R.id.text_directional_traffic);
		tvRecentThird = (TextView) findViewById(R.id.tv_recent_offpeak);
		domesticTrafficView.setOnClickListener(clickListener);
		provincialTrafficView.setOnClickListener(clickListener);
		directionalTrafficView.setOnClickListener(clickListener);
		tvRecentThird.setOnClickListener(clickListener);
		TitleWidget title = (TitleWidget) findViewById(R.id.title_bill);
		setupTitle(title);
		// The indicator gets this activity as its select listener; buildIndicatorTitles sets it
		// again later.
		pageIndicator = new NavigationIndicator((ViewGroup) findViewById(R.id.layout_indicator),this);
		pageIndicator.setOnSelectListener(this);
		needleImage = (ImageView) findViewById(R.id.image_needle);
		
		serviceGrid = (GridView) findViewById(R.id.grid_service);
		keeperAdapter = new AdapterKeeper();
		serviceGrid.setAdapter(keeperAdapter);
		serviceGrid.setOnItemClickListener(this);
		
		queryLayout = (LinearLayout)findViewById(R.id.layout_business_query);
		serviceLayout = (LinearLayout)findViewById(R.id.layout_serve);
		bookingLayout = (LinearLayout)findViewById(R.id.layout_business_booking);
		businessLayout = (LinearLayout) findViewById(R.id.layout_gallery);
		serviceLayout.setOnClickListener(clickListener);
		bookingLayout.setOnClickListener(clickListener);
		queryLayout.setOnClickListener(clickListener);
		
		businessGallery = (AlignLeftGallery) findViewById(R.id.gallery);
		businessAdapter = new SingleBusinessGalleryAdapter(this);
		businessGallery.setAdapter(businessAdapter);
		// Gallery taps go to a separate listener, while grid taps use this activity's onItemClick.
		businessGallery.setOnItemClickListener(new HousekeeperItemSelectListener(this));
	}
	private void initBanner() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.home_banner_layout);
		// Resizes the banner to the full screen width and a fixed 140dp height before attaching
		// the adapter.
		LinearLayout.LayoutParams llParam = (android.widget.LinearLayout.LayoutParams) rl.getLayoutParams();
		llParam.width = MainApplication.getInstance().getScreenWidth();
		llParam.height = FormatUtils.dip2px(140.0f);
		rl.setLayoutParams(llParam);
		// The adapter gets both the pager and this activity, which onPositionChanged relies on to
		// move the dots.
		bannerAdapter = new AdatperBanner(bannerPager, this);
		bannerPager.setAdapter(bannerAdapter);
	}

	private void updateBannerDots(int position) {
		if (bannerAdapter == null) {
			return;
		} else {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.home_banner_layout);
			LinearLayout layoutDots = (LinearLayout) rl.findViewById(R.id.dots_layout);
			int totalDots = layoutDots.getChildCount();
			// Brings the number of dots in line with the adapter's real item count, e.g. 2 dots
			// and 5 banners add 3, and 4 dots and 1 banner remove the last 3.
			int cnt = bannerAdapter.getRealCount() - totalDots;
			if (cnt > 0) {
				Context context = this;
				if (context != null) {
					for (int i = 0; i < cnt; i++) {
						ImageView dot = (ImageView) LayoutInflater.from(context).inflate(R.layout.home_banner_dot_item, layoutDots, false);
						layoutDots.addView(dot);
					}
				}
			} else if (cnt < 0) {
				for (int i = 0; i < Math.abs(cnt); i ++) {
					layoutDots.removeViewAt(layoutDots.getChildCount() - 1);
				}
			}
			// Only the dot at the given position is selected; a position beyond the dot count
			// leaves all dots unselected.
			for (int i = 0; i < layoutDots.getChildCount(); i++) {
				View dot = layoutDots.getChildAt(i);
				if (i == position) {
					dot.setSelected(true);
				} else {
					dot.setSelected(false);
				}
			}
		}
	}
	
	private void loadData() {
		// The callback must exist before requestHomeData, which passes it to every request; each
		// load builds a new one.
		dataCallback = new HomeResponseHandler(uiHandler);
		// The loading dialog is kept in loadingDialog.
		loadingDialog = DialogUtils.showDefaultDialog(this);
		requestHomeData(false);
		loadBusinessList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Login must be required before super.onCreate runs.
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		initViews();
		// initBanner needs bannerPager from initViews, and updateBannerDots(0) needs the adapter
		// that initBanner creates.
		initBanner();
		updateBannerDots(0);
		if (MainApplication.getInstance().isLoggedIn()) {
			loadData();
		}
		// Deep-link handling runs even when the user is not logged in.
		handleIntent();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the first two grid cells lead anywhere: 0 opens the report and 1 opens the package
		// screen; other positions are ignored.
		switch (position) {
			case 0: {
				openHouseReport();
				break;
			}
			case 1: {
				openHouseTaoCan();
				break;
			}
		}
	}

	@Override
	protected void onResume() { 
		super.onResume();
		// Adds a new pre-draw listener to the needle on every resume.
		needleImage.getViewTreeObserver().addOnPreDrawListener(new HousekeeperPreDrawListener(this));
	}
}
