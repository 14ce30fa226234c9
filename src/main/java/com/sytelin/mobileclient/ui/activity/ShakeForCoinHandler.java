/*
 * Applies results for ShakeForCoinActivity by Message.what: coin and remaining counts, the grab
 * result, error and failure states, the end of the shake animation, share data and toasts. Codes
 * without a case are ignored. Unlike CoinHomeHandler, no progress dialog is involved.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytelin.mobileclient.ui.share.ShareBean;
import com.sytelin.mobileclient.ui.widget.LoadingState;

class ShakeForCoinHandler extends Handler {
    final ShakeForCoinActivity activity;

    ShakeForCoinHandler(ShakeForCoinActivity shakeforcoinactivity) {
        activity = shakeforcoinactivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {

        super.handleMessage(paramMessage);
        int i = paramMessage.what;
        switch (i) {

            // The 65537, 100/99999 and 65536 results all unregister the contacts receiver.
            case 65537:
                activity.unregisterContactsReceiver();
                activity.showGrabResult(paramMessage.obj);
                break;
            case 2:
                activity.showCoinCount(paramMessage.obj);
                break;
            case 101:
                // On the success path, the result area is shown and the loading view moves to
                // FINISH before the remaining count is filled in.
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.loadingLayout8.setLoadingState(LoadingState.FINISH);
                activity.showRemainingCount(paramMessage.obj);
                break;
            case 100:
            case 99999:

                // Error results put the loading view into its ERROR state.
                activity.loadingLayout8.setLoadingState(LoadingState.ERROR);

                activity.unregisterContactsReceiver();
                break;
            case 65536:

                activity.unregisterContactsReceiver();
                // The failure type is set first. A message containing "邀请" replaces it with
                // yaoqing and refreshes the adapter, and any non-empty message is shown as a
                // toast.
                activity.adapter.setShakeType(ShakeCoinState.failure_qjb);

                if (!"".equals(paramMessage.obj)) {

                    if (paramMessage.obj.toString().contains("邀请")) {

                        activity.adapter.setShakeType(ShakeCoinState.yaoqing);
                        activity.adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(activity.getApplicationContext(),
                            paramMessage.obj.toString(), 2000).show();
                }

                break;

            case 0:
                activity.stopShakeAnimation();
                activity.rightShakeImage.setVisibility(View.VISIBLE);
                activity.leftShakeImage.setVisibility(View.GONE);

                break;
            case 27:
                // Kept for ShakeForCoinShareClickListener, which refuses to share until this is
                // non-null.
                activity.shareBean = (ShareBean) paramMessage.obj;
                break;
            case 25:
                activity.showToast("" + paramMessage.obj);
                break;

        }
    }
}
