/*
 * Passes UpdateResponseHandler's update message (what -2004318072, with the URL in obj) to
 * TaskService.requestDbUpdate; other codes, including the failure code, are ignored.
 */
package com.sytelin.mobileclient.services;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
	
	final TaskService service;
	
	TaskHandler(TaskService service) {
		this.service = service;
	}
	

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -2004318072:
			service.requestDbUpdate((String) msg.obj);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
