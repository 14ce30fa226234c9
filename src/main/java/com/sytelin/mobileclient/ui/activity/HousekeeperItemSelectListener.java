/*
 * Progress callback used here as an item selection handler. It looks up the business adapter item
 * at the reported position and opens the matching business screen.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;

import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.ui.activity.business.AddFlowBusActivity;
import com.sytelin.mobileclient.ui.activity.business.BusinessNavigator;
import com.sytelin.mobileclient.utils.ProgressListener;

class HousekeeperItemSelectListener implements ProgressListener {

    final HousekeeperActivity activity;

    HousekeeperItemSelectListener(HousekeeperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int position) {
        Object item = activity.businessAdapter.getItem(position);
        // Items that are not BrandInfo are ignored.
        if (item instanceof BrandInfo) {
            BrandInfo b = (BrandInfo) item;
            // Brand id 10 opens AddFlowBusActivity directly, with bid "10" passed as a string
            // extra. Any other id goes through BusinessNavigator, with -1 as the second argument.
            if (b.getBid() == 10) {
                Intent intent = new Intent();
                intent.putExtra("bid", "10");
                intent.setClass(activity, AddFlowBusActivity.class);
                activity.startActivity(intent);
            } else {
                BusinessNavigator.getInstance(activity).openBusiness(b, -1);
            }
        }
    }
}
