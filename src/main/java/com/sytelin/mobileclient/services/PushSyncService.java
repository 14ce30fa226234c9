package com.sytelin.mobileclient.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.service.pushservice.AppDatabase;
import com.service.pushservice.PushMessageSync;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.utils.TextFormatter;
import com.sytelin.mobileclient.utils.UserUtils;

/**
 * The app's own push (action com.hnmcc.xingxing, started by LoadingActivity): keeps this app's row
 * in the push client's table_myapp, then syncs with the push server off the main thread.
 * PushMessageSync broadcasts each new message to PushReceiver.
 */
public class PushSyncService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				keepAppRow();
				PushMessageSync sync = new PushMessageSync(PushSyncService.this);
				sync.prepareRequest();
				sync.sendRequest();
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void keepAppRow() {
		MainApplication app = MainApplication.getInstance();
		ContentValues row = new ContentValues();
		row.put("packageName", getPackageName());
		row.put("channel", UserUtils.getChannel());
		row.put("appKey", "<APP_KEY>");
		row.put("userPhoneNumber", app.isLoggedIn() ? app.getUserMobile() : "");
		row.put("screnSize", TextFormatter.getScreenSize(this));
		AppDatabase database = new AppDatabase(this);
		database.getWritableDatabase().replace("table_myapp", null, row);
		database.close();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
