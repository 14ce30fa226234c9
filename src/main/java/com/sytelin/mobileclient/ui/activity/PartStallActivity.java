/*
 * Shows a login-gated share-deposit screen, fetching the data with a JSON request and listing it
 * in a ListView inside a pull-to-refresh scroll view. onCreate sets up the title bar, refresh
 * view, adapter and loading layout. It then starts the request only if the application already
 * reports a logged-in user; otherwise finishWithLoginResult starts it once login returns a user.
 * The first load and a pull-to-refresh send the same request body to a new ShareDepositCallback
 * bound to the shared handler, differing only in the numeric argument and the force flag.
 * setListViewHeight sizes a ListView to show every row at once.
 */
package com.sytelin.mobileclient.ui.activity;

import android.annotation.SuppressLint;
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
import com.sytelin.mobileclient.ui.adapter.PartStallAdapter;
import com.sytelin.mobileclient.ui.resolver.HomeResponseHandler;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

public class PartStallActivity extends BaseActivity implements PullRefreshListener, TitleBarListener {
	
	// 标题栏
	private TitleWidget titleWidget;
	
	// 可刷新控件
	private PullToRefreshScrollView refreshScrollView;
	
	// 刷新Helper
	PullToRefreshHelper refreshHelper;
	
	// 数据加载器
	HomeResponseHandler dataLoader;
	ListView stallList;
	PartStallAdapter adapter;
	
	/**
	 * Created in the field initializer so it exists before onCreate or any request builds a
	 * callback around it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new PartStallHandler(this);
	
	/**
	 * Passes 600000L and false, where onRefresh sends the same body with 1L and true.
	 */
	final void loadShareDeposit() {
		String jsonParas = "jsonParam=[{\"dynamicURI\":\"/consumeCondition\","
            + "\"dynamicParameter\":{\"method\":\"queryShareDeposit\"," +
            "\"busiNum\":\"FTYC\"},\"dynamicDataNodeName\":\"queryShareDeposit_node\"}]";
		ShareDepositCallback queryShareDepositHandler = new ShareDepositCallback(handler);
		HttpJsonResolver.requestJson(this, jsonParas, 600000L, false, queryShareDepositHandler);
	}
	
	/**
	 * Adds the natural height of every row to the dividers between them and writes the total into
	 * the layout params. The list then takes its full height inside the scroll view. Example: 3
	 * rows of 100px with a 2px divider give 300 + 2 * (3 - 1) = 304px.
	 */
	public void setListViewHeight(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// A list with no adapter keeps its current layout.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Both specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so each row reports
			// the height it wants.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	@Override
	protected void finishWithLoginResult(UserInfo user, boolean reLogin) {
		super.finishWithLoginResult(user, reLogin);
		// Only a non-null user starts the load; a null result leaves the list empty.
		if (user != null) {
			loadShareDeposit();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		String jsonParas = "jsonParam=[{\"dynamicURI\":\"/consumeCondition\","
            + "\"dynamicParameter\":{\"method\":\"queryShareDeposit\"," +
            "\"busiNum\":\"FTYC\"},\"dynamicDataNodeName\":\"queryShareDeposit_node\"}]";
		ShareDepositCallback queryShareDepositHandler = new ShareDepositCallback(handler);
		// Builds a fresh callback on every pull, so each refresh has its own response object
		// feeding the same handler.
		HttpJsonResolver.requestJson(this, jsonParas, 1L, true, queryShareDepositHandler);
	}

	@Override
	public void doTitleBtnEvent(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base activity is
		// created.
		setRequireLogin(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partstall_layout);
        
        // 初始化可刷新布局
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setOnRefreshListener(this);
		refreshHelper = new PullToRefreshHelper(refreshScrollView);
		dataLoader = new HomeResponseHandler(handler);
		
		titleWidget = (TitleWidget) findViewById(R.id.partstall_title);
		titleWidget.setTitle("分摊预存");
		titleWidget.setTitleButtonEvents(this);
		
		stallList = (ListView) findViewById(R.id.stall_list);
		adapter = new PartStallAdapter(this);
		stallList.setAdapter(adapter);
		
		loadingLayout = ((UiLoadingLayout) findViewById(R.id.loading_layout));
		loadingLayout.setOnClickListener(null, new PartStallClickListener(this), null);
		// Without a logged-in user nothing is requested here; finishWithLoginResult makes the
		// first request instead.
		if (MainApplication.getInstance().isLoggedIn()) {
			loadShareDeposit();
		}
	}
	
}
