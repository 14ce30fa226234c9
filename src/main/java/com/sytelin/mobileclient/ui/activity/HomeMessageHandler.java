/*
 * Handler for the home base activity that acts on two message codes itself. It then forwards every
 * message, whatever its code, to the activity's onHandlerMessage.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.ResultItem;
import com.sytelin.mobileclient.ui.cache.UrlFileDownloader;

class HomeMessageHandler extends Handler {

    final HomeBaseActivity activity;

    HomeMessageHandler(HomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3000:
                if (msg.obj != null && msg.obj instanceof ResultItem) {
                    // For code 3000, a ResultItem payload is handed to a new UrlFileDownloader;
                    // any other payload type is ignored.
                    new UrlFileDownloader(activity).load((ResultItem) msg.obj);
                }
                break;
            case 3001:
                activity.reloadMenuAsync();
                break;
        }

        activity.onHandlerMessage(msg);
    }
}
