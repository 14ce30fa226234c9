/*
 * Forwards a tap on the overlay to the overlay view's sendReq, always passing true.
 */
package com.sytelin.mobileclient.ui.desktop;

import android.view.View;

class OverLayoutSendReqClickListener implements View.OnClickListener {

       final OverLayoutView overlayView;
	OverLayoutSendReqClickListener(OverLayoutView overlayView) {
		super();
		this.overlayView = overlayView;
	}

	@Override
	public void onClick(View v) {
		overlayView.sendReq(true);
	}
}
