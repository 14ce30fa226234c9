/*
 * Click listener that has the user info activity refresh its client info through refreshClientInfo
 * on each click.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class UserInfoClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity userinfoactivity) {
        activity = userinfoactivity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshClientInfo();
    }
}
