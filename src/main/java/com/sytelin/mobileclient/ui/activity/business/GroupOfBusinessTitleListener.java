/*
 * Handles title bar buttons for GroupOfBusinessActivity: back closes the screen, the menu button
 * opens HomeSearchActivity, and any other button does nothing.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.content.Intent;
import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.activity.HomeSearchActivity;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class GroupOfBusinessTitleListener implements TitleBarListener {

    final GroupOfBusinessActivity activity;

    GroupOfBusinessTitleListener(GroupOfBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doTitleBtnEvent(View btn) {
        switch (btn.getId()) {
        case R.id.back_btn:
            activity.finish();
            break;
        case R.id.menu_btn:
            // The search screen is started without finishing this one, so going back returns here.
            activity.startActivity(new Intent(activity, HomeSearchActivity.class));
            break;
        default:
            break;
        }
    }
}
