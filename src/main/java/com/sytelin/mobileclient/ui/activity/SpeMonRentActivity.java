/*
 * Screen titled 专项月租 that fetches its items with the querySpecialRent request. Every request
 * result reaches SpeMonRentHandler through the shared handler field. The pull-to-refresh scroll
 * view triggers forced reloads, and the loading layout's retry click goes to
 * SpeMonRentClickListener. A login completed through the base class starts the load when the user
 * was not logged in at creation.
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
import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.SpeMonRentAdapter;
import com.sytelin.mobileclient.ui.resolver.HomeResponseHandler;
import com.sytelin.mobileclient.ui.resolver.SpecialRentResolver;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

public class SpeMonRentActivity extends BaseActivity implements PullRefreshListener,
		TitleBarListener {

	ListView listView;
	SpeMonRentAdapter rentAdapter;
	private TitleWidget titleWidget;
	private PullToRefreshScrollView scrollView;
	PullToRefreshHelper refreshHelper;
	private HomeResponseHandler dataLoader;
	/**
	 * Passed to every request resolver and to dataLoader, so all results arrive on this one
	 * handler.
	 */
	private Handler handler = new SpeMonRentHandler(this);

	/**
	 * Puts the loading layout into LOADING before requesting with 600000L and false. onRefresh
	 * instead passes 1L and true and does not change the loading state.
	 */
	final void loadSpecialRent() {
		loadingLayout.setLoadingState(LoadingState.LOADING);

		String requestParam = "jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"querySpecialRent\","
		         + "\"busiNum\":\"ZXYZ\"},"
                 + "\"dynamicDataNodeName\":\"querySpecialRent_node\"}]";

		HttpJsonResolver.requestJson(this, requestParam,
				600000L, false,
				new SpecialRentResolver(handler));
	}

	/**
	 * 获取从数据库取得的上次更新时间，如果没有则返回当前时间
	 */
	final long getLastUpdateTime() {
		// dataLoader is created in onCreate, so this must not be called before it.
		ConfigRecord record = dataLoader.getDbRecord();
		return record != null ? record.getCreateTime() : System
				.currentTimeMillis();
	}
	/**
	 * Sizes the list so every row is shown at once. Each row is built and measured with a 0 spec,
	 * the heights are summed, and count minus one divider heights are added. For example, 3 rows
	 * of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
	 */
	public void fitListViewHeight(ListView listView)
	{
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
         params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
         // listView.getDividerHeight()获取子项间分隔符占用的高度  
         // params.height最后得到整个ListView完整显示需要的高度  
         listView.setLayoutParams(params); 
	}
	/**
	 * After a successful login, this starts the load that onCreate skips for a logged-out user. A
	 * null user loads nothing.
	 */
	@Override
	protected void finishWithLoginResult(UserInfo user, boolean stopRun) {
		super.finishWithLoginResult(user, stopRun);
		if (user != null) {
			loadSpecialRent();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		String requestParam = "jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"querySpecialRent\","
				+ "\"busiNum\":\"ZXYZ\"},"
				+ "\"dynamicDataNodeName\":\"querySpecialRent_node\"}]";

		HttpJsonResolver.requestJson(this, requestParam, 1L, true,
				new SpecialRentResolver(handler));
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
		titleWidget.setTitle("专项月租");
		titleWidget.setTitleButtonEvents(this);
		
		this.listView = (ListView) this.findViewById(R.id.phone_list);
		this.rentAdapter = new SpeMonRentAdapter(this);
		this.listView.setAdapter(rentAdapter);
		
		// loadingLayout is inherited from BaseActivity. It must be assigned before
		// loadSpecialRent, which sets its state.
		loadingLayout = (UiLoadingLayout) findViewById(R.id.ui_loading_net);
		loadingLayout.setOnClickListener(null, new SpeMonRentClickListener(this), null);

		// A logged-out user gets no request here; finishWithLoginResult starts the load after
		// login.
		if (MainApplication.getInstance().isLoggedIn()) {
			loadSpecialRent();
		}

	}

}
