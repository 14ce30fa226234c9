/*
 * When its broadcast arrives, checks whether HnmccFlowCountService is running and starts it
 * through the given context only if it is not, logging which case applied.
 */
package com.sytelin.mobileclient.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytelin.mobileclient.services.HnmccFlowCountService;
import com.sytelin.mobileclient.services.ServiceHelper;
import com.sytelin.mobileclient.utils.Logger;

public class StartJsmccAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceHelper helper = ServiceHelper.getInstance(context);
        // The service is named by a fully qualified string literal, so renaming or moving the
        // service class means this literal must change too.
        boolean isRunning = helper.isServiceRunning("com.sytelin.mobileclient.services.HnmccFlowCountService");
        if (!isRunning) {
            Logger.d("HnmccFlowCountService", "HnmccFlowCountService is not running");
            Intent hnmccIntent = new Intent(context, HnmccFlowCountService.class);
            context.startService(hnmccIntent);
        } else {
            Logger.d("HnmccFlowCountService", "HnmccFlowCountService is running");
        }
    }
}
