package com.sytelin.mobileclient.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;

import java.io.File;

/**
 * 清除缓存：缓存目录中的文件和图片，以及请求结果的缓存
 */
public class CacheUtils {

	/** 删除应用缓存目录下的文件和图片磁盘缓存 */
	public static void clearCacheFiles(Context context) {
		deleteChildren(context.getCacheDir());
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearDiskCache();
		}
	}

	/** 清空请求结果的缓存表和内存中的图片 */
	public static void clearCacheData(Context context) {
		LocalDbManager.getInstance().getReqCacheDao().deleteAll();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	private static void deleteChildren(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			deleteChildren(file);
			file.delete();
		}
	}
}
