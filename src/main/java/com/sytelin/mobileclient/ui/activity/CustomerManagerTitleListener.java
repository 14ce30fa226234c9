/*
 * Title-bar handler for CustomerManagerActivity. A click on the back button finishes the activity,
 * and clicks from any other title button are ignored.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class CustomerManagerTitleListener implements TitleBarListener {
    final CustomerManagerActivity activity;

    CustomerManagerTitleListener(CustomerManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doTitleBtnEvent(View view) {
        switch(view.getId()) {
            case R.id.back_btn: {
                this.activity.finish();
                return;
            }
            default: {
            }
        }
    }
}
