package com.sytelin.mobileclient.login;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that passes each message whose what is 0 or 1, whole, to the owner's openSsoPage and
 * ignores every other what.
 */
class MailMessageHandler extends Handler {

    final MailSessionManager owner;

    MailMessageHandler(MailSessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Cases 0 and 1 run the same call; the owner can still tell them apart through msg.what.
        switch (msg.what) {
            case 0:
                owner.openSsoPage(msg);
                break;
            case 1:
                owner.openSsoPage(msg);
                break;
            default:
                break;
        }
    }

}
