/*
 * Walks the activity's appFlows off the UI thread and sets each entry's icon from getAppIcon,
 * passing the entry's getCount value as the uid. It then sends message 100041 to the activity's
 * handler, and AppFlowHandler updates the adapter and hides the loading view.
 */
package com.sytelin.mobileclient.ui.activity.flow;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.sytelin.mobileclient.model.IconInfo;

import java.util.List;

class LoadIconsThread extends Thread {

    final AppFlowSeqActivity activity;

    LoadIconsThread(AppFlowSeqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        List<IconInfo> flows = this.activity.appFlows;
        for (IconInfo info : flows) {
            int appId = info.getCount();
            Drawable drawable = this.activity.getAppIcon(appId);
            info.setIcon(drawable);
        }
        // Sent after the loop, so the handler runs only once every icon has been set.
        Message message = new Message();
        message.what = 100041;
        this.activity.handler.sendMessage(message);
    }
}
