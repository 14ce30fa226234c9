/*
 * Opens the share screen with the activity's share bean, or shows a wait toast while that bean is
 * still missing.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.view.View;

class CoinHomeShareClickListener implements View.OnClickListener {
    final CoinHomeActivity activity;

    CoinHomeShareClickListener(CoinHomeActivity coinhomeactivity) {
        activity = coinhomeactivity;
    }

    @Override
    public void onClick(View view) {
        // A null shareBean means no share data yet, so the click only shows a toast and launches
        // nothing.
        if (activity.shareBean == null) {
            activity.showToast("请稍候分享，正在请求分享数据...");
        } else {
            Intent intent = new Intent();
            intent.setClass(activity.getBaseContext(), ShareActivity.class);
            intent.putExtra("share_bean", activity.shareBean);
            // Request code 12345678 routes ShareActivity's result back to this activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 12345678);
        }
    }
}
