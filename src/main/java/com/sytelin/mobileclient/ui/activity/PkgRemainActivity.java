/*
 * Shows the user's package usage as an expandable list of groups, each with its own list of child
 * rows. onCreate binds an ExpandableAdapter to the groups and children lists. If the user is
 * logged in it requests the usage data at once; otherwise the first load waits for onLoginResult.
 * The request goes through a PkgUsedCallback that holds this activity's handler. showResult
 * refills the same two list objects in place, drops empty groups, then tells the adapter to redraw
 * and expands every remaining group.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BusinessEntity;
import com.sytelin.mobileclient.db.manager.DaoManager;
import com.sytelin.mobileclient.model.BaseResponse;
import com.sytelin.mobileclient.model.PkgUsedResponse;
import com.sytelin.mobileclient.net.ApiClient;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.business.BusinessDispatcher;
import com.sytelin.mobileclient.ui.adapter.ExpandableAdapter;
import com.sytelin.mobileclient.ui.callback.PkgUsedCallback;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.util.ArrayList;
import java.util.List;

public class PkgRemainActivity extends BaseActivity implements TitleBarListener {
    private static final String TAG = PkgRemainActivity.class.getSimpleName();
    private ExpandableListView groupListView;
    private ExpandableAdapter expandAdapter;
    /**
     * groups and children are parallel lists: the child list at index i belongs to group i, and
     * showResult removes entries from both by the same index to keep them paired.
     */
    private List groups = new ArrayList();
    private List children = new ArrayList();
    private TextView countText;
    private RelativeLayout emptyLayout;
    /**
     * Built once in the constructor and handed to every PkgUsedCallback, so each load reports
     * through the same handler.
     */
    private final Handler handler;
    Dialog loadingDialog;
    UiLoadingLayout loadingLayout;

    public PkgRemainActivity() {
        handler = new PkgRemainHandler(this);
    }

    final void loadPkgUsedInfo() {
        // The loading state is set before the request is sent, so the loading view shows until a
        // result arrives.
        loadingLayout.setLoadingState(LoadingState.LOADING);
        ApiClient.requestCached(this, "jsonParam=[{\"dynamicURI\":\"/comboFlow\",\"dynamicParameter\":{\"method\":\"queryPkgUsedInfo\"}, \"dynamicDataNodeName\":\"queryPkgUsedInfo_node\"}]", 900000L, false,
                new PkgUsedCallback(handler));
    }

    private void showResult(final Object callbackResult) {
        // Any result that is not a PkgUsedResponse is ignored, and the loading layout stays in
        // whatever state it had.
        if (callbackResult instanceof PkgUsedResponse) {
            final PkgUsedResponse pkgUsedResponse = (PkgUsedResponse) callbackResult;
            // Both lists are cleared before addAll, so a second load replaces the old rows instead
            // of adding to them.
            groups.clear();
            children.clear();
            countText.setText(String.format(getResources().getString(R.string.text_pkg_remain_hint), pkgUsedResponse.getSummary()));
            groups.addAll(pkgUsedResponse.getGroups());
            children.addAll(pkgUsedResponse.getChildren());

            if (groups != null && children != null) {
                // The walk goes from the end so that a removal never shifts an index not yet
                // checked. For example, child sizes [2, 0, 1] keep index 2, remove index 1 from
                // both lists, keep index 0, and leave two paired groups.
                for (int index = children.size() - 1; index >= 0; index--) {
                    if (children.get(index) == null || ((List) children.get(index)).size() == 0) {
                        children.remove(index);
                        groups.remove(index);
                    }
                }
            }

            // The adapter is notified only after pruning, so it never draws a group with no
            // children.
            expandAdapter.notifyDataSetChanged();

            // With no groups left, the content layout is hidden and the loading layout shows
            // NO_RESULT. Otherwise the content layout is shown and every group is expanded.
            if (children == null || children.size() <= 0) {
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setLoadingState(LoadingState.NO_RESULT);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                int groupCount = expandAdapter.getGroupCount();
                // Expanding each group shows all child rows without the user tapping a header.
                for (int index = 0; index < groupCount; index++) {
                    groupListView.expandGroup(index);
                }
            }
        }
    }

    private void initViews() {
        ((TitleWidget) super.findViewById(R.id.pkg_remain_title)).setTitleButtonEvents(this);
        countText = (TextView) super.findViewById(R.id.pkg_remain_hint);
        emptyLayout = (RelativeLayout) super.findViewById(R.id.empty_layout);
        groupListView = (ExpandableListView) super.findViewById(R.id.pkg_remain_list_view);
        loadingLayout = (UiLoadingLayout) super.findViewById(R.id.pkg_remain_loading_layout);
        // The loading layout gets only a retry listener, in the second of its three listener
        // slots.
        loadingLayout.setOnClickListener(null, new LoadingRetryListener(this), null);

        groupListView.setOnGroupClickListener(new GroupClickListener(this));

        super.findViewById(R.id.more_detail_view).setOnClickListener(new DetailClickListener(this));
    }

    /**
     * 打开编码为4GTC的业务
     */
    final void openFourGDetail() {
        // The business is looked up by the fixed code "4GTC" in the local DAO. If no such record
        // exists, nothing happens.
        BusinessEntity businessEntity = DaoManager.getInstance().findBusiness("4GTC");
        if (businessEntity != null) {
            BusinessDispatcher.getInstance(this).dispatch(businessEntity);
        }
    }

    @Override
    protected void onLoginResult(BaseResponse response) {
        super.onLoginResult(response);
        // The list reloads only when the login produced a response. A null response leaves the
        // screen as it was.
        if (response != null) {
            loadPkgUsedInfo();
        }
    }

    @Override
    public void doTitleBtnEvent(View arg1) {
        super.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        setLoginRequired(true);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_pkg_remain);
        initViews();
        groups.clear();
        children.clear();
        // The adapter is given the same list objects that showResult later fills, which is why
        // showResult clears and refills them rather than replacing them.
        expandAdapter = new ExpandableAdapter(this, groups, children);
        groupListView.setAdapter(expandAdapter);
        // When the user is not logged in, no request is made here, and the first load comes from
        // onLoginResult.
        if (MainApplication.getInstance().isLoggedIn()) {
            loadPkgUsedInfo();
        }
    }
}
