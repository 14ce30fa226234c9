/*
 * Shows the user's remaining package usage behind a login requirement. onCreate binds the tab and
 * panel views, then requests usage data if the user is logged in and online. It requests again
 * whenever the session is updated with a non-null result. Each request sets the loading layout to
 * LOADING and sends a fixed JSON query, and the reply goes through FlowResponseHandler to this
 * activity's handler. A returned FlowInfo decides which of the four tabs become visible and
 * records its feel time, while an empty type map switches the loading layout to NO_RESULT instead.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.net.NetworkChecker;
import com.sytelin.mobileclient.net.RequestSender;
import com.sytelin.mobileclient.model.CommandResult;
import com.sytelin.mobileclient.model.FlowInfo;
import com.sytelin.mobileclient.ui.handler.FlowResponseHandler;
import com.sytelin.mobileclient.ui.fragments.BaseFragmentActiivity;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 套餐剩余量页面
 */
public class PkgNewRemainActivity extends BaseFragmentActiivity {
    ViewPager pager;
    PagerAdapter pagerAdapter;
    RelativeLayout gprsLayout, yuyinLayout, wlanLayout, duancaiLayout;
    private View firstPanel, secondPanel, thirdPanel, fourthPanel;
    private TitleWidget titleWidget;
    UiLoadingLayout loadingLayout;
    int[] pageIndexes = new int[]{0, 1, 2, 3};//页面标识
    /**
     * Replaced by the map from the latest FlowInfo in showFlowData; its keys GPRS, YUYIN, WLAN and
     * DUANCAI select which tabs are shown.
     */
    Map flowTypes = new HashMap();
    /**
     * Holds the latest FlowInfo feel time under the key feeltime, written only when the type map
     * is non-empty.
     */
    Map extraInfo = new HashMap();
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

    PkgPageItem[] pageItems = null;

    /**
     * Wrapped in a FlowResponseHandler on each request, so replies come back through this handler.
     */
    private Handler handler = new PkgRemainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the flag is already in place while the base class's
        // onCreate runs.
        setLoginRequired(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkg_new_remain_m);
        initViews();
        loadDataIfNeeded();
    }

    /**
     * When the user is logged out or offline, no request is sent and the loading layout keeps
     * whatever state it had; onSessionUpdated can issue the request later.
     */
    private void loadDataIfNeeded() {
        if (MainApplication.getInstance().isLoggedIn() &&//应该登陆
                NetworkChecker.isNetworkAvailable()// 网络连接正常
                ) {
            requestPkgUsedInfo(false);
        }
    }

    @Override
    protected void onSessionUpdated(CommandResult commandResult) {
        super.onSessionUpdated(commandResult);
        if (commandResult != null) {
            // Only a non-null session result triggers a new, non-forced request.
            requestPkgUsedInfo(false);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        gprsLayout = (RelativeLayout) findViewById(R.id.pkg_remain_tab_gprs);
        yuyinLayout = (RelativeLayout) findViewById(R.id.pkg_remain_tab_voice);
        wlanLayout = (RelativeLayout) findViewById(R.id.pkg_remain_tab_wlan);
        duancaiLayout = (RelativeLayout) findViewById(R.id.pkg_remain_tab_sms);
        firstPanel = findViewById(R.id.pkg_remain_tab_panel_gprs);
        secondPanel = findViewById(R.id.pkg_remain_tab_panel_voice);
        thirdPanel = findViewById(R.id.pkg_remain_tab_panel_wlan);
        fourthPanel = findViewById(R.id.pkg_remain_tab_panel_sms);

        gprsLayout.setOnClickListener(tabClickListener);
        yuyinLayout.setOnClickListener(tabClickListener);
        wlanLayout.setOnClickListener(tabClickListener);
        duancaiLayout.setOnClickListener(tabClickListener);


        loadingLayout = (UiLoadingLayout) findViewById(R.id.pkgremain_loading_layout);
        loadingLayout.setOnClickListener(null, new LoadingRetryListener(this), null);
        titleWidget = (TitleWidget) findViewById(R.id.pkg_new_remain_title);
        titleWidget.setTitleButtonEvents(new TitleButtonListener(this));
        pager = (ViewPager) findViewById(R.id.vPager);
    }

    /**
     * 只显示选中标签下的面板
     *
     * @param index 标签序号
     */
    private void showTabPanel(int index) {
        // For index 0 to 3, shows exactly one panel (GPRS, voice, WLAN, SMS by view id) and hides
        // the other three; any other index changes nothing.
        switch (index) {
            case 0:
                firstPanel.setVisibility(View.VISIBLE);
                secondPanel.setVisibility(View.GONE);
                thirdPanel.setVisibility(View.GONE);
                fourthPanel.setVisibility(View.GONE);
                break;
            case 1:
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.VISIBLE);
                thirdPanel.setVisibility(View.GONE);
                fourthPanel.setVisibility(View.GONE);
                break;
            case 2:
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.GONE);
                thirdPanel.setVisibility(View.VISIBLE);
                fourthPanel.setVisibility(View.GONE);
                break;
            case 3:
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.GONE);
                thirdPanel.setVisibility(View.GONE);
                fourthPanel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 根据返回的数据显示对应的套餐标签
     *
     * @param data 套餐使用数据
     */
    private void showFlowData(Object data) {
        // Null or non-FlowInfo data leaves the screen untouched, including the loading state.
        if (data != null && data instanceof FlowInfo) {
            FlowInfo flowInfo = (FlowInfo) data;
            flowTypes = flowInfo.getFlowTypes();
            // Returns before extraInfo is written, so an earlier feel time is kept when no flow
            // types come back.
            if(flowTypes.size()==0){
                loadingLayout.setLoadingState(LoadingState.NO_RESULT);
                return;
            }
            extraInfo.put("feeltime", flowInfo.getFeelTime());
            Set<String> keys = flowTypes.keySet();
            Iterator<String> iterator = keys.iterator();
            // Tabs are only switched to VISIBLE here, so a tab shown for an earlier reply stays
            // shown if a later reply lacks its key; keys other than the four listed are ignored.
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals("GPRS")) {
                    gprsLayout.setVisibility(View.VISIBLE);
                }
                if (key.equals("YUYIN")) {
                    yuyinLayout.setVisibility(View.VISIBLE);
                }
                if (key.equals("WLAN")) {
                    wlanLayout.setVisibility(View.VISIBLE);
                }
                if (key.equals("DUANCAI")) {
                    duancaiLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 触发刷新
     */
    private void requestPkgUsedInfo(boolean force) {
        // LOADING is set before the request goes out; the query names the comboFlow URI, method
        // queryPkgUsedInfo and result node queryPkgUsedInfo_node.
        loadingLayout.setLoadingState(LoadingState.LOADING);
        String params = "jsonParam=[{\"dynamicURI\":\"/comboFlow\",\"dynamicParameter\":{\"method\":\"queryPkgUsedInfo\"}, \"dynamicDataNodeName\":\"queryPkgUsedInfo_node\"}]";
        // The force flag is passed on unchanged together with the fixed 900000L argument.
        RequestSender.sendRequest(PkgNewRemainActivity.this, params, 900000L, force, new FlowResponseHandler(handler));
    }

}
