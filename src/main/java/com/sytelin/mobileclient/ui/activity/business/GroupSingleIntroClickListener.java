/*
 * On click, hands the business's introduce text to GroupSinleActivity.openUrl; while the activity
 * has no business, clicks do nothing.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class GroupSingleIntroClickListener implements View.OnClickListener {
    
    final GroupSinleActivity activity;

    GroupSingleIntroClickListener(GroupSinleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {
        if(activity.business != null){
            activity.openUrl(activity.business.getBIntroduce());
        }
    }

}
