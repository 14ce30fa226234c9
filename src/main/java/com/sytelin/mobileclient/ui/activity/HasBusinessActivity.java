/*
 * Lists the user's activities in a pull-to-refresh list, and login is required. loadUserActivities
 * shows the loading state and sends the query with 120000L and false. A pull-to-refresh sends the
 * same query with 1L and true. Both use UserActivityParser on `handler`. showData turns the result
 * into the list contents and the loading state. The first load starts in onCreate and runs again
 * in finishWithLoginResult when a user is returned.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.HasBusinessListAdapter;
import com.sytelin.mobileclient.ui.resolver.UserActivityParser;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshListView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.util.ArrayList;
import java.util.List;

public class HasBusinessActivity extends BaseActivity implements PullRefreshListener{
	private View errorView;
	private LinearLayout errorLayout;
	private View emptyView;
	private LinearLayout emptyLayout;
	private PullToRefreshListView listView;
	PullToRefreshHelper refreshHelper;
	private HasBusinessListAdapter adapter;
	private TitleWidget titleWidget;
	/**
	 * Starts empty and is replaced by the list given to showData.
	 */
	private List businessList = new ArrayList();
	
	private Handler handler = new HasBusinessHandler(this);
	
	/**
	 * The empty and error views start hidden.
	 */
	private void initViews() {
		titleWidget = (TitleWidget) findViewById(2131099740);
		titleWidget.setTitle(getResources().getString(R.string.have_btn));
		titleWidget.setTitleButtonEvents(new HasBusinessTitleListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.ll_has_business_empty);
		emptyLayout.setVisibility(View.GONE);
		emptyView = findViewById(R.id.layout_listview_empty);
		emptyView.setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.lv_my_history);
		listView.setOnRefreshListener(this);
		refreshHelper = new PullToRefreshHelper(listView);
		adapter = new HasBusinessListAdapter(this);
		listView.setAdapter(adapter);
		errorLayout = (LinearLayout) findViewById(R.id.ll_has_business_error);
		errorLayout.setVisibility(View.GONE);
		errorView = findViewById(R.id.layout_listview_error);
		errorView.setVisibility(View.GONE);
	}
	/**
	 * loadingLayout must already be assigned before this is called, because it is used first.
	 */
	final void loadUserActivities() {
		loadingLayout.setLoadingState(LoadingState.LOADING);
		String param="jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryUserActivity\",\"busiNum\":\"YCCHD\",},\"dynamicDataNodeName\":\"queryUserActivity_node\"}]";
		HttpJsonResolver.requestJson(this, param, 120000L, false,
						new UserActivityParser(handler));
	}
	@Override
	protected void finishWithLoginResult(UserInfo user,boolean logined) {
		super.finishWithLoginResult(user, logined);
		if(user != null){
			loadUserActivities();
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Same query as loadUserActivities, but without switching the loading view to LOADING.
		String param="jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryUserActivity\",\"busiNum\":\"YCCHD\",},\"dynamicDataNodeName\":\"queryUserActivity_node\"}]";
		HttpJsonResolver.requestJson(this, param, 1L, true,
						new UserActivityParser(handler));
	}
	
	/**
	 * A null result changes nothing. A non-empty List shows the list with FINISH. An empty List
	 * sets NO_RESULT and hides the list. Any other object hides the list and leaves the loading
	 * state as it was.
	 */
	protected void showData(Object data) {
		if (data != null) {
			if (data instanceof List) {
				businessList = (List) data;
				if (businessList != null && !businessList.isEmpty()) {
					loadingLayout.setLoadingState(LoadingState.FINISH);
					listView.setVisibility(View.VISIBLE);
					adapter.setDataSource(businessList);
					return;
				}
				loadingLayout.setLoadingState(LoadingState.NO_RESULT);
				
			}
			listView.setVisibility(View.GONE);
		} 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_has_business);
		initViews();
		// Assigned before loadUserActivities, which sets its loading state.
		loadingLayout = (UiLoadingLayout) findViewById(2131099754);
		loadingLayout.setOnClickListener(null, new HasBusinessClickListener(this), null);
		// Unlike FreeResActivity, this requests at once without checking login first.
		loadUserActivities();
		
	}
	
}
