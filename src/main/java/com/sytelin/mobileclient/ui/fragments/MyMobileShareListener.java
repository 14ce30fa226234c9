/*
 * Title-bar listener that opens ShareActivity from MyMobileFragment's activity for any button it
 * is attached to. The fragment must still be attached to an activity when the button is pressed,
 * because getActivity() is used directly.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.sytelin.mobileclient.ui.activity.ShareActivity;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class MyMobileShareListener implements TitleBarListener {
    final MyMobileFragment outer;

    MyMobileShareListener(MyMobileFragment outer) {
        this.outer = outer;
    }

    @Override
    public void doTitleBtnEvent(View v) {
        this.outer.getActivity().startActivity(new Intent(this.outer.getActivity(), ShareActivity.class));
    }
}
