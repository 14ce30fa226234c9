package com.sytelin.mobileclient.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.sytelin.mobileclient.R;

class CommonDetailTouchListener implements View.OnTouchListener {
    final CommonDetailActivity activity;

    CommonDetailTouchListener(CommonDetailActivity commondetailactivity) {
        activity = commondetailactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Forwards each touch to the header HorizontalScrollView (mHScrollView), which the rows
        // follow. Returning false leaves
        // the event to the touched view as well.
        HorizontalScrollView scrollView = (HorizontalScrollView) activity.contentLayout
                .findViewById(R.id.mHScrollView);
        scrollView.onTouchEvent(motionEvent);
        return false;
    }
}
