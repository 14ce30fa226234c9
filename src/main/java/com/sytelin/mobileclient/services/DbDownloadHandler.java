/*
 * Download callback that saves the response into the file given at construction, runs that file
 * with MessageUtils.runSqlScriptFile, deletes it only when the call returns 0, and reports the
 * outcome through TaskService's result broadcast. A failed download always reports false.
 */
package com.sytelin.mobileclient.services;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.sytelin.mobileclient.utils.FileUtil2;
import com.sytelin.mobileclient.utils.MessageUtils;

import java.io.File;

import org.apache.http.Header;

class DbDownloadHandler extends FileAsyncHttpResponseHandler {
	
	final TaskService service;
	
	private Object lock = new Object();
	
	public DbDownloadHandler(TaskService service, File f) {
		super(f);
		this.service = service;
	}
	

	@Override
	public void onSuccess(int statusCode, Header[] headers, File dest) {

		// The lock belongs to this instance, so success callbacks on the same handler run their
		// scripts one after another.
		synchronized (lock) {
			int resultCode = MessageUtils.runSqlScriptFile(dest.getPath());
			if (resultCode == 0) {
				FileUtil2.deleteFile(dest.getPath());
			}
			boolean result = (resultCode == 0);
			TaskService.sendDbResultBroadcast(result);
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		// 代表下载失败
		TaskService.sendDbResultBroadcast(false);
	}
}
