/*
 * Receives share platform callbacks and forwards each one as message 2 to the share activity's
 * handler callback through UIHandler, so ShareResultHandler handles it on the UI thread. arg1
 * gives the outcome (1 complete, 2 error, 3 cancel), arg2 carries the platform action, and obj
 * carries the platform, or the Throwable on error.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
    final ShareActivity activity;

    ShareListener(ShareActivity shareactivity) {
        this.activity = shareactivity;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this.activity.handlerCallback);
        // Also logs an event with ShareSDK, as onError does with a different code.
        ShareSDK.logDemoEvent(5, platform);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap hashmap) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this.activity.handlerCallback);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this.activity.handlerCallback);
        ShareSDK.logDemoEvent(4, platform);
    }
}
