/*
 * WebView that keeps touch gestures from its parent until it over-scrolls at an edge, then lets
 * the parent take over.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

final class NestedWebView extends WebView {

    /**
     * While true, onTouchEvent asks the parent not to intercept; reset to true on each
     * ACTION_DOWN.
     */
    private boolean allowParentIntercept = true;

    public NestedWebView(Context context) {
        super(context);
    }

    @Override
    protected final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (getParent() != null) {
            // Hitting an edge lets the parent intercept the rest of this gesture.
            allowParentIntercept = false;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            allowParentIntercept = true;
        }

        if(getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(allowParentIntercept);
        }

        return super.onTouchEvent(ev);
    }

}
