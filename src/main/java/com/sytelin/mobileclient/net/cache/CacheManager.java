package com.sytelin.mobileclient.net.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The cookies the server set, per address, for this process.
 */
public class CacheManager {

	private static CacheManager instance;

	private final Map<String, String> cookies = new HashMap<String, String>();

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	/** The cookie text stored for the address, or null. */
	public synchronized String getCookie(String url) {
		return cookies.get(url);
	}

	public synchronized void put(String url, String cookie) {
		cookies.put(url, cookie);
	}

	public synchronized void clear() {
		cookies.clear();
	}
}
