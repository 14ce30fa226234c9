/*
 * Shows the user's points balance and points history on a pull-to-refresh screen that needs login.
 * onCreate reports a tracking event, builds the views, starts loadIntegral and presets
 * RESULT_CANCELED. loadIntegral and onRefresh both send the same points query with a
 * ScoreHistoryResolver that reports through integralHandler, and showIntegral then expects a
 * Bundle holding the balance text and history list. A HomeResponseHandler on the same handler
 * supplies the stored record whose creation time getLastSyncTime returns.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.ScoreMAdapter;
import com.sytelin.mobileclient.ui.resolver.HomeResponseHandler;
import com.sytelin.mobileclient.ui.resolver.ScoreHistoryResolver;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.TwoHorizontalText;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 积分信息
 */
public class ScoreMActivity extends BaseActivity implements View.OnClickListener, PullRefreshListener {

    private TitleWidget titleWidget;

    private View emptyView;

    private TwoHorizontalText infoView;
    private TextView mobileText, integralText;

    private TextView exchangeButton;

    ListView scoreListView;
    private ScoreMAdapter scoreAdapter;

    UiLoadingLayout loadingLayout;

    private TextView emptyText;
    /**
     * Starts empty and keeps the last known number when no current user is set.
     */
    private String mobile = "";

    private PullToRefreshScrollView pullToRefreshScrollView;
    PullToRefreshHelper pullToRefreshHelper;

    /**
     * One handler serves both the points resolver and the HomeResponseHandler built in initViews.
     */
    private Handler integralHandler = new ScoreHandler(this);

    private HomeResponseHandler userDataHelper;

    private void initViews() {
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView_balance);
        pullToRefreshScrollView.setOnRefreshListener(this);
        pullToRefreshHelper = new PullToRefreshHelper(pullToRefreshScrollView);

        // Must exist before getLastSyncTime runs, since that method reads its stored record.
        userDataHelper = new HomeResponseHandler(integralHandler);

        titleWidget = (TitleWidget) findViewById(R.id.title_bar_task);
        titleWidget.setTitleButtonEvents(new ScoreTitleListener(this));

        emptyView = findViewById(R.id.view_task_empty);
        emptyView.setVisibility(View.GONE);

        infoView = (TwoHorizontalText) findViewById(R.id.view_task_info);
        mobileText = (TextView) infoView.findViewById(R.id.rl_2tv_value);
        loadingLayout = (UiLoadingLayout) findViewById(R.id.view_task_loading);
        loadingLayout.setOnClickListener(null, new ScoreRefreshListener(this), null);

        integralText = (TextView) findViewById(R.id.tv_task_integral);
        exchangeButton = (TextView) findViewById(R.id.btn_task_exchange);
        exchangeButton.setOnClickListener(this);
        exchangeButton.setVisibility(View.GONE);

        scoreListView = (ListView) findViewById(R.id.lv_task);
        scoreAdapter = new ScoreMAdapter(this);
        scoreListView.setAdapter(scoreAdapter);
        emptyText = (TextView) findViewById(R.id.txtEmpty);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * 加载积分和历史记录 的数据
     */
    final void loadIntegral() {
        // The mobile label is refreshed before the network check, so the number shows even when
        // the load cannot start.
        if (MainApplication.getInstance().getCurrentUser() != null) {
            mobile = MainApplication.getInstance().getCurrentUser().getMobile();
        }
        mobileText.setText(mobile);
        // Offline, no request is made and the layout goes straight to ERROR.
        if (NetworkHelper.isNetworkAvailable()) {
            loadingLayout.setLoadingState(LoadingState.LOADING);
            String params = "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryUserIntegral\",\"busiNum\":\"JFM\",},\"dynamicDataNodeName\":\"queryUserIntegral_node\"}]";
            // Passes 120000L and false, where onRefresh passes 1L and true.
            HttpJsonResolver.requestJson(this, params, 120000L,
                    false, new ScoreHistoryResolver(integralHandler));
        } else {
            loadingLayout.setLoadingState(LoadingState.ERROR);
        }
    }

    final long getLastSyncTime() {

        // Falls back to the current time when there is no stored record, so the method always
        // returns a timestamp.
        ConfigRecord configRecord = userDataHelper.getDbRecord();
        if (configRecord != null) {
            return configRecord.getCreateTime();
        }
        return System.currentTimeMillis();
    }

    /**
     * 设置listview的高度延listview的item的内容而定
     * 
     * @param listView
     *            Listview对象
     */
    public void setListHeightToContent(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Each row is inflated fresh, with no recycled view, and measured with measure(0, 0);
            // a zero MeasureSpec is UNSPECIFIED mode, so each row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one: three rows of 40 px with a 2 px
        // divider give 120 + 2 × 2 = 124 px. The list must already have layout params, since they
        // are read and changed in place.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    protected void finishWithLoginResult(UserInfo userInfo, boolean b) {
        super.finishWithLoginResult(userInfo, b);
        // Reloads only when the login returns a user.
        if (userInfo != null) {
            loadIntegral();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        // Same query as loadIntegral, but without the network check, the loading-state change or
        // the mobile label update.
        String params = "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryUserIntegral\",\"busiNum\":\"JFM\",},\"dynamicDataNodeName\":\"queryUserIntegral_node\"}]";
        HttpJsonResolver.requestJson(this, params, 1L, true,
                new ScoreHistoryResolver(integralHandler));
    }

    /**
     * 显示积分信息
     * 
     * @param e
     *            历史记录、积分
     */
    protected void showIntegral(Object e) {
        // Anything other than a Bundle, including null, is ignored and leaves the current display.
        if (e != null && e instanceof Bundle) {
            Bundle scoreB = (Bundle) e;
            String integral = scoreB.getString("integral");
            // A missing or empty balance shows "无" instead of a blank.
            if (TextUtils.isEmpty(integral)) {
                integralText.setText("无");
            } else {
                integralText.setText(integral);
            }
            List scoreMList = (ArrayList) scoreB.getSerializable("scoreMList");
            // A null or empty history hides the list and shows the no-data text in its place;
            // otherwise the list is shown and fed to the adapter.
            if (scoreMList == null || scoreMList.isEmpty()) {
                scoreListView.setVisibility(View.GONE);
                emptyText.setText(getString(R.string.str_score_m_window_nodata));
                emptyText.setVisibility(View.VISIBLE);
            } else {
                scoreListView.setVisibility(View.VISIBLE);
                scoreAdapter.setDataSource(scoreMList);
                emptyText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v == exchangeButton) {
            // The caller receives 8195 only through this button; any other exit keeps the
            // RESULT_CANCELED set in onCreate.
            setResult(8195);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(CalneNixHelper.siNameParam, "JiFen-QN");
        params.put(CalneNixHelper.siXParam, "99");
        CalneNixHelper.trackEvent(this, "/ScoreMActivity", "点击积分成功", params);

        setRequireLogin(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        initViews();
        // Runs whether or not the user is logged in; finishWithLoginResult runs it again after a
        // login returns a user.
        loadIntegral();
        // Set last in creation as the default result until onClick replaces it.
        setResult(RESULT_CANCELED);
    }
}
