/*
 * Animation listener that clears the animation from the image view it was built for once the
 * animation ends; start and repeat events do nothing.
 */
package com.sytelin.mobileclient.login;

import android.view.animation.Animation;
import android.widget.ImageView;

class AnimationEndListener implements Animation.AnimationListener {
	private final ImageView target;
	final ButtonAnimator animator;
	
	AnimationEndListener(ButtonAnimator animator, ImageView target) {
		this.animator = animator;
		this.target = target;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This detaches the finished animation from the view so that the view no longer holds it.
		target.clearAnimation();
	}
}
