/*
 * Shows the user's free resources in a list inside a pull-to-refresh scroll view. Login is
 * required. loadFreeResources shows the loading state and sends the query with 600000L and false.
 * A pull-to-refresh sends the same query with 1L and true. Replies go to FreeResourcesResolver on
 * `handler`. Loading starts in onCreate when the user is already logged in, and otherwise in
 * finishWithLoginResult once a user is returned.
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
import com.sytelin.mobileclient.ui.adapter.FreeResAdapter;
import com.sytelin.mobileclient.ui.resolver.FreeResourcesResolver;
import com.sytelin.mobileclient.ui.resolver.HomeResponseHandler;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

public class FreeResActivity extends BaseActivity implements PullRefreshListener ,TitleBarListener{
	
	private TitleWidget titleWidget;
	private PullToRefreshScrollView scrollView;
	ListView listView;
	PullToRefreshHelper refreshHelper;
	FreeResAdapter adapter;
	
	HomeResponseHandler resourceCallback;
	
	private Handler handler = new FreeResHandler(this);
	
	
	/**
	 * loadingLayout must already be assigned, as onCreate does, before this is called.
	 */
	final void loadFreeResources(){
		loadingLayout.setLoadingState(LoadingState.LOADING);
		String param= "jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"queryFreeResources\",\"busiNum\":\"MFZY\"},\"dynamicDataNodeName\":\"queryFreeResources_node\"}]";
		HttpJsonResolver.requestJson(this, param, 600000L, false,
				new FreeResourcesResolver(handler));
	}
	
	/**
	 * Sets the list height to fit every row, so a ListView inside a scroll view shows all rows at
	 * once instead of scrolling on its own.
	 */
	public void setListViewHeight(ListView listView) {

        // 获取ListView对应的Adapter

        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {

            // 无Adapter则直接返回

            return;

        }

        int totalHeight = 0;

        // Each row is built fresh and measured with 0,0, which is an unspecified measure spec, so
        // each row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

            // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, listView);

            // 计算子项View的宽高
            listItem.measure(0,0);

            // 统计所有子项的总高度

            totalHeight += listItem.getMeasuredHeight();

        }   

        // The height is the sum of the rows plus one divider between each pair. For example, 3
        // rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px.
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // listView.getDividerHeight()获取子项间分隔符的高度

        // params.height设置ListView完全显示需要的高度

        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);

    }
	
	@Override
	protected void finishWithLoginResult(UserInfo user,boolean logined) {
		super.finishWithLoginResult(user, logined);
		// Loading runs only when login returned a user.
		if(user != null){
			loadFreeResources();
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Same query as loadFreeResources, but sent with 1L and true and without switching the
		// loading view to LOADING.
		String param= "jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"queryFreeResources\",\"busiNum\":\"MFZY\"},\"dynamicDataNodeName\":\"queryFreeResources_node\"}]";
		HttpJsonResolver.requestJson(this, param, 1L, true,
				new FreeResourcesResolver(handler));
	}
	@Override
	public void doTitleBtnEvent(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already in place when BaseActivity.onCreate
		// runs.
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freeres_def);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scrollview);
		scrollView.setOnRefreshListener(this);
		refreshHelper = new PullToRefreshHelper(scrollView);
		resourceCallback = new HomeResponseHandler(handler);
		titleWidget = (TitleWidget) findViewById(2131100655);
		titleWidget.setTitle(getString(R.string.TXT_FREE_RESOURCE));
		titleWidget.setTitleButtonEvents(this);
		listView = (ListView) findViewById(R.id.lv_free_res);
		adapter = new FreeResAdapter(this);
		listView.setAdapter(adapter);
		// Assigned before the login check below, because loadFreeResources calls setLoadingState
		// on it.
		loadingLayout = (UiLoadingLayout) findViewById(2131100657);
		loadingLayout
				.setOnClickListener(null, new FreeResClickListener(this), null);
		if (MainApplication.getInstance().isLoggedIn()) {
			loadFreeResources();
		}
	}

}
