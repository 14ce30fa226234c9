/*
 * Drives in-app updates from an UpdateInfo: checkUpdate shows an optional prompt for type "3" or a
 * forced prompt for type "2", and confirming either one leads to installOrDownload. That method
 * installs an APK already in StoragePaths.targetDir, or opens a progress dialog and downloads the
 * APK through HttpJsonResolver with an ApkDownloadHandler. The dialogs, progress widgets, pause
 * flag and current RequestHandle are fields shared by the inner listeners and the handler. Many
 * failure paths end by showing a toast and finishing all activities through ActivityStack.
 */
package com.sytelin.mobileclient.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.crashreport.ActivityStack;
import com.sytelin.mobileclient.model.UpdateInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.utils.ApkInstaller;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.DownloadFailedException;
import com.sytelin.mobileclient.utils.DownloadStorageException;
import com.sytelin.mobileclient.utils.FileUtil2;
import com.sytelin.mobileclient.utils.LogUtil;

import java.io.File;

import org.apache.http.Header;

/**
 * 软件更新管理类
 */
public class UpdateDialogManager {

	Context context;
	private Dialog promptDialog;
	private Dialog progressDialog;

	TextView progressText;
	ProgressBar progressBar;
	Button pauseButton;
	/**
	 * Set by the first progress callback so the free-space check runs once; only the two check
	 * failures and onFailure clear it.
	 */
	boolean progressStarted = false;
	boolean paused = false;
	/**
	 * Handle of the current request; pausing cancels it, and onSuccess checks it before finishing.
	 */
	RequestHandle downloader;

	private class ApkDownloadHandler extends FileAsyncHttpResponseHandler {
		private final String fileName;
		private final File apkFile;

		ApkDownloadHandler(File target, String fileName, File apkFile) {
			// downloadApk passes the same temp file as both the write target and apkFile, which
			// onSuccess deletes after copying.
			super(target);
			this.fileName = fileName;
			this.apkFile = apkFile;
		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			super.onProgress(bytesWritten, totalSize);
			if (!progressStarted) {
				progressStarted = true;
				try {
					// Runs only on the first callback, using the reported totalSize; either
					// exception cancels the request, closes the dialog and finishes all
					// activities.
					FileUtil2.checkDownloadSize(totalSize);
				} catch (DownloadStorageException e) {
					MainApplication.getInstance().showToastRes(
							R.string.app_download_storage_not_enough);
					downloader.cancel(true);
					dismissProgressDialog();
					progressStarted = false;
					exitApp();
					return;
				} catch (DownloadFailedException e) {
					MainApplication.getInstance().showToastRes(
							R.string.app_download_source_not_found);
					downloader.cancel(true);
					dismissProgressDialog();
					progressStarted = false;
					exitApp();
					return;
				}
			}
			// Percent as an int: 512 of 2048 bytes gives 25; a zero or unknown total gives -1.
			int progress = (int) ((totalSize > 0) ? (bytesWritten * 1.0 / totalSize) * 100
					: -1);
			if (progressBar != null) {
				progressBar.setProgress(progress);
			}
			if (progressText != null) {
				progressText.setText(String.valueOf(progress));
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, Throwable arg2, File arg3) {
			downloader.cancel(true);
			dismissProgressDialog();
			progressStarted = false;
			MainApplication.getInstance().showToastRes(
					R.string.download_error_message);
			// Besides finishing activities, the process is killed and the VM exited, so nothing
			// after this runs.
			ActivityStack.getInstance().exit(context);
			Process.killProcess(Process.myPid());
			System.exit(0);
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, File arg2) {
			if (!downloader.isCancelled()) {
				if (progressBar != null) {
					progressBar.setProgress(100);
				}
				if (progressText != null) {
					progressText.setText("100");
				}
				dismissProgressDialog();
				String tempDir = StoragePaths.tempDir + "/" + fileName;
				String targetDir = StoragePaths.targetDir + "/" + fileName;
				// Copies tempDir/fileName into targetDir, where installOrDownload looks first, so
				// a later check installs it without downloading again; the temp file is then
				// deleted.
				FileUtil2.copyFile(tempDir, targetDir);
				apkFile.delete();
				// 安装版本
				ApkInstaller.getInstance().install(context,
						StoragePaths.targetDir + "/" + fileName);
				exitApp();
			}
		}
	}

	private class OptionalUpdateConfirmListener implements
			View.OnClickListener {

		private final DialogConfig dialog;

		private final UpdateInfo update;

		OptionalUpdateConfirmListener(DialogConfig dialog, UpdateInfo data) {
			this.dialog = dialog;
			update = data;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			installOrDownload(update);
		}
	}

	private class OptionalUpdateKeyListener implements
			DialogInterface.OnKeyListener {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			/**
			 * 针对选择更新时，对话框,后退事件的处理
			 */
			boolean result = false;
			// Back on the optional prompt finishes all activities and consumes the key instead of
			// only dismissing the dialog.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				exitApp();
				result = true;
			}
			return result;
		}
	}

	private class ForceUpdateConfirmListener implements View.OnClickListener {

		private final DialogConfig dialog;

		private final UpdateInfo update;

		ForceUpdateConfirmListener(DialogConfig dialog, UpdateInfo data) {
			this.dialog = dialog;
			update = data;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			installOrDownload(update);
		}

	}

	private class ForceUpdateCancelListener implements View.OnClickListener {

		private final DialogConfig dialog;

		ForceUpdateCancelListener(DialogConfig dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Only closes the prompt; no download starts.
			dialog.dismiss();
		}

	}

	private class ForceUpdateKeyListener implements
			DialogInterface.OnKeyListener {
		/**
		 * Returning false leaves back-key handling to the dialog's default behaviour.
		 */
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			/**
			 * 针对强制更新时，对话框,后退事件的处理
			 */
			return false;
		}
	}

	/**
	 * 暂停或继续下载
	 */
	private class DownloadToggleListener implements
			View.OnClickListener {

		private final UpdateInfo update;

		DownloadToggleListener(UpdateInfo data) {
			this.update = data;
		}

		@Override
		public void onClick(View view) {
			// Pausing cancels the request; resuming starts a new download from the same URL
			// through downloadApk.
			if (!paused) {
				/**
				 * 暂停状态
				 */
				pauseButton.setText(R.string.continue_download);
				paused = true;
				if (downloader != null) {
					downloader.cancel(true);
				}
			} else {// 继续下载
				paused = false;
				pauseButton.setText(R.string.download_apk_with_pause);
				downloadApk(update.getUrl(), getFileName(update.getUrl()));
			}
		}
	}

	/**
	 * 针对下载过程中，后退事件的处理
	 */
	private class DownloadBackKeyListener implements
			DialogInterface.OnKeyListener {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// Consumes only the back key, so the progress dialog cannot be backed out of during a
			// download.
			return keyCode == KeyEvent.KEYCODE_BACK;
		}

	}

	public UpdateDialogManager(Context context) {
		this.context = context;
	}

	private String getFileName(String apkUrl) {
		String fileName = null;
		// The name is the text after the last slash: ".../app-v2.apk" gives "app-v2.apk"; a
		// trailing slash gives an empty name, and an empty or slash-free URL gives null.
		if (!TextUtils.isEmpty(apkUrl) && apkUrl.contains("/")) {
			fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
		}
		return fileName;
	}

	final void dismissProgressDialog() {
		if (progressDialog != null)
			try {
				progressDialog.dismiss();
				// Cleared so the next showProgressDialog builds a new dialog; if dismiss throws,
				// the exception is ignored and the old reference is kept.
				progressDialog = null;
			} catch (Exception e) {
			}
	}

	private void downloadApk(String apkUrl, String fileName) {
		File apkFile = FileUtil2.getTempFile(fileName);
		downloader = HttpJsonResolver.requestWithBody(context, apkUrl,
				(RequestParams) null, new ApkDownloadHandler(apkFile, fileName,
						apkFile));
	}

	final void exitApp() {
		ActivityStack.getInstance().finishAll();
	}

	private void showOptionalUpdateDialog(final UpdateInfo update) {
		// Does nothing while a progress or prompt dialog is already showing.
		if ((progressDialog != null && progressDialog.isShowing())
				|| (promptDialog != null && promptDialog.isShowing())) {
			return;
		}
		// Falls back to a default resource text when the update has no content.
		String reason = TextUtils.isEmpty(update.getContent()) ? context
				.getString(R.string.update_content_tinted) : update.getContent();
		DialogConfig config = new DialogConfig(reason);
		config.setPositiveListener(new OptionalUpdateConfirmListener(config,
				update));
		config.setOnKeyListener(new OptionalUpdateKeyListener());
		promptDialog = DialogUtils.showConfirmDialog(context, config, true);
	}

	final void installOrDownload(UpdateInfo update) {
		if (update == null) {
			return;
		}
		String fileName = getFileName(update.getUrl());
		// A URL with no usable file name finishes all activities at once.
		if (TextUtils.isEmpty(fileName)) {
			exitApp();
			return;
		}
		// External storage must be mounted; otherwise a toast is shown and activities are
		// finished.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File storageTarget = new File(StoragePaths.targetDir);
			if (!storageTarget.exists()) {
				storageTarget.mkdirs();
			}
			File apkFile = new File(storageTarget, fileName);
			// An APK already downloaded into targetDir is installed directly, with no progress
			// dialog.
			if (apkFile.exists()) {
				// 安装版本
				ApkInstaller.getInstance().install(context, apkFile);
			} else {
				showProgressDialog(update);
				String apkUrl = update.getUrl();
				if (!TextUtils.isEmpty(apkUrl) && apkUrl.contains("/")
						&& !TextUtils.isEmpty(fileName)) {
					downloadApk(apkUrl, fileName);
				}
			}
		} else {
			MainApplication.getInstance().showToastRes(
					R.string.update_sdcard_null);
			exitApp();
		}
	}

	/**
	 * 显示更新进度和下载对话框
	 * 
	 * @param data 更新信息
	 */
	private void showProgressDialog(UpdateInfo data) {
		if (data == null) {
			return;
		}
		int progressStyle = R.layout.update_prg;
		// An existing dialog is reused, and its bar, label and pause listener are reset for the
		// new download.
		if (progressDialog == null) {
			progressDialog = DialogUtils.createDialog(context, progressStyle);
		}
		progressText = (TextView) progressDialog
				.findViewById(R.id.update_progress_text);
		pauseButton = (Button) progressDialog.findViewById(R.id.update_pause);
		pauseButton.setText(R.string.download_apk_with_pause);
		progressBar = (ProgressBar) progressDialog
				.findViewById(R.id.update_progressbar);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		pauseButton.setOnClickListener(new DownloadToggleListener(data));
		try {
			progressDialog.show();
			// The back-key blocker is attached after show; a failure to show is only logged.
			progressDialog.setOnKeyListener(new DownloadBackKeyListener());
		} catch (Exception e) {
			LogUtil.log("HomeActivity", e.toString());
		}
	}

	public void showForceUpdateDialog(final UpdateInfo update) {
		if ((progressDialog != null && progressDialog.isShowing())
				|| (promptDialog != null && promptDialog.isShowing())) {
			return;
		}
		String reason = TextUtils.isEmpty(update.getContent()) ? context
				.getString(R.string.update_content_tinted) : update.getContent();
		DialogConfig config = new DialogConfig(reason);
		config.setPositiveListener(new ForceUpdateConfirmListener(config,
				update));
		config.setNegativeListener(new ForceUpdateCancelListener(config));
		config.setOnKeyListener(new ForceUpdateKeyListener());
		promptDialog = DialogUtils.showConfirmDialog(context, config, false);
	}

	public void checkUpdate(final UpdateInfo update, boolean showLoading) {
		// For type "2", testMode works as a shown-once flag: with showLoading false and testMode
		// already set, it returns without a dialog; otherwise testMode is set and the forced
		// prompt follows.
		if (update.getType().equals("2")) {
			if (!showLoading
					&& MainApplication.getInstance().testMode) {
				return;
			}
			MainApplication.getInstance().testMode = true;
		}
		// Only "3" and "2" show dialogs; any other type does nothing.
		if ("3".equals(update.getType())) { // 可以忽略版本更新
			showOptionalUpdateDialog(update);
		} else if ("2".equals(update.getType())) { // 强制更新版本
			showForceUpdateDialog(update);
		}
	}
}
