/*
 * Click handler bound to one ad entry. A click passes that entry's type and jump URL to UrlRouter
 * for the home activity, with false as the last argument.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.model.AdInfo;
import com.sytelin.mobileclient.utils.UrlRouter;

class HomeJumpClickListener implements View.OnClickListener {

    final HomeActivity activity;
    private final AdInfo banner;

    HomeJumpClickListener(HomeActivity activity, AdInfo banner) {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.route(activity, banner.getType(), banner.getJumpUrl(), false);
    }
}
