/*
 * Screen titled 专款预存 that fetches its items with the querySpecialDeposited request. It shares its
 * layout and flow with the monthly-rent screen. Results reach SpecialFundHandler through the
 * handler field, pull-to-refresh forces a reload, and the retry click goes to
 * SpecialFundClickListener. A completed login starts the load when the user was logged out at
 * creation.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.SpecalFundAdapter;
import com.sytelin.mobileclient.ui.resolver.HomeResponseHandler;
import com.sytelin.mobileclient.ui.resolver.SpecialDepositedResolver;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

public class SpecialFundActivity extends BaseActivity implements
		PullRefreshListener, TitleBarListener {

	ListView listView;
	SpecalFundAdapter fundAdapter;
	private PullToRefreshScrollView scrollView;
	PullToRefreshHelper refreshHelper;
	/**
	 * The one handler given to every SpecialDepositedResolver and to dataLoader, so all replies
	 * are handled in one place.
	 */
	private Handler handler = new SpecialFundHandler(this);
	HomeResponseHandler dataLoader;
	private TitleWidget titleWidget;

	/**
	 * Sets the LOADING state, then requests with 600000L and false. onRefresh passes 1L and true
	 * and leaves the loading state unchanged.
	 */
	final void loadSpecialFund() {
		loadingLayout.setLoadingState(LoadingState.LOADING);

		String requestParam = "jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"querySpecialDeposited\","
				+ "\"busiNum\":\"ZKYC\"},"
				+ "\"dynamicDataNodeName\":\"querySpecialDeposited_node\"}]";

		HttpJsonResolver.requestJson(this, requestParam,
				600000L, false,
				new SpecialDepositedResolver(handler));
	}

	/**
	 * Gives the list the full height of its rows: each row is built, measured with a 0 spec and
	 * summed, then count minus one dividers are added. For example, 4 rows of 80 px with a 1 px
	 * divider give 320 + 3 = 323 px.
	 */
	public void fitListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * A non-null user means login succeeded, so the load that onCreate skipped for a logged-out
	 * user starts now.
	 */
	@Override
	protected void finishWithLoginResult(UserInfo user, boolean stopRun) {
		super.finishWithLoginResult(user, stopRun);
		if (user != null) {
			loadSpecialFund();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// 取消缓存，强制刷新
		String requestParam = "jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"querySpecialDeposited\","
				+ "\"busiNum\":\"ZKYC\"},"
				+ "\"dynamicDataNodeName\":\"querySpecialDeposited_node\"}]";

		HttpJsonResolver.requestJson(this, requestParam, 1L, true,
				new SpecialDepositedResolver(handler));
	}

	@Override
	public void doTitleBtnEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_activity_bus_specline);
		this.scrollView = (PullToRefreshScrollView) findViewById(R.id.home_main_layout);
		this.scrollView.setOnRefreshListener(this);
		this.refreshHelper = new PullToRefreshHelper(scrollView);
		this.dataLoader = new HomeResponseHandler(handler);

		this.titleWidget = (TitleWidget) findViewById(R.id.title_bar);
		titleWidget.setTitle("专款预存");
		titleWidget.setTitleButtonEvents(this);

		this.listView = (ListView) this.findViewById(R.id.phone_list);
		this.fundAdapter = new SpecalFundAdapter(this);
		this.listView.setAdapter(fundAdapter);

		// loadingLayout is inherited from BaseActivity. It is assigned here because
		// loadSpecialFund sets its state right after.
		loadingLayout = (UiLoadingLayout) findViewById(R.id.ui_loading_net);
		loadingLayout.setOnClickListener(null, new SpecialFundClickListener(this), null);

		// Logged-out users get no request until finishWithLoginResult runs with a user.
		if (MainApplication.getInstance().isLoggedIn()) {
			loadSpecialFund();
		}

	}

}
