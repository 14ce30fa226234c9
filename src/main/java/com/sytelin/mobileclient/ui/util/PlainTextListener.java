/*
 * Shows each animated value of a ValueAnimator as plain text on a StrokeTextView. When the
 * fraction reaches 1, it resets the view's play state to 0 and notifies its end listener.
 */
package com.sytelin.mobileclient.ui.util;

import android.animation.ValueAnimator;

class PlainTextListener implements ValueAnimator.AnimatorUpdateListener {

    final StrokeTextView textView;

	PlainTextListener(StrokeTextView view) {
		this.textView = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		textView.setText(animation.getAnimatedValue().toString());
		if (animation.getAnimatedFraction() >= 1.0F) {
			textView.mPlayingState = 0;
			if (textView.mEndListener != null) {
				textView.mEndListener.onPlayEnd();
			}
		}
	}

}
