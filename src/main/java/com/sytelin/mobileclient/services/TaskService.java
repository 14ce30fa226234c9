/*
 * IntentService that checks for a newer local database and downloads it. A checkdb intent sends
 * the configured ecmcc.db version to the server. UpdateResponseHandler parses the reply and, when
 * an update is needed, posts the URL to TaskHandler, which calls requestDbUpdate.
 * DbDownloadHandler then stores the download in the prepared file, runs it as an SQL script and
 * broadcasts the result.
 */
package com.sytelin.mobileclient.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.utils.MessageUtils;

import java.io.File;
import java.io.IOException;

/**
 * 下载Service
 * 
 */

public class TaskService extends IntentService {

	public static final String TAG = TaskService.class.getSimpleName();

	private DbDownloadHandler dbHandler;
	private UpdateResponseHandler updateHandler;
	private final Handler handler = new TaskHandler(this);

	/**
	 * DownloadService
	 */
	public TaskService() {
		super("DownloadService");
		// With redelivery, the system resends the pending intent if the process dies before
		// onHandleIntent finishes.
		setIntentRedelivery(true);
		updateHandler = new UpdateResponseHandler(handler);
		// 准备数据库下载存放路径
		prepareDbFile();
	}

	/**
	 * Creates the database directory and an empty ecmcc.db if they are absent, then binds a new
	 * DbDownloadHandler to that file. A failed createNewFile is only printed.
	 */
	private void prepareDbFile() {
		File dbDir = new File(StoragePaths.dbDir);
		if (!dbDir.exists()) {
			dbDir.mkdirs();
		}
		File dbFile = new File(dbDir, "ecmcc.db");
		if (!dbFile.exists()) {
			try {
				dbFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		dbHandler = new DbDownloadHandler(this, dbFile);
	}

	/**
	 * 下载升级的db文件
	 * 
	 * @param url
	 */
	final void requestDbUpdate(String url) {
		if (dbHandler == null) {
			prepareDbFile();
		}
		if (!TextUtils.isEmpty(url)) {
			// 开始下载
			HttpJsonResolver.requestBytes(this, url, null, dbHandler);
		}

	}

	/**
	 * 发送完成下载db的广播
	 * 
	 * @param success
	 */
	static void sendDbResultBroadcast(boolean success) {
		// The broadcast is sent through the application object, so it does not depend on this
		// short-lived service still running when the download ends.
		Intent downloadResult = new Intent("execute_sql_script_result_action");
		downloadResult.putExtra("execute_sql_script_result_key", success);
		MainApplication.getInstance().sendBroadcast(downloadResult);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent.getAction().equals("com.sytelin.mobileclient.checkdb.action")) {
			// 检查数据库升级
			String ecmccVersion = MessageUtils.getConfigValue("ecmcc.db");
			if (!TextUtils.isEmpty(ecmccVersion)) {
				String str = "jsonParam=[{\"dynamicURI\":\"/softUpdate\",\"dynamicParameter\":{\"method\":\"dataUpdate\",\"version\":\"@0\"},\"dynamicDataNodeName\":\"dataUpdateNode\"}]"
						.replace("@0", ecmccVersion);
				HttpJsonResolver.requestJson(this, str, updateHandler);
			}
		}
	}
}
