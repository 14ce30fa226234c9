/*
 * Click listener that restarts the points query by calling loadIntegral on the owning activity.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class ScoreRefreshListener implements View.OnClickListener {
	final ScoreMActivity activity;
	
	ScoreRefreshListener(ScoreMActivity scoreMActivity) {
		activity = scoreMActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadIntegral();
	}

}
