package com.sytelin.mobileclient.ui.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * Takes the client-info answer of MyMobileFragment: what 2 carries the ClientInfo shown as the
 * user's name and star level.
 */
class UserInfoHandler extends Handler {
    final MyMobileFragment outer;

    UserInfoHandler(MyMobileFragment outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            this.outer.updateUserState(msg.obj);
        }
        super.handleMessage(msg);
    }
}
