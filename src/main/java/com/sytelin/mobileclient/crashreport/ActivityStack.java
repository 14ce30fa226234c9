package com.sytelin.mobileclient.crashreport;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The app's open activities, newest last: the crash report shows its dialog on the newest, and
 * exiting finishes them all.
 */
public class ActivityStack {

	private static ActivityStack instance;

	private final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity old = activities.get(i);
			if (old.isFinishing() || old.isDestroyed()) {
				activities.remove(i);
			}
		}
		activities.remove(activity);
		activities.push(activity);
	}

	/** The newest activity that is not finishing, or null. */
	public synchronized Context currentContext() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (!activities.get(i).isFinishing()) {
				return activities.get(i);
			}
		}
		return null;
	}

	public synchronized void finishAll() {
		while (!activities.isEmpty()) {
			Activity activity = activities.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void finishAllActivities() {
		finishAll();
	}

	public void exitApp(Context context) {
		finishAll();
	}

	public void exit(Context context) {
		finishAll();
	}
}
