/*
 * Title-bar listener for ServiceFragment that opens HomeSearchActivity when the pressed view is
 * the menu button; presses on any other title-bar view do nothing.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.activity.HomeSearchActivity;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class ServiceFragmentSearchListener implements TitleBarListener {
    final ServiceFragment outer;

    ServiceFragmentSearchListener(ServiceFragment outer) {
        this.outer = outer;
    }

    @Override
    public void doTitleBtnEvent(View v) {
        switch (v.getId()) {
            // Matching is by view id, so this one listener can be attached to several title
            // buttons and only menu_btn reacts.
            case R.id.menu_btn:
                this.outer.startActivity(new Intent(this.outer.getActivity(), HomeSearchActivity.class));
                break;
            default:
                break;
        }
    }
}
