package com.sytelin.mobileclient.ui.util;

import com.b.a.w;

/**
 * Same as FractionTextListener, but shows the value's toString() without formatting.
 */
class PlainTextListener implements w {

    final StrokeTextView textView;

	PlainTextListener(StrokeTextView view) {
		this.textView = view;
	}

	@Override
	public void a(com.b.a.p animation) {
		textView.setText(animation.e().toString());
		if (animation.f() >= 1.0F) {
			textView.mPlayingState = 0;
			if (textView.mEndListener != null) {
				textView.mEndListener.onPlayEnd();
			}
		}
	}

}
