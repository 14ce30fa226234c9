package com.sytelin.mobileclient;

import android.os.AsyncTask;

import com.sytelin.mobileclient.db.DaoProvider;

/**
 * Opens the catalogue database (client.db) off the main thread while the splash shows; when done it
 * makes the other of the two calls that start the skip countdown.
 */
class StartupTask extends AsyncTask<Void, Void, Void> {

	final LoadingActivity activity;

	StartupTask(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		DaoProvider.getLocalSession();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.startSkipCountdown();
	}
}
