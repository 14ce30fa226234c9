/*
 * Closes GroupSinleActivity for any title bar button, since the button id is never checked.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class GroupSingleTitleListener implements TitleBarListener {
    
    final GroupSinleActivity activity;

    GroupSingleTitleListener(GroupSinleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void doTitleBtnEvent(View btn) {
        activity.finish();
    }

}
