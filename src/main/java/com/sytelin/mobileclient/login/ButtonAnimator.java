/*
 * Plays a short press effect on an image button. initAnimation must run first to build one shared
 * scale animation, which playPressAnimation then starts on a given view.
 */
package com.sytelin.mobileclient.login;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class ButtonAnimator {

    private ScaleAnimation pressAnimation;

    public void initAnimation() {
        // 初始化Button动画
        pressAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
        // The animation lasts 50 ms.
        pressAnimation.setDuration(50);
    }

    // 给Button设置动画
    public void playPressAnimation(ImageView btn) {
        if (btn != null) {
            btn.setAnimation(pressAnimation);
            btn.startAnimation(pressAnimation);
            // The animation object is shared, so each call replaces its listener, and only the
            // most recently pressed view gets cleared when the animation ends.
            pressAnimation.setAnimationListener(new AnimationEndListener(this, btn));
        }
    }
}
