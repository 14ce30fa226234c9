// Stand-in for the obfuscated loopj android-async-http RequestHandle: hands on to the real loopj RequestHandle.
package com.a.a.a;

import com.loopj.android.http.RequestHandle;

public class CancelableRequest {

	protected final RequestHandle handle;

	public CancelableRequest(RequestHandle handle) {
		this.handle = handle;
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		return handle.cancel(mayInterruptIfRunning);
	}

	public boolean isFinished() {
		return handle.isFinished();
	}

	public boolean isCancelled() {
		return handle.isCancelled();
	}
}
