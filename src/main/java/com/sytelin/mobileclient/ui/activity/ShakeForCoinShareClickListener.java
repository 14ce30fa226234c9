/*
 * Opens ShareActivity with the current ShareBean under "share_bean" and request code 12345678.
 * Until ShakeForCoinHandler has stored a bean from message 27, the click only shows a wait toast.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.view.View;

class ShakeForCoinShareClickListener implements View.OnClickListener {
    final ShakeForCoinActivity activity;

    ShakeForCoinShareClickListener(ShakeForCoinActivity shakeforcoinactivity) {
        activity = shakeforcoinactivity;
    }

    @Override
    public void onClick(View view) {
        if (null == activity.shareBean) {
            activity.showToast("请稍候分享，正在请求分享数据...");
            return;
        }
        Intent intent = new Intent();

        intent.setClass(activity.getBaseContext(), ShareActivity.class);

        intent.putExtra("share_bean", activity.shareBean);
        activity.startActivityForResult(intent, 12345678);
    }
}
