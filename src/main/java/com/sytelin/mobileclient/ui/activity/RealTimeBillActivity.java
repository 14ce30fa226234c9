/*
 * Shows the user's real-time call charges on a pull-to-refresh screen that needs login. onCreate
 * reports a tracking event, finds the views, then builds a RealTimeCallsParser around uiHandler
 * and requests the bill, and the parser reports back through that handler. The same load runs
 * again after a login returns a user, on a pull refresh (without switching the loading layout),
 * and through the loading layout's retry listener. onResume rewrites the greeting with the current
 * mobile number each time the screen comes back.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.RealTimeCallsParser;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;

/**
 * 实时话费查询
 */
public class RealTimeBillActivity extends BaseActivity implements PullRefreshListener, TitleBarListener {

    private TextView welcomeText;
    TextView totalFeeText;
    TextView durationText;
    TextView chargeText;

    UiLoadingLayout loadingLayout;

    private PullToRefreshScrollView pullToRefreshScrollView;
    PullToRefreshHelper pullToRefreshHelper;

    RealTimeCallsParser billCallback;

    /**
     * Created with the activity instance before onCreate runs, so the parser built in initData
     * gets a ready handler.
     */
    private Handler uiHandler = new RealTimeBillHandler(this);
    private View.OnClickListener retryClickListener = new BillWebClickListener(this);

    /**
     * Each call builds a fresh parser, so a reload after login does not reuse the callback from
     * the first request. Must run after initViews, because loadBill(false) touches loadingLayout.
     */
    private void initData() {
        billCallback = new RealTimeCallsParser(uiHandler);
        loadBill(false);
    }

    private void initViews() {
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView_balance);
        pullToRefreshScrollView.setOnRefreshListener(this);
        pullToRefreshHelper = new PullToRefreshHelper(pullToRefreshScrollView);

        welcomeText = (TextView) findViewById(R.id.tv_real_time_bill_welcome);
        totalFeeText = (TextView) findViewById(R.id.tv_real_time_bill_total_fee);
        durationText = (TextView) findViewById(R.id.tv_real_time_bill_duration);
        chargeText = (TextView) findViewById(R.id.tv_real_time_bill_charge);

        loadingLayout = (UiLoadingLayout) findViewById(R.id.view_ui_loading_root);
        // Only the middle listener slot is filled; the other two are passed as null.
        loadingLayout.setOnClickListener(null, new RefreshBillClickListener(this), null);

        View btnWeb = findViewById(R.id.btnWeb);
        btnWeb.setOnClickListener(retryClickListener);

        TitleWidget titleWidget = (TitleWidget) findViewById(R.id.title_bar_real_time_bill);
        titleWidget.setTitleButtonEvents(this);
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
        loadBill(true);
    }

    /**
     * 加载数据
     */
    protected void loadBill(boolean isPull) {
        // A pull refresh keeps the layout's current state; only a normal load switches it to
        // LOADING.
        if (!isPull) {
            loadingLayout.setLoadingState(LoadingState.LOADING);
        }
        
        String params = "jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"queryRealTimeCalls\",\"busiNum\":\"SSHF\"},\"dynamicDataNodeName\":\"queryRealTimeCalls_node\"}]";
        // isPull is passed on to the request, with 0L as the numeric argument in both modes.
        HttpJsonResolver.requestJson(this, params, 0L, isPull, billCallback);// 请求后台
    }

    /* (non-Javadoc)
     * @see com.sytelin.mobileclient.ui.widget.title.TitleBarListener#doTitleBtnEvent(android.view.View)
     */
    @Override
    public void doTitleBtnEvent(View v) {
        // Any title-bar button event closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The event is reported before the login requirement is set and before super.onCreate, so
        // it runs on every creation whether or not the user is logged in.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(CalneNixHelper.siNameParam, "2001");
        params.put(CalneNixHelper.siXParam, "20");
        CalneNixHelper.trackEvent(this, "/RealTimeBillActivity", "点击实时话费查询", params);

        // Set before super.onCreate so BaseActivity already has the flag during its own creation.
        setRequireLogin(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_bill);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        // Read on every resume rather than once, so a number that changed while the screen was
        // hidden shows on return; when logged out the text keeps its previous value.
        super.onResume();
        if (MainApplication.getInstance().isLoggedIn()) {
            welcomeText.setText("尊敬的" + MainApplication.getInstance().getUserMobile() + "用户");
        }
    }

}
