package com.sytelin.mobileclient;

import android.view.View;

import com.sytelin.mobileclient.model.WelcomeBean;

/**
 * Tapping the splash ad opens the home screen with the ad's bean, which HomeBaseActivity reads from
 * "welcome_jumps" to open the ad's page.
 */
class AdClickListener implements View.OnClickListener {

	final LoadingActivity activity;
	private final WelcomeBean welcome;

	AdClickListener(LoadingActivity activity, WelcomeBean welcome) {
		this.activity = activity;
		this.welcome = welcome;
	}

	@Override
	public void onClick(View v) {
		activity.welcomeBean = welcome;
		activity.navigateToHome(activity.getIntent());
	}
}
