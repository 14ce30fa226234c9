// Stand-in for obfuscated loopj RequestHandle (ac): a(boolean) cancel, a() isFinished, b() isCancelled.
package com.a.a.a;

import com.loopj.android.http.RequestHandle;

public class ac extends CancelableRequest {

	public ac(RequestHandle handle) {
		super(handle);
	}

	public boolean a(boolean mayInterruptIfRunning) {
		return cancel(mayInterruptIfRunning);
	}

	public boolean a() {
		return isFinished();
	}

	public boolean b() {
		return isCancelled();
	}
}
