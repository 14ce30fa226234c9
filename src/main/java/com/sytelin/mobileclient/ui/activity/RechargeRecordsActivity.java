/*
 * Lists the user's recharge history in a pull-to-refresh list that needs login. onCreate builds
 * the views and, only when already logged in, starts the first load; otherwise
 * finishWithLoginResult starts it once a login returns a user. Requests go to a
 * RechargeHistoryParser that reports through uiHandler, and showRecords turns the result into list
 * rows or an empty state.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.RechargeRecordListAdapter;
import com.sytelin.mobileclient.ui.resolver.RechargeHistoryParser;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshListView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordsActivity extends BaseActivity implements PullRefreshListener {

    private TitleWidget titleWidget;
    UiLoadingLayout loadingLayout;

    private PullToRefreshListView recordListView;
    PullToRefreshHelper pullToRefreshHelper;
    private RechargeRecordListAdapter recordAdapter;
    /**
     * One list instance is kept for the activity's life; showRecords clears and refills it instead
     * of replacing it.
     */
    private List records = new ArrayList();

    RechargeHistoryParser recordsCallback;

    private Handler uiHandler = new RechargeRecordsHandler(this);

    /**
     * 初始化数据
     */
    private void initData() {
        // A new parser is built on each call, bound to the same handler.
        recordsCallback = new RechargeHistoryParser(uiHandler);

        // The loading state is set here, before the request, so both the first load and the
        // post-login load show it.
        loadingLayout.setLoadingState(LoadingState.LOADING);
        loadRecords(false);
    }

    /**
     * 加载数据
     */
    void loadRecords(boolean isPull) {
        // When logged out no request is made and the loading layout keeps whatever state it had.
        if (MainApplication.getInstance().isLoggedIn()) {
            String params = "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryRechargeHistory\",\"busiNum\":\"CZLS\"},\"dynamicDataNodeName\":\"queryRechargeHistory_node\"}]";
            // Pull refreshes pass 1L and normal loads 120000L as the numeric argument, together
            // with the isPull flag.
            if (isPull) {
                HttpJsonResolver.requestJson(this, params, 1L, isPull, recordsCallback);
            } else {
                HttpJsonResolver.requestJson(this, params, 120000L, isPull, recordsCallback);// 请求后台
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        titleWidget = (TitleWidget) findViewById(R.id.recharge_records_title_bar);
        recordListView = (PullToRefreshListView) findViewById(R.id.lv_recharge_records);
        recordListView.setOnRefreshListener(this);
        pullToRefreshHelper = new PullToRefreshHelper(recordListView);
        loadingLayout = (UiLoadingLayout) findViewById(R.id.view_recharge_records_loading);
        // The retry listener fills only the middle slot of the loading layout.
        loadingLayout.setOnClickListener(null, new RechargeRecordsRefreshListener(this), null);

        titleWidget.setTitleButtonEvents(new RechargeRecordsTitleListener(this));
        // The adapter is attached empty; rows arrive only through showRecords.
        recordAdapter = new RechargeRecordListAdapter(this);
        recordListView.setAdapter(recordAdapter);
    }

    @Override
    protected void finishWithLoginResult(UserInfo userInfo, boolean b) {
        super.finishWithLoginResult(userInfo, b);
        if (userInfo != null) {
            initData();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadRecords(true);
    }

    /**
     * 显示充值记录
     * 
     * @param result
     *            充值记录
     */
    protected void showRecords(Object result) {
        // A null result changes nothing, not even the loading state. Any other non-List value
        // clears the records and shows NO_RESULT; a List, even an empty one, sets FINISH and
        // becomes the data source.
        if (result != null) {
            records.clear();
            if (result instanceof List) {
                loadingLayout.setLoadingState(LoadingState.FINISH);
                records.addAll((List) result);
                recordAdapter.setDataSource(records);
            } else {
                loadingLayout.setLoadingState(LoadingState.NO_RESULT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequireLogin(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_records);
        initViews();
        // Skipped when logged out; finishWithLoginResult starts the load after a login that
        // returns a user.
        if (MainApplication.getInstance().isLoggedIn()) {
            initData();
        }
    }
}
