package cn.cydatix.online.smsapi;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {
    final SmsPopupActivity activity;
    
    FlingListener(final SmsPopupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onFling(final MotionEvent start, final MotionEvent end, final float velocityX, final float velocityY) {
        // Convert diff to dp
        final int px = (int) (start.getX() - end.getX());
        
        final int diff = DensityUtil.px2dp(this.activity, px);
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (diff > 90) {
                if (activity.pages != null && activity.pages.size() >= 2) {
                    activity.leftArrow.setVisibility(View.VISIBLE);
                    
                    if (activity.index < activity.pages.size() - 1) 
                        activity.loadPage(activity.pages, ++activity.index, activity.webView);
                    
                    if(activity.index >= activity.pages.size() - 1)
                        activity.rightArrow.setVisibility(View.INVISIBLE);
                }
            } else if (diff < -90) {
                if (activity.pages != null && activity.pages.size() >= 2) {
                    activity.rightArrow.setVisibility(View.VISIBLE);

                    if (activity.index > 0)
                        activity.loadPage(activity.pages, --activity.index, activity.webView);

                    if (activity.index <= 0)
                        activity.leftArrow.setVisibility(View.INVISIBLE);
                }
            }
        }
        return true;
    }
}
