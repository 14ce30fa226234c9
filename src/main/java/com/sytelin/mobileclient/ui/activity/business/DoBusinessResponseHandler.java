package com.sytelin.mobileclient.ui.activity.business;

import android.os.Handler;
import android.os.Message;

/**
 * Takes HotServiceResolver's answer to the hot-business request: 2 carries the list.
 */
class DoBusinessResponseHandler extends Handler {

    final DoBusinessActivity activity;

    DoBusinessResponseHandler(DoBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 2:
            activity.onHotBusinessLoaded(msg.obj);
            break;
        default:
            break;
        }
    }

}
