/*
 * Turns messages into screen changes on an AddFlowBusActivity2: each message first dismisses the
 * activity's dialog, then its what code picks a loading state, shows content with the open status,
 * or stores input and runs confirmHandle. It reads and writes the activity's package-visible
 * fields directly, so those views must exist before any message arrives.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.utils.DialogUtils;

class AddFlowBusHandler extends Handler {

    final AddFlowBusActivity2 activity;

    AddFlowBusHandler(AddFlowBusActivity2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs before the switch, so even unknown codes dismiss the dialog.
        DialogUtils.dismissDialog(activity.dialog);
        switch (msg.what) {
        case 88888:
            activity.loadingLayout.setLoadingState(LoadingState.ERROR);
            break;
        case 2:
            activity.loadingLayout.setLoadingState(LoadingState.FINISH);
            activity.showContent();
            activity.showOpenStatus(msg.obj);
            break;
        case 100000001:
            // String.valueOf gives the text "null" for a null obj instead of failing.
            activity.inputNumber = String.valueOf(msg.obj);
            activity.confirmHandle();
            break;
        case 100000002:
            activity.confirmHandle();
            break;
        case 1:
            activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
            MainApplication.getInstance().showLongToast(msg.obj.toString());
            break;
        case 99999:
            activity.loadingLayout.setLoadingState(LoadingState.ERROR);
            break;
        default:
            break;
        }
    }

}
