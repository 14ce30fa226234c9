/*
 * Shows the signed-in user's business-handling records one month at a time, in a pull-to-refresh
 * list with up to six month buttons above it. onCreate builds the views, then loadHistory requests
 * the current month. Each response goes through historyCallback, which posts to messageHandler.
 * The static dispatch methods forward to onDataLoaded and requestHistory, which are private. The
 * first response that carries a non-empty month list labels the buttons. After that, choosing a
 * button or pulling down the list requests selectedDate again, reusing the same parser.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.BisHistory;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.DoBusinessHistoryListAdapter;
import com.sytelin.mobileclient.ui.resolver.BisHistoryParser;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshListView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理业务历史页面
 */
public class DoBusinessHistoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		PullRefreshListener {
	private TitleWidget titleWidget;
	private PullToRefreshListView historyListView;
	PullToRefreshHelper pullRefreshHelper;
	private DoBusinessHistoryListAdapter adapter;
	/**
	 * Record list from the latest response. It reaches the adapter only when it is non-empty, so
	 * on an empty result the adapter keeps its previous rows behind the hidden list.
	 */
	private List records;
	/**
	 * Parser that turns each JSON response into a message on messageHandler. It is created in
	 * loadHistory, so until loadHistory has run, requestHistory would pass null.
	 */
	BisHistoryParser historyCallback;
	private RadioGroup periodGroup;
	private RadioButton periodButton1;
	private RadioButton periodButton2;
	private RadioButton periodButton3;
	private RadioButton periodButton4;
	private RadioButton periodButton5;
	private RadioButton periodButton6;

	/**
	 * Month strings behind the buttons: index i belongs to btn_period(i+1). The list is taken only
	 * from a response that brings a non-empty month list, and then kept through month changes and
	 * refreshes.
	 */
	private List periods = new ArrayList();
	/**
	 * Month sent with every request. It is empty only until loadHistory sets the current month,
	 * and afterwards it changes when a button is checked.
	 */
	String selectedDate = "";

	private Handler messageHandler = new DoBusinessHistoryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class already sees the login requirement while it
		// runs its own onCreate.
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_do_business_history);
		initViews();
		// Must follow initViews, because loadHistory sets the state on the inherited loadingLayout
		// that initViews assigns.
		loadHistory();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 页面标题
		titleWidget = (TitleWidget) findViewById(R.id.title_widget);
		titleWidget.setTitle(getResources().getString(R.string.title_user_info));
		titleWidget.setTitleButtonEvents(new DoBusinessHistoryTitleListener(this));

		// 状态层
		loadingLayout = (UiLoadingLayout) findViewById(R.id.loading_wrapper);
		loadingLayout.setOnClickListener(null, new DoBusinessHistoryClickListener(this), null);

		// 历史记录
		historyListView = (PullToRefreshListView) findViewById(R.id.listView);
		// Pulling the list down calls this activity's onRefresh.
		historyListView.setOnRefreshListener(this);
		pullRefreshHelper = new PullToRefreshHelper(historyListView);
		adapter = new DoBusinessHistoryListAdapter(this);
		historyListView.setAdapter(adapter);

		// 历史月份按钮组
		periodGroup = (RadioGroup) findViewById(R.id.period_group);
		periodButton1 = (RadioButton) periodGroup.findViewById(R.id.btn_period1);
		periodButton2 = (RadioButton) periodGroup.findViewById(R.id.btn_period2);
		periodButton3 = (RadioButton) periodGroup.findViewById(R.id.btn_period3);
		periodButton4 = (RadioButton) periodGroup.findViewById(R.id.btn_period4);
		periodButton5 = (RadioButton) periodGroup.findViewById(R.id.btn_period5);
		periodButton6 = (RadioButton) periodGroup.findViewById(R.id.btn_period6);
		periodGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * 供消息处理器回调：显示返回的历史数据
	 */
	static void dispatchDataLoaded(DoBusinessHistoryActivity activity, Object resolverResult) {
		activity.onDataLoaded(resolverResult);
	}

	/**
	 * 供消息处理器回调：重新请求办理业务记录
	 */
	static void dispatchRequestHistory(DoBusinessHistoryActivity activity, boolean isPullToReresh, String date) {
		activity.requestHistory(isPullToReresh, date);
	}

	/**
	 * 历史数据返回后显示在页面上
	 * 
	 * @param resolverResult
	 */
	private void onDataLoaded(Object resolverResult) {
		// instanceof is already false for null. Anything that is not a BisHistory is ignored and
		// leaves every view unchanged.
		if (resolverResult == null || !(resolverResult instanceof BisHistory)) {
			return;
		}
		BisHistory result = (BisHistory) resolverResult;
		if (result == null) {
			return;
		}

		// 显示记录所属月
		if (periods == null || periods.isEmpty()) {
			periods = result.getPeriods();
			if (periods != null && !periods.isEmpty()) {
				showPeriodButtons(periods);
				periodGroup.setVisibility(View.VISIBLE);
			}
		}

		// 显示记录
		records = result.getRecords();

		// An empty or missing record list hides the list and shows the no-result state. Otherwise
		// the list is shown with the new records.
		if (records == null || records.isEmpty()) {
			historyListView.setVisibility(View.GONE);
			loadingLayout.setLoadingState(LoadingState.NO_RESULT);
		} else {
			loadingLayout.setLoadingState(LoadingState.FINISH);
			historyListView.setVisibility(View.VISIBLE);
			adapter.setDataSource(records);
		}

	}

	/**
	 * Labels the month buttons in list order with the last two characters of each period string.
	 * Buttons past the end of the list keep the text they already have.
	 */
	private void showPeriodButtons(List periodList) {
		RadioButton rb = null;
		String formatString = getResources().getString(R.string.format_period);
		String yearAndMonth;
		int size = periodList.size();
		for (int i = 0; i < size; i++) {
			switch (i) {
			case 0:
				rb = periodButton1;
				break;
			case 1:
				rb = periodButton2;
				break;
			case 2:
				rb = periodButton3;
				break;
			case 3:
				rb = periodButton4;
				break;
			case 4:
				rb = periodButton5;
				break;
			case 5:
				rb = periodButton6;
				break;
			default:
				break;
			}
			yearAndMonth = (String) periodList.get(i);
			// A period ending in "05" puts "05" into the format_period string, and the result
			// becomes the text of that button.
			rb.setText(String.format(formatString,
					yearAndMonth.substring(yearAndMonth.length() - 2, yearAndMonth.length())));
		}

	}

	/**
	 * 请求往月的办理业务记录
	 * 
	 * @param isPullToReresh
	 * @param date
	 */
	private void requestHistory(boolean isPullToReresh, String date) {
		// Without a network this sends no request and shows the error state (88888).
		if (!NetworkHelper.isNetworkAvailable()) {
			messageHandler.sendEmptyMessage(88888);
			return;
		}
		// The date replaces the single @1 placeholder, so the queryBisHistory call asks for that
		// one month.
		String jsonParam = NetworkHelper
				.fillPlaceholders(
						"jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"queryBisHistory\",\"queryDate\":\"@1\"},\"dynamicDataNodeName\":\"queryBisHistory_node\"}]",
						date);
		// The pull-to-refresh flag is passed through unchanged, and every response goes to the
		// shared historyCallback parser.
		HttpJsonResolver.requestJson(this, jsonParam, 900000l, isPullToReresh, historyCallback,
				10000);
	}

	/**
	 * 取得当前月的历史信息
	 */
	private void loadHistory() {
		// Resets the selection to the current month on each call, including the reload after
		// login.
		selectedDate = DateUtil.formatYearMonth(System.currentTimeMillis());
		historyCallback = new BisHistoryParser(messageHandler);
		// Shows the loading state before the request. requestHistory itself never sets it, so
		// callers that want it must do so first.
		loadingLayout.setLoadingState(LoadingState.LOADING);
		requestHistory(false, selectedDate);
	}

	// =============================================================================
	// 需要登录后执行的操作=================开始
	// =============================================================================
	@Override
	protected void finishWithLoginResult(UserInfo userinfo, boolean isLoginSuccess) {
		super.finishWithLoginResult(userinfo, isLoginSuccess);
		// Reloads whenever user info comes back, whatever isLoginSuccess says. This also rebuilds
		// the parser.
		if (userinfo != null) {
			loadHistory();
		}
	}

	// =============================================================================
	// 需要登录后执行的操作=================结束
	// =============================================================================

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Requests the selected month again without switching to the loading state.
		requestHistory(true, selectedDate);

	}

	private String periodAt(int index) {
		// An index past the end of periods returns the current selectedDate, so the request
		// repeats that same month.
		return index < periods.size() ? (String) periods.get(index) : selectedDate;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each button maps to the period at its position. A button with no period leaves
		// selectedDate as it was, and that same month is requested again.
		if (periods != null) {
			switch (checkedId) {
			case R.id.btn_period1:
				selectedDate = periodAt(0);
				break;
			case R.id.btn_period2:
				selectedDate = periodAt(1);
				break;
			case R.id.btn_period3:
				selectedDate = periodAt(2);
				break;
			case R.id.btn_period4:
				selectedDate = periodAt(3);
				break;
			case R.id.btn_period5:
				selectedDate = periodAt(4);
				break;
			case R.id.btn_period6:
				selectedDate = periodAt(5);
				break;
			default:
				break;
			}
		}
		// Every check change issues a new request, even when selectedDate ends up unchanged.
		loadingLayout.setLoadingState(LoadingState.LOADING);
		requestHistory(false, selectedDate);
	}

}
