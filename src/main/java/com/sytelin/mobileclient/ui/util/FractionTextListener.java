package com.sytelin.mobileclient.ui.util;

import com.b.a.w;

/**
 * Number-animation callback for StrokeTextView that formats each value with fnum before showing
 * it.
 */
class FractionTextListener implements w {

    final StrokeTextView textView;

	FractionTextListener(StrokeTextView view) {
		this.textView = view;
	}

	@Override
	public void a(com.b.a.p animation) {
		textView
				.setText(textView.fnum.format(Float.parseFloat(animation.e()
						.toString())));
		// Once f() reaches 1.0 the play state goes back to 0 and the end listener fires.
		if (animation.f() >= 1.0F) {
			textView.mPlayingState = 0;
			if (textView.mEndListener != null) {
				textView.mEndListener.onPlayEnd();
			}
		}
	}

}
