package com.sytelin.mobileclient.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads of the server's JSON answers: a missing object, key or value of another type
 * gives null (objects, arrays, getString), 0 or false, never an exception.
 */
public class JsonUtils {

	public static JSONObject getJsonObject(JSONObject obj, String key) {
		return obj == null ? null : obj.optJSONObject(key);
	}

	public static JSONObject getJSONObject(JSONObject obj, String key) {
		return getJsonObject(obj, key);
	}

	public static JSONArray getJsonArray(JSONObject obj, String key) {
		return obj == null ? null : obj.optJSONArray(key);
	}

	public static JSONArray getJSONArray(JSONObject obj, String key) {
		return getJsonArray(obj, key);
	}

	/** The value as text, or null when the object, the key or its value is missing. */
	public static String getString(JSONObject obj, String key) {
		if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
			return null;
		}
		return obj.optString(key);
	}

	public static String getStringOrEmpty(JSONObject obj, String key) {
		String value = getString(obj, key);
		return value == null ? "" : value;
	}

	public static String optString(JSONObject obj, String key) {
		return obj == null ? "" : obj.optString(key);
	}

	/** The value as a number (also from numeric text), else 0. */
	public static int getInt(JSONObject obj, String key) {
		return obj == null ? 0 : obj.optInt(key);
	}

	/** true or "true", else false. */
	public static boolean getBoolean(JSONObject obj, String key) {
		return obj != null && obj.optBoolean(key);
	}

	public static boolean optBoolean(JSONObject obj, String key) {
		return getBoolean(obj, key);
	}
}
