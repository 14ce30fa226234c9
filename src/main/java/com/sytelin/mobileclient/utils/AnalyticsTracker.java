package com.sytelin.mobileclient.utils;

import android.content.Context;

import com.sytelin.mobileclient.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's on-disk key-value cache: one file a key under StoragePaths.acacheDir,
 * holding the serialized value. get(ctx) and getInstance(ctx) give the same store, so what one
 * call shape writes the other reads. Writes are immediate.
 */
public class AnalyticsTracker {

	private static AnalyticsTracker instance;

	private final File dir;

	private AnalyticsTracker(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static synchronized AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker(new File(StoragePaths.acacheDir));
		}
		return instance;
	}

	public static AnalyticsTracker get(Context context) {
		return getInstance(context);
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	public synchronized void put(String key, Serializable value) {
		if (value == null) {
			remove(key);
			return;
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file(key)));
			out.writeObject(value);
		} catch (IOException e) {
			LogUtil.error("AnalyticsTracker", e.toString());
		} finally {
			close(out);
		}
	}

	public void save(String key, Serializable value) {
		put(key, value);
	}

	/** The stored value, or null; the caller's type is trusted. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T get(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			in = new ObjectInputStream(fis);
			return (T) in.readObject();
		} catch (Exception e) {
			LogUtil.error("AnalyticsTracker", e.toString());
			return null;
		} finally {
			close(in);
			close(fis);
		}
	}

	public Object getAsObject(String key) {
		return get(key);
	}

	public Object getObject(String key) {
		return get(key);
	}

	/** The stored value as text, or null. */
	public String getAsString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public String getString(String key) {
		return getAsString(key);
	}

	/** The stored value as it was put (a flag stays a Boolean), or null. */
	public <T> T getValue(String key) {
		return get(key);
	}

	public synchronized boolean remove(String key) {
		return file(key).delete();
	}

	public synchronized void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** Writes are immediate; nothing is pending. */
	public void commit() {
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
}
