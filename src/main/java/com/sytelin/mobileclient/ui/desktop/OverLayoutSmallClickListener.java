/*
 * Collapses the overlay to its small form on a tap: it shows the small layout and hides the big
 * and refresh layouts.
 */
package com.sytelin.mobileclient.ui.desktop;

import android.view.View;

class OverLayoutSmallClickListener implements View.OnClickListener {

      final OverLayoutView overlayView;
	OverLayoutSmallClickListener(OverLayoutView overlayView) {
		super();
		this.overlayView = overlayView;
	}

	@Override
	public void onClick(View v) {
		overlayView.smallRelativeLayout.setVisibility(View.VISIBLE);
		overlayView.bigRelativeLayout.setVisibility(View.GONE);
		overlayView.refreshLayout.setVisibility(View.GONE);
	}
}
