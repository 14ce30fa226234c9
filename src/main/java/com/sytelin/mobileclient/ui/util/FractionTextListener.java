package com.sytelin.mobileclient.ui.util;

import android.animation.ValueAnimator;

/**
 * Number-animation callback for StrokeTextView that formats each value with fnum before showing
 * it.
 */
class FractionTextListener implements ValueAnimator.AnimatorUpdateListener {

    final StrokeTextView textView;

	FractionTextListener(StrokeTextView view) {
		this.textView = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		textView
				.setText(textView.fnum.format(Float.parseFloat(animation.getAnimatedValue()
						.toString())));
		// Once the fraction reaches 1.0 the play state goes back to 0 and the end listener fires.
		if (animation.getAnimatedFraction() >= 1.0F) {
			textView.mPlayingState = 0;
			if (textView.mEndListener != null) {
				textView.mEndListener.onPlayEnd();
			}
		}
	}

}
