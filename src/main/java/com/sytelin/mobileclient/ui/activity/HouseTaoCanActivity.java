/*
 * Shows the user's package usage as groups of progress rows. When the user is logged in and the
 * network is available, startTaoCanLoad sends one JSON query, and the parsed FlowSummary comes
 * back through onTaoCanDataLoaded. bindTaoCanData clears the container and builds a group for each
 * of the types 2, 4, 3, 5 and 6, in that order. It then shows the scroll view if any group had
 * items, or the empty view otherwise. Pull-to-refresh repeats the query without the network check
 * or the dialog.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.FlowSummary;
import com.sytelin.mobileclient.model.PackageGroup;
import com.sytelin.mobileclient.model.PackageItem;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.PackageResponseHandler;
import com.sytelin.mobileclient.ui.widget.TcGroup;
import com.sytelin.mobileclient.ui.widget.TcItem;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.FormatUtils;

import java.util.List;

/**
 * 用户套餐情况
 */
public class HouseTaoCanActivity extends BaseActivity implements PullRefreshListener {
    private ScrollView scrollView;
    private LinearLayout groupContainer;
    /**
     * Hidden as soon as the layout is set up in initViews.
     */
    LinearLayout hiddenContainer;
    private LinearLayout emptyView;
    private PullToRefreshScrollView pullToRefresh;
    PullToRefreshHelper pullHelper;
    /**
     * A new dialog is created on every startTaoCanLoad call.
     */
    Dialog loadingDialog;

    private PackageResponseHandler taoCanTask;

    /**
     * Passed to each PackageResponseHandler this screen creates.
     */
    private Handler taoCanHandler = new HouseTaoCanMessageHandler(this);

    /**
     * 创建套餐组并添加到布局，pg为null时返回null
     */
    private List<PackageItem> buildTcGroup(PackageGroup pg, int flowType) {
        TcItem tcItem = null;
        List<PackageItem> tcItems = null;
        // The group is added to the layout before its items are checked, so a group whose items
        // all have a zero total still appears, and the returned list still counts for hasData.
        if (pg != null) {
            tcItems = pg.getItems();
            if (tcItems != null && !tcItems.isEmpty()) {
                TcGroup group = new TcGroup(this).setTitle(pg.getTitle())
                        .showMore(pg.getShowMore()).setTcFlowType(pg.getFlowType());

                groupContainer.addView(group); // 将group添加到布局里面

                for (int i = 0; i < tcItems.size(); i++) {
                    PackageItem p = tcItems.get(i);
                    float tcUsed = 0;
                    double usedValue = 0;
                    // A bad used value leaves both copies at 0, so the row shows 0 used and the
                    // full total remaining.
                    try {
                        tcUsed = Float.valueOf(p.getUsed()); // 已经使用
                        usedValue = Double.valueOf(p.getUsed());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    float tcCount = 0; // 总流量
                    try {
                        tcCount = Float.valueOf(p.getTotal());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Items without a positive total are skipped; this also ensures the total
                    // parses in the Double.valueOf calls below, which have no guard of their own.
                    if (tcCount > 0) {
                        // Percent used, rounded: 300 of 1000 gives 30, and used above the total
                        // gives more than 100.
                        int tcProgress = Math.round(tcUsed * 100 / tcCount); // 使用百分比
                        tcItem = new TcItem(this).setTcName(p.getName()) // 套餐标题
                                .setTcFlowType(pg.getFlowType()) // 套餐类型
                                .setTcProgress(tcProgress) // 套餐进度
                                .setTcLimit(p.getLimit()) // 限制信息
                                .setTcUsed(String.valueOf(FormatUtils.formatNumber(usedValue)))
                                .setTcall(String.valueOf(FormatUtils.formatNumber(Double.valueOf(p.getTotal()))))
                                .setTcSy(String.valueOf(FormatUtils.formatNumber(
                                        Double.valueOf(p.getTotal()) - usedValue)));

                        if (i == 0) {
                            tcItem.showDiver(false); // 第一项不显示分隔线
                        }

                        // Tests the caller's flowType, not the group's own, so the explanation
                        // shows only for the group built with 5.
                        if (flowType == 5) {
                            tcItem.showTcExplain(true); // 显示套餐说明
                        }

                        group.addItem(tcItem); // 添加item给group
                    }
                }
            }
        }
        return tcItems;
    }

    private void initViews() {
        setContentView(R.layout.activity_houseflow_taocan);
        setupTitle((TitleWidget) findViewById(R.id.title_bar));

        pullToRefresh = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scroll);
        pullToRefresh.setOnRefreshListener(this);
        pullHelper = new PullToRefreshHelper(pullToRefresh);

        scrollView = (ScrollView) findViewById(R.id.container_states);
        groupContainer = (LinearLayout) findViewById(R.id.container_tc);
        hiddenContainer = (LinearLayout) findViewById(R.id.hiddenContainer);
        hiddenContainer.setVisibility(View.GONE);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
    }

    private void bindTaoCanData(FlowSummary taoCanUsage) {
        // Returns early if the views have not been set up yet.
        if (groupContainer == null) {
            return;
        }
        // Cleared so a refresh replaces the groups instead of adding to them.
        groupContainer.removeAllViews();

        // Groups are looked up by type number and cast; the build order 2, 4, 3, 5, 6 below sets
        // their order on screen.
        PackageGroup taoCanGroupGPRS = (PackageGroup) taoCanUsage.getGroup(2);
        PackageGroup taoCanGroupNet = (PackageGroup) taoCanUsage.getGroup(4);
        PackageGroup taoCanGroupMms = (PackageGroup) taoCanUsage.getGroup(3);
        PackageGroup taoCanGroupVoice = (PackageGroup) taoCanUsage.getGroup(5);
        PackageGroup taoCanSystem = (PackageGroup) taoCanUsage.getGroup(6);

        List<PackageItem> flowItems = buildTcGroup(taoCanGroupGPRS, 2);
        List<PackageItem> netItems = buildTcGroup(taoCanGroupNet, 4);
        List<PackageItem> mmsItems = buildTcGroup(taoCanGroupMms, 3);
        List<PackageItem> voiceItems = buildTcGroup(taoCanGroupVoice, 5);
        List<PackageItem> all_system = buildTcGroup(taoCanSystem, 6);

        // Visibility follows whether any group had items, even if every item was skipped for a
        // zero total.
        if (hasData(flowItems) || hasData(netItems) || hasData(mmsItems) || hasData(voiceItems) || hasData(all_system)) {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setupTitle(TitleWidget titleWidget) {
        titleWidget.setTitle(getString(R.string.house_app_taoc));
        titleWidget.setTitleButtonEvents(new HouseTaoCanTitleListener(this));
    }

    void onTaoCanDataLoaded(Object data) {
        if (data != null && data instanceof FlowSummary) {
            bindTaoCanData((FlowSummary) data);
        }
    }

    // 是否存在数据
    private boolean hasData(List<PackageItem> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * When offline, nothing is requested and no dialog is shown.
     */
    private void startTaoCanLoad() {
        if (NetworkHelper.isNetworkAvailable()) {
            loadingDialog = DialogUtils.showDefaultDialog(this);
            taoCanTask = new PackageResponseHandler(taoCanHandler);
            requestTaoCan();
        }
    }

    private void requestTaoCan() {
        HttpJsonResolver.requestJson(MainApplication.getInstance(),
                "jsonParam=[{\"dynamicURI\": \"/comboFlow\","
                + "\"dynamicParameter\": {"
                + "\"method\": \"queryUserGprs\""
                + "},"
                + "\"dynamicDataNodeName\": \"queryUserGprs_node\""
                + "}]", taoCanTask);

    }

    @Override
    protected void finishWithLoginResult(UserInfo info, boolean loginSuccess) {
        super.finishWithLoginResult(info, loginSuccess);
        if (info != null) {
            startTaoCanLoad();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Created here when no load has run yet, for example after the screen opened offline.
        if (taoCanTask == null) {
            taoCanTask = new PackageResponseHandler(taoCanHandler);
        }
        requestTaoCan();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequireLogin(true);
        super.onCreate(savedInstanceState);
        initViews();
        // If the user is not logged in, finishWithLoginResult starts the load once a user comes
        // back.
        if (MainApplication.getInstance().isLoggedIn()) {
            startTaoCanLoad();
        }
    }
}
