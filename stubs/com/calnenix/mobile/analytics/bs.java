// Stand-in for the analytics SDK's obfuscated event collector (bs): b() the instance, a(page, action, attributes)
// an event; the analytics service can't be had, so each event goes to the analytics core logger.
package com.calnenix.mobile.analytics;

import com.calnenix.mobile.analytics.core.AppIdentity;
import com.calnenix.mobile.analytics.core.ObservableLogger;

import java.util.Map;

public class bs {

	private static final bs INSTANCE = new bs();

	private final ObservableLogger logger = new ObservableLogger(new AppIdentity());

	public static bs b() {
		return INSTANCE;
	}

	public void a(String pageTitle, String actionName, Map<String, String> attributes) throws e {
		try {
			logger.info("event " + pageTitle + " / " + actionName + " " + attributes);
		} catch (RuntimeException ex) {
			throw new e("event not logged", ex);
		}
	}
}
