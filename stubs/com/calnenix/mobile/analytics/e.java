// Stand-in for the analytics SDK's obfuscated exception (e) that its event call may throw.
package com.calnenix.mobile.analytics;

import com.calnenix.mobile.analytics.errors.CalnenixException;

public class e extends CalnenixException {

	public e(String message, Exception parent) {
		super(message, parent);
	}
}
