/*
 * Shows preferential activities as an expandable list of three fixed groups whose children come
 * from a server response. initViews binds the title bar, the pull-to-refresh list and its inner
 * ExpandableListView. initData builds the group headers, installs the adapter and the
 * ActivityResponseHandler, and issues the first request. handleActivities then fills the children
 * from a Map keyed 0 to 2 and expands each group that has data. initData must run after initViews
 * because it sets the adapter on expandableListView; it runs again when a login result delivers a
 * user.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ExpandableListView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.NamedValue;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.PreferentialExpandListAdapter;
import com.sytelin.mobileclient.ui.resolver.ActivityResponseHandler;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshExpandableListView;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferentialActivity extends BaseActivity {
		
	// 标题栏
	private TitleWidget titleWidget;
	private ExpandableListView expandableListView;
	private PullToRefreshExpandableListView refreshListView;
	
	// 刷新Helper
	PullToRefreshHelper refreshHelper;
	
	private PreferentialExpandListAdapter groupAdapter;
	
	// group data
	private List groups;
	List childItems;
	ActivityResponseHandler activityLoader;
	
	private boolean firstLoad = true;
	/**
	 * Stays empty when no user is logged in, and that empty value is what the second group's text
	 * is formatted with.
	 */
	private String mobile = "";

	private Handler handler = new PreferentialHandler(this);
	
	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.preferential_title);
		titleWidget.setMenuBtnDrawable(R.drawable.title_info_selector);
		titleWidget.setTitleButtonEvents(new PreferentialTitleListener(this));

		refreshListView = (PullToRefreshExpandableListView)findViewById(R.id.expandable_listview);

		refreshHelper = new PullToRefreshHelper(refreshListView);
		refreshListView.setOnRefreshListener(new PreferentialRefreshListener(this));

		expandableListView = refreshListView.getRefreshableView();
		expandableListView.setChildDivider(getResources().getDrawable(R.drawable.line));
		// Passing null removes the default expand arrow from each group row.
		expandableListView.setGroupIndicator(null); // 去除indicator
	}
	
	/**
	 * initData passes false; the refresh listener decides its own flag.
	 */
	void loadActivities(boolean forceRefresh) {
		String jsonParas = "jsonParam=[{\"dynamicURI\":\"/YouHuiHuoDong\","
	            + "\"dynamicParameter\":{\"method\":\"queryActs\"},"
	            + "\"dynamicDataNodeName\":\"actNode\"}]";
		// activityLoader must already be assigned, which initData does just before its first call.
		HttpJsonResolver.requestJson(this, jsonParas, 900000L, forceRefresh, activityLoader);
	}
	
	private void initData() {
		if (MainApplication.getInstance().getCurrentUser() != null) {
			mobile = MainApplication.getInstance().getCurrentUser().getMobile();
		}
		groups = new ArrayList();
		// Group ids 0, 1 and 2 line up with the Map keys handleActivities reads, so child list i
		// belongs to group i.
		for (int i = 0; i < 3; i++) {
			NamedValue group = new NamedValue();
			group.setId(i);
			if (i == 0) {
				group.setName(getString(R.string.preferential_activity_group_buy_name));
				group.setValue(getString(R.string.preferential_activity_group_buy_value));
			} else if (i == 1) {
				group.setName(getString(R.string.preferential_activity_broadside_name));
				// The second group's value is a format string filled with the current mobile
				// number.
				group.setValue(getString(R.string.preferential_activity_broadside_value, mobile));
			} else if (i == 2) {
				group.setName(getString(R.string.preferential_activity_live_name));
				// The third group reuses the first group's value string.
				group.setValue(getString(R.string.preferential_activity_group_buy_value));
			}
			groups.add(group);
		}
		childItems = new ArrayList();
		groupAdapter = new PreferentialExpandListAdapter(this, groups);
		expandableListView.setAdapter(groupAdapter);
		expandableListView.setOnChildClickListener(new PreferentialChildClickListener(this));
		activityLoader = new ActivityResponseHandler(handler);
		loadActivities(false);
	}
	
	@Override
	protected void finishWithLoginResult(UserInfo user, boolean reLogin) {
		super.finishWithLoginResult(user, reLogin);
		if (user != null) {
			initData();
		}
	}
	
	/**
	 * Clears first, so a new response replaces the old children instead of appending to them. A
	 * non-Map argument leaves childItems empty and returns before the adapter is updated.
	 */
	protected void handleActivities(Object data) {
		childItems.clear();
		if (!(data instanceof Map)) {
			return;
		}
		Map activities = (Map) data;
		// get(0) autoboxes to Integer 0, so the response Map needs Integer keys; a missing key
		// adds a null child list.
		childItems.add((List) activities.get(0));
		childItems.add((List) activities.get(1));
		childItems.add((List) activities.get(2));
		groupAdapter.setData(childItems);
		// Expands only groups whose list is non-null; an empty but non-null list still expands.
		if (activities.get(0) != null) {
			expandableListView.expandGroup(0);
		}
		if (activities.get(1) != null) {
			expandableListView.expandGroup(1);
		}
		if (activities.get(2) != null) {
			expandableListView.expandGroup(2);
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Login requirement is set before super.onCreate, as in the other login-gated screens.
		setRequireLogin(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_buy_layout);
        // initViews must come first because initData uses expandableListView.
        initViews();
        initData();
    }
}
