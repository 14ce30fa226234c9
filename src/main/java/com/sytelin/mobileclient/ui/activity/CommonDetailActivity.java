/*
 * Shows a bill detail list whose query comes entirely from the launching intent's extras. onCreate
 * builds the views and calls loadData, which sets the loading layout to LOADING, creates a
 * FeelListResolver on the handler and sends one request. onDetailLoaded takes the parsed FeelList
 * and sets the layout to NO_RESULT or FINISH, passing both lists to the adapter in the second
 * case. The touch listeners and the loading-layout click listener are helper classes that receive
 * this activity.
 */
package com.sytelin.mobileclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.FeelList;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.AdapterCommonDetail;
import com.sytelin.mobileclient.ui.resolver.FeelListResolver;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.util.List;

/**
 * 账单明细
 */
@SuppressLint("CutPasteId")
public class CommonDetailActivity extends BaseActivity {
	RelativeLayout contentLayout;
	View emptyView;
	private ListView listView;
	private AdapterCommonDetail adapter;
	private FeelListResolver detailCallback;

	private Handler handler = new CommonDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must come before loadData, because loadData uses loadingLayout, which
		// initViews assigns.
		super.onCreate(savedInstanceState);
		initViews();
		loadData();
	}

	/** 初始化视图 */
	private void initViews() {
		// The layout is set inside initViews, before the view lookups that depend on it.
		setContentView(R.layout.layout_common_detail);
		initTitle();

		emptyView = findViewById(R.id.rl_common_detail);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_common_detail);
		contentLayout.setFocusable(true);
		contentLayout.setClickable(true);
		contentLayout.setBackgroundColor(Color.parseColor("#e7e7e7"));
		contentLayout.setOnTouchListener(new CommonDetailTouchListener(this));

		// loadingLayout is inherited from BaseActivity; it is assigned here before loadData uses
		// it.
		loadingLayout = (UiLoadingLayout) findViewById(R.id.common_detail_loadlayout);
		loadingLayout.setOnClickListener(null, new CommonDetailClickListener(this),
				null);

		listView = (ListView) findViewById(R.id.common_detail_listview);
		listView.setOnTouchListener(new CommonDetailTouchListener(this));
		// The adapter receives the row layout and the content layout at construction; its data
		// arrives later through setDataSource.
		adapter = new AdapterCommonDetail(this,
				R.layout.gallery_item_mark_good_bad, contentLayout);

		listView.setAdapter(adapter);
	}

	/** 加载数据 */
	final void loadData() {
		loadingLayout.setLoadingState(LoadingState.LOADING);
		// A new resolver is created on every load, so each request gets its own.
		detailCallback = new FeelListResolver(handler);
		requestDetail();
	}

	/** 从网络上加载 账单详情 */
	private void requestDetail() {
		HttpJsonResolver.requestJson(this, buildRequestParams(), detailCallback);
	}

	/** 构造账单详情查询参数 */
	private String buildRequestParams() {
		Intent intent = getIntent();
		// The explicit indexes map the arguments by position: queryType fills %1$s and month fills
		// %2$s, even though the month appears first in the JSON. A missing extra is formatted as
		// the text "null".
		return String.format(
				"jsonParam=[{\"dynamicURI\":\"/bill\","
						+ "\"dynamicParameter\":{\"method\":\"getFeelListDetail\","
						+ "\"queryMonth\":\"%2$s\","
						+ "\"queryType\":\"%1$s\","
						+ "\"startDate\":\"%3$s\","
						+ "\"endDate\":\"%4$s\","
						+ "\"queryFilterMobile\":\"%5$s\""
						+ "},\"dynamicDataNodeName\":\"getFeelListDetail_node\"}]",
				intent.getStringExtra("queryType"),
				intent.getStringExtra("month"),
				intent.getStringExtra("start_date"),
				intent.getStringExtra("end_date"),
				intent.getStringExtra("phone_num"));
	}

	private void initTitle() {
		String title = getIntent().getStringExtra("title");
		// When no "title" extra is given, or it is empty, the title falls back to a string
		// resource.
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.title_detail_button_bogus);
		}

		TitleWidget titleBar = (TitleWidget) findViewById(R.id.layout_title);
		titleBar.setTitle(title);
		titleBar.setTitleBackground(getResources().getColor(
				R.color.title_bogus_back));
		titleBar.setTitleButtonEvents(new CommonDetailTitleListener(this));
	}

	/** 账单详情加载完成，更新界面 */
	public void onDetailLoaded(Object objData) {
		// A null result leaves the loading layout in whatever state it already had.
		if (objData != null) {
			FeelList feelList = (FeelList) objData;
			List laLi = feelList.getSummaryList();
			List laBi = feelList.getDetailList();

			// The detail list alone decides the state: an empty or null detail list shows
			// NO_RESULT even if the summary list has rows.
			if (laBi == null || laBi.size() == 0) {
				loadingLayout.setLoadingState(LoadingState.NO_RESULT);
				emptyView.setVisibility(View.GONE);
			} else {
				loadingLayout.setLoadingState(LoadingState.FINISH);
				adapter.setDataSource(laLi, laBi);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
