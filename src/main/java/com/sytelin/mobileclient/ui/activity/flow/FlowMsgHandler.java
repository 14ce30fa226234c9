package com.sytelin.mobileclient.ui.activity.flow;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.widget.MyView;

import java.util.List;

/**
 * Takes each second from FlowDataLoader on the main thread: keeps its apps for the chart's
 * seconds (at most maxPosition), adds its traffic to the chart and shows the apps seen so far.
 */
class FlowMsgHandler extends Handler {

    final FlowMoniAcitvity activity;

    FlowMsgHandler(FlowMoniAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.appListGroups.add((List) msg.obj);
        if (activity.appListGroups.size() > activity.maxPosition) {
            activity.appListGroups.remove(0);
        }
        ViewGroup chartContainer = (ViewGroup) activity.findViewById(R.id.flow_chart_container);
        ((MyView) chartContainer.getChildAt(0)).addSample(msg.arg1);
        activity.iconAdapter.setDataSource(activity.allApps);
        activity.setViewsVisibility(!activity.allApps.isEmpty());
    }
}
