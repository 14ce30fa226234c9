/*
 * Title bar listener for the user info screen that finishes the activity on the back button and
 * ignores any other view id.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class UserInfoTitleListener implements TitleBarListener {
    final UserInfoActivity activity;

    UserInfoTitleListener(UserInfoActivity userinfoactivity) {
        activity = userinfoactivity;
    }

    @Override
    public void doTitleBtnEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                activity.finish();
                break;
        }
    }
}
