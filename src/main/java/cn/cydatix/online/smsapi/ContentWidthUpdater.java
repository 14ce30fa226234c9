/*
 * Runnable that copies the frame layout's current width into the activity's contentWidth, which
 * message rows use for their side padding.
 */
package cn.cydatix.online.smsapi;

import android.widget.FrameLayout;

final class ContentWidthUpdater implements Runnable
{
    final MessageActivity activity;
    final FrameLayout layout;

    ContentWidthUpdater(MessageActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void run() {
        activity.contentWidth = layout.getWidth();
    }
}
