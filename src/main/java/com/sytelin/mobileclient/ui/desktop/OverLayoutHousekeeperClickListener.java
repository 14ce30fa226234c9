/*
 * Handles a tap on the overlay's housekeeper control by opening HousekeeperActivity from the
 * overlay view's context.
 */
package com.sytelin.mobileclient.ui.desktop;

import android.content.Intent;
import android.view.View;

import com.sytelin.mobileclient.ui.activity.HousekeeperActivity;

class OverLayoutHousekeeperClickListener implements View.OnClickListener {

         final OverLayoutView overlayView;
		OverLayoutHousekeeperClickListener(OverLayoutView overlayView) {
			super();
			this.overlayView = overlayView;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(overlayView.context, HousekeeperActivity.class);
			// Android requires the new-task flag when startActivity is called on a context that is
			// not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			overlayView.context.startActivity(intent);
		}
	}
