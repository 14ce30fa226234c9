/*
 * Shows the logged-in user's number and queries its PUK code, on a screen that requires login.
 * loadPuk runs at creation and again after a login result carrying a user. When the network is
 * available, it shows a full-screen loading state and sends the queryPUK request. Pull-to-refresh
 * sends the same request with different arguments. Replies go through BisPukParser to the shared
 * handler, and showPuk puts the returned text into the value field.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.BisPukParser;
import com.sytelin.mobileclient.ui.resolver.HomeResponseHandler;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.TwoHorizontalText;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

/**
 * PUK码查询页
 */
public class PUKActivity extends BaseActivity implements PullRefreshListener {

	private TitleWidget titleWidget; // 顶部
	
	private TextView tipText;
	private LinearLayout hiddenLayout;
	private TextView extraText;
	
	private TwoHorizontalText pukInfoRow;
	private TextView mobileText;
	private TextView pukValueText;
	
	private PullToRefreshScrollView refreshScrollView;
	private HomeResponseHandler dataHelper;
	PullToRefreshHelper refreshHelper; // 通用刷新
	UiLoadingLayout loadingLayout4; // 全屏加载（圆圈和提示语）
	
	private String mobile = "";

	/**
	 * 消息处理
	 */
	private Handler handler = new PukHandler(this);
	
	private void initViews() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.puk_scrollview);
		refreshScrollView.setOnRefreshListener(this);  // 下拉刷新监听器
		refreshHelper = new PullToRefreshHelper(refreshScrollView);
		// getLastUpdateTime reads its stored record through this helper, so the helper must exist
		// before that method is called.
		dataHelper = new HomeResponseHandler(handler);
		
		titleWidget = (TitleWidget) findViewById(R.id.puk_title);
		titleWidget.setTitle(getResources().getString(R.string.label_puk));
		titleWidget.setTitleButtonEvents(new PukTitleListener(this));
		
		pukInfoRow = (TwoHorizontalText) findViewById(R.id.puk_info);
		// The lookup is scoped to the info row, so this finds the value text inside that row.
		mobileText = (TextView) pukInfoRow.findViewById(R.id.rl_2tv_value);
		
		loadingLayout4 = (UiLoadingLayout) findViewById(R.id.puk_loading_layout4);
		loadingLayout4.setOnClickListener(null, new PukClickListener(this), null);

		tipText = (TextView) findViewById(R.id.puk_tip);
		tipText.setText(R.string.hint_for_puk);
		pukValueText = (TextView) findViewById(R.id.puk_value);

		extraText = (TextView) findViewById(R.id.puk_extra);
		// The extra text and the hidden layout both start out gone.
		extraText.setVisibility(View.GONE);

		hiddenLayout = (LinearLayout) findViewById(R.id.puk_hidden_layout);
		hiddenLayout.setVisibility(View.GONE);
	}

	final void loadPuk() {
		// Without a current user, mobile keeps its previous value, which is "" on first use.
		if (MainApplication.getInstance().getCurrentUser() != null) {
			mobile = MainApplication.getInstance().getCurrentUser().getMobile();
		}
		mobileText.setText(mobile);

		if (NetworkHelper.isNetworkAvailable()) {
			loadingLayout4.setLoadingState(LoadingState.LOADING);
			// This differs from the pull-refresh request only in its third and fourth arguments:
			// 600000L and false here, against 1L and true there.
			HttpJsonResolver
					.requestJson(
							this,
							"jsonParam=[{\"dynamicURI\":\"/Business\",\"dynamicParameter\":{\"method\":\"queryPUK\"},\"dynamicDataNodeName\":\"bis_node\"}]",
							600000L, false,
							new BisPukParser(handler));
		} else {
			// With no network, only the error state is shown and no request is sent.
			loadingLayout4.setLoadingState(LoadingState.ERROR);
		}
	}

	/**
	 * 数据库中最后更新时间
	 */
	final long getLastUpdateTime() {
		// Returns the stored record's creation time. Without a record it returns the current time,
		// so no record reads as just updated.
		ConfigRecord config = dataHelper.getDbRecord();
		if (config != null) {
			return config.getCreateTime();
		}
		return System.currentTimeMillis();
	}

	@Override
	protected void finishWithLoginResult(UserInfo loginUserBean,
			boolean useBisMobile) {
		super.finishWithLoginResult(loginUserBean, useBisMobile);
		// Reloads only when the login produced a user. A null result leaves the page as it was.
		if (loginUserBean != null) {
			loadPuk();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase view) {
		// Unlike loadPuk, this neither checks the network nor sets the loading state.
		HttpJsonResolver
				.requestJson(
						this,
						"jsonParam=[{\"dynamicURI\":\"/Business\",\"dynamicParameter\":{\"method\":\"queryPUK\"},\"dynamicDataNodeName\":\"bis_node\"}]",
						1L, true, new BisPukParser(handler));
	}
	
	protected void showPuk(Object pukObject) {
		// The object must be a String, or the cast throws ClassCastException. A null sets empty
		// text.
		pukValueText.setText((String) pukObject);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so the flag is already set while the base class's onCreate
		// runs.
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puk);
		initViews();
		loadPuk();
	}
	
}
