/*
 * Shows a logged-in user's package balances as one tab and one list page per category. onCreate
 * marks the screen as needing login, builds the views, and starts loadRemain only when logged in
 * with a network; finishWithLoginResult starts it after a login returns a user. loadRemain sends a
 * JSON request whose PkgUsageParser reports to the shared PkgRemainHandler. On success, the
 * handler calls showResult to fill titleContainer and pageViews, then attaches the pager adapter.
 * The handler and the tab, page and retry listeners read these package-private fields directly, so
 * initViews must run before any load.
 */
package com.sytelin.mobileclient.ui.activity.pkgnewremain;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.model.PkgRemain;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.pkgnewremain.adapter.PkgRemainAdaper;
import com.sytelin.mobileclient.ui.activity.pkgnewremain.widget.PkgTitleItem;
import com.sytelin.mobileclient.ui.resolver.PkgUsageParser;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PkgNewRemainActivity extends BaseActivity implements
		TitleBarListener {

	private TitleWidget titleWidget;

	ViewPager viewPager;
	PagerAdapter pagerAdapter;

	LinearLayout titleContainer;
	/**
	 * One ListView per tab, added in the same order as the tab views in titleContainer, so index i
	 * in both refers to the same category.
	 */
	ArrayList<Object> pageViews;
	UiLoadingLayout loadingLayout11;

	/**
	 * Replaced by the parsed result's map: each key picks a tab label and each value is the row
	 * list for that page.
	 */
	private Map pkgDetailMap = new HashMap();
	/**
	 * Holds "feeltime" so every page footer can show it.
	 */
	private Map extraParams = new HashMap();

	private Handler handler = new PkgRemainHandler(this);

	ViewPager.OnPageChangeListener pageChangeListener = new PkgPageChangeListener(this);

	private void initViews() {
		titleContainer = (LinearLayout) findViewById(R.id.linear_titles);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		titleWidget = (TitleWidget) findViewById(R.id.titleWidget);
		titleWidget.setTitleButtonEvents(this);
		loadingLayout11 = (UiLoadingLayout) findViewById(R.id.loadingLayout11);
		// The retry listener goes in the second slot; the other two slots are left null.
		loadingLayout11.setOnClickListener(null, new LoadingRetryListener(this),
				null);

		pageViews = new ArrayList<Object>();
	}

	/**
	 * A null or non-PkgRemain result leaves the screen unchanged. An empty detail map switches to
	 * NO_RESULT and adds no tabs. Otherwise each key yields a tab and a page, and the running
	 * index i becomes the tab id so the tab and page listeners can map a tab to a page position.
	 * Example: two keys produce tab ids 0 and 1 and a pageViews of size 2.
	 */
	void showResult(Object result) {
		PkgRemain usedInfo = null;
		if (result != null && result instanceof PkgRemain) {
			usedInfo = (PkgRemain) result;
			pkgDetailMap = usedInfo.getPkgBalanceDetails();
			if (pkgDetailMap.size() == 0) {
				loadingLayout11.setLoadingState(LoadingState.NO_RESULT);
			} else {
				// 更新时间
				extraParams.put("feeltime", usedInfo.getFeelTime());

				// 动态添加tab。
				int i = 0;
				for (Iterator iterator = pkgDetailMap.keySet().iterator(); iterator
						.hasNext();) {
					String key = (String) iterator.next();

					PkgTitleItem titileItem = new PkgTitleItem(
							PkgNewRemainActivity.this);
					// Width 0 with weight 1 splits titleContainer evenly, so with three keys each
					// tab takes a third.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							0,
							LinearLayout.LayoutParams.MATCH_PARENT);
					params.weight = 1;
					titileItem.setLayoutParams(params);

					// Keys other than these four still get a tab, but no label is set for it here.
					if (key.equals("GPRS")) {
						titileItem.setPkgNameItem("流量");
					} else if (key.equals("YUYIN")) {
						titileItem.setPkgNameItem("语音");
					} else if (key.equals("WLAN")) {
						titileItem.setPkgNameItem("WLAN");
					} else if (key.equals("DUANCAI")) {
						titileItem.setPkgNameItem("短彩信");
					}
					// The id doubles as the page index that TabClickListener passes to
					// setCurrentItem.
					titileItem.setId(i);
					titileItem.setOnClickListener(new TabClickListener(
							PkgNewRemainActivity.this));
					titleContainer.addView(titileItem);

					ListView listView = new ListView(PkgNewRemainActivity.this);
					listView.setDividerHeight(0);
					listView.setVerticalScrollBarEnabled(false);
					PkgRemainAdaper remainAdaper = new PkgRemainAdaper(
							PkgNewRemainActivity.this,
							(List) pkgDetailMap.get(key));

					View layoutView = LayoutInflater.from(
							PkgNewRemainActivity.this).inflate(
							R.layout.adapter_pkg_new_used_statistic_foot, null);
					TextView myTextView = (TextView) layoutView
							.findViewById(R.id.textViewTime);

					// Every page's footer shows the same feeltime value.
					myTextView.setText((CharSequence) extraParams.get("feeltime"));
					listView.addFooterView(layoutView);
					listView.setAdapter(remainAdaper);
					pageViews.add(listView);
					i++;
				}
			}
		}
	}

	/**
	 * Sets LOADING before the request so the loading layout covers the pager until the handler
	 * switches it to FINISH, ERROR or NO_RESULT. isRefresh is forwarded as given: retry passes
	 * true, and the automatic loads pass false.
	 */
	void loadRemain(boolean isRefresh) {
		loadingLayout11.setLoadingState(LoadingState.LOADING);
		// The request is a single form parameter holding a JSON array that names the query method
		// and the data node.
		String urlStr = "jsonParam=[{\"dynamicURI\":\"/comboFlow\","
				+ "\"dynamicParameter\":{\"method\":\"queryPkgUsedInfo\"}, "
				+ "\"dynamicDataNodeName\":\"queryPkgUsedInfo_node\"}]";
		HttpJsonResolver.requestJson(PkgNewRemainActivity.this, urlStr,
				1000 * 60 * 10, isRefresh, new PkgUsageParser(handler));
	}

	/**
	 * 这个需要登录，显示的时候需要自动加载<br/>
	 * 如果已经登录了，就直接加载吧。
	 */
	private void loadIfLoggedIn() {
		// Returns without touching the loading state when either check fails.
		if (!MainApplication.getInstance().isLoggedIn()
				|| !NetworkHelper.isNetworkAvailable()) {
			return;
		}

		loadRemain(false);
	}

	/**
	 * Runs the base handling first, then loads only when a user came back; a null userInfo loads
	 * nothing.
	 */
	@Override
	protected void finishWithLoginResult(UserInfo userInfo, boolean fromLogin) {
		super.finishWithLoginResult(userInfo, fromLogin);

		// 登录成功了
		if (userInfo != null) {
			loadRemain(false);
		}
	}

	/**
	 * Any title-bar button event finishes the activity; btnView is not inspected.
	 */
	@Override
	public void doTitleBtnEvent(View btnView) {
		// 返回
		PkgNewRemainActivity.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 需要登录
		setRequireLogin(true);
		// The login flag is set before super.onCreate, so it is in place when the base onCreate
		// runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pkg_new_remain);
		initViews();
		// Runs after initViews because loadRemain uses loadingLayout11 at once.
		loadIfLoggedIn();
	}
}
