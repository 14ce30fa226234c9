/*
 * Drives the shake animation and the contact list for ShakeForCoinActivity. Code 11 starts the
 * animation on leftShakeImage and 12 stops it. Code 10 loads a fresh random contact pick into the
 * adapter, refreshes it and stops the animation. Other codes are ignored.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ShakeForCoinListHandler extends Handler {
    final ShakeForCoinActivity activity;

    ShakeForCoinListHandler(ShakeForCoinActivity shakeforcoinactivity) {
        activity = shakeforcoinactivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 11:
                activity.startShakeAnimation(activity.leftShakeImage,
                        activity.shakeAnimation);
                break;
            case 12:
                activity.stopShakeAnimation();
                break;
            case 10:
                List localList;

                localList = activity.pickRandomContracts();

                activity.adapter.setInfos(localList);
                activity.adapter.notifyDataSetChanged();
                activity.stopShakeAnimation();
                break;
        }
    }
}
