/*
 * Downloads files over HTTP into a "file" folder under the app cache directory and reads them
 * back, naming each file by the last path segment of its URL. loadAboutHtml takes a URL from the
 * ABOUT_HTML_CACHE preference, or the built-in byte array when that preference is empty, and saves
 * it. readFromCache returns a file's bytes, or null if the file was never saved or cannot be read.
 * Files with the same name from different URLs overwrite each other.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * SDK requires some file from server. All file will be downloaded and save in this theClass.
 * <br/>Usage:<br/>
 * Before usage you need: saveToCache(context, url) first.<br/>
 * <ul>
 *  <li>Read About.html source, use readFromCache();
 * </ul>
 */

final class FileCache {
	
	/**
	 * About页面的默认地址
	 */
	protected static byte[] aboutHtmlUrl = new byte[]{104, 116, 116, 112, 58, 47, 47, 97, 100, 109, 105, 110, 46, 111, 109, 115, 103, 46, 99, 110, 47, 115, 100, 107, 47, 97, 98, 111, 117, 116, 46, 104, 116, 109, 108};
	
	private final String fileDir = "/file/";
	
	FileCache() {
		
	}
	
	/**
	 * 从URL中取文件名
	 * @return String
	 */
	private static String getFileName(String url) {
		String[] bits = url.split("/");
		String fileName = bits[bits.length - 1];
		return fileName;
	}

	/**
	 * 缓存About.html
	 */
	protected static void loadAboutHtml(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String url = sp.getString("ABOUT_HTML_CACHE", "");
		// A missing preference and an empty one both fall back to the built-in address.
		url = "".equals(url) ? new String(aboutHtmlUrl) : url;
		saveToCache(context, url);
	}
	
	/**
	 * 保存服务端文件到本地
	 * @return byte[]
	 */
	protected static byte[] saveToCache(Context context, final String url) {
		try {
			String fileName = getFileName(url);
			// The whole body is downloaded before anything is written to disk, so a failed
			// download leaves any earlier cached copy in place.
			byte[] content = HttpClient.fetchBytes(url);
			File cacheDir = new File(context.getCacheDir().getAbsolutePath() + "/file/");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			File file = new File(cacheDir, fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileOutputStream truncates an existing file, so a new download replaces the old
			// content completely.
			FileOutputStream fOut = new FileOutputStream(file);
			try {
				fOut.write(content);
				fOut.flush();
			} finally {
				fOut.close();
			}
			// Returns the downloaded bytes so the caller need not read the file back; the three
			// caught exception types give null instead.
			return content;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 读缓存文件
	 * @param url URL
	 * @return byte[]
	 */
	protected static byte[] readFromCache(Context context, final String url) {
		byte[] data = null;
		try {
			String fileName = getFileName(url);
			File cacheDir = new File(context.getCacheDir().getAbsolutePath() + "/file/");
			File file = new File(cacheDir, fileName);
			FileInputStream fIn = new FileInputStream(file);
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[1024];
				int len = -1;
				// Copies the file in 1 KB chunks until read returns -1 at the end of the stream.
				while ((len = fIn.read(buffer)) != -1) {
					bOut.write(buffer, 0, len);
				}
			} finally {
				fIn.close();
			}
			bOut.close();
			data = bOut.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
}
