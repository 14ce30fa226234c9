/*
 * Runs on the main thread, because the activity creates this handler while it is being
 * constructed. On message 100041 from LoadIconsThread, it passes the activity's appFlows, now with
 * icons, to the adapter and hides the loading view. All other message codes are ignored.
 */
package com.sytelin.mobileclient.ui.activity.flow;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AppFlowHandler extends Handler {

    final AppFlowSeqActivity activity;

    AppFlowHandler(AppFlowSeqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // 图标加载完成
            case 100041:
                activity.adapter.setData(activity.appFlows);
                activity.loadingLayout10.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
