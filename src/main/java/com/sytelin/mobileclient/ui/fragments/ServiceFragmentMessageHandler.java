/*
 * Message dispatcher for ServiceFragment's plugin data: codes 88888 and 99999 show long toasts
 * from two string resources, and code 3 passes its payload to updatePluginData. The base
 * Handler.handleMessage runs before the switch.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;

class ServiceFragmentMessageHandler extends Handler {
    final ServiceFragment outer;

    ServiceFragmentMessageHandler(ServiceFragment outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Code 1 is accepted and ignored, the same as any unlisted code.
                break;
            case 88888:
                MainApplication.getInstance().showLongToast(this.outer.getString(2131427879));
                break;
            case 99999:
                MainApplication.getInstance().showLongToast(this.outer.getString(2131427878));
                break;
            case 3:
                this.outer.updatePluginData(msg.obj);
                break;
            default:
                break;
        }
    }
}
