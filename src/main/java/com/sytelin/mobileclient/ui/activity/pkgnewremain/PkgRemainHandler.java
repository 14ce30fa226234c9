/*
 * Receives the parser's messages for the balance query and turns each message code into a loading
 * state, an analytics event, or both. The success code runs showResult, then builds a
 * PkgViewPagerAdapter over the newly filled pageViews, attaches it and the page listener, and
 * marks the first tab. Unknown codes change nothing here and only reach the base Handler.
 */
package com.sytelin.mobileclient.ui.activity.pkgnewremain;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.ui.activity.pkgnewremain.adapter.PkgViewPagerAdapter;
import com.sytelin.mobileclient.ui.activity.pkgnewremain.widget.PkgTitleItem;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;
import java.util.Map;

class PkgRemainHandler extends Handler {
    final PkgNewRemainActivity activity;

    PkgRemainHandler(PkgNewRemainActivity activity0) {
        // The no-arg Handler constructor binds to the looper of the thread that builds it, which
        // here is the activity's field initialisation.
        super();
        activity = activity0;
    }

    @Override
    public void handleMessage(Message msg) {
        // A fresh map per message; every tracked event carries the same siNameParam value.
        Map<String, String> params = new HashMap<String, String>();
        params.put(CalneNixHelper.siNameParam, "2004");
        switch (msg.what) {
            // Shows ERROR without tracking anything.
            case 22222:
                activity.loadingLayout11.setLoadingState(LoadingState.ERROR);
                break;
            // 99999 and 88888 both show ERROR and track siXParam "-99" with their own code as
            // errorCodeParam.
            case 99999: {
                activity.loadingLayout11.setLoadingState(LoadingState.ERROR);
                params.put(CalneNixHelper.siXParam, "-99");
                params.put(CalneNixHelper.errorCodeParam, "99999");
                CalneNixHelper.trackEvent(activity, "/PkgNewRemainActivity",
                        "套餐余量查询结果-NET_TIME_OUT", params);
                break;
            }
            case 88888: {
                activity.loadingLayout11.setLoadingState(LoadingState.ERROR);
                params.put(CalneNixHelper.siXParam, "-99");
                params.put(CalneNixHelper.errorCodeParam, "88888");
                CalneNixHelper.trackEvent(activity, "/PkgNewRemainActivity",
                        "套餐余量查询结果-MSG_PKG_REMAIN_ERROR", params);
                break;
            }
            case 111111: {

                params.put(CalneNixHelper.siXParam, "99");
                CalneNixHelper.trackEvent(activity, "/PkgNewRemainActivity",
                        "套餐余量查询结果-MSG_PKG_REMAIN_OK", params);
                // FINISH is set before showResult, so an empty result then overrides it with
                // NO_RESULT.
                activity.loadingLayout11.setLoadingState(LoadingState.FINISH);
                activity.showResult(msg.obj);
                // The adapter must be built after showResult, because its count comes from
                // pageViews.
                activity.pagerAdapter = new PkgViewPagerAdapter(
                        activity.pageViews);
                activity.viewPager.setAdapter(activity.pagerAdapter);
                activity.viewPager
                .setOnPageChangeListener(activity.pageChangeListener);
                // The page listener is attached only after setAdapter, so the first tab's line is
                // shown by hand here.
                if (activity.titleContainer.getChildAt(0) != null && activity.titleContainer.getChildAt(0) instanceof PkgTitleItem) {
                    ((PkgTitleItem) (activity.titleContainer.getChildAt(0))).getBottomLine()
                    .setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
