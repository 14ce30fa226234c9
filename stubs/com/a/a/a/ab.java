// Stand-in for obfuscated loopj FileAsyncHttpResponseHandler (ab): a(int,int) onProgress, f() onCancel,
// a(int, Header[], File) success, a(int, Header[], Throwable, File) failure; hands on to the real loopj handler.
package com.a.a.a;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public abstract class ab extends FileAsyncHttpResponseHandler implements ResponseHandler {

	public ab(File file) {
		super(file);
	}

	public void a(int bytesWritten, int totalSize) {
	}

	public void f() {
	}

	public abstract void a(int statusCode, Header[] headers, File file);

	public abstract void a(int statusCode, Header[] headers, Throwable throwable, File file);

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		a(bytesWritten, totalSize);
	}

	@Override
	public void onCancel() {
		f();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		a(statusCode, headers, file);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		a(statusCode, headers, throwable, file);
	}
}
