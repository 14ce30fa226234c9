/*
 * Stores analytics events in the SQLite table "da", one row per event, holding app, SDK and device
 * details plus four spare ext columns. A single shared helper comes from getInstance.
 * toContentValues maps an EventRecord to column values for both insert2 and the update done by
 * EventCountUpdater, and toJson turns all rows into a JSON array string. Schema version 2 has the
 * SIM, OS and handset columns, which onUpgrade adds to a version 1 table. Every column is declared
 * text, so numbers are stored and matched in text form.
 */
package cn.cydatix.online.smsapi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报数据数据库
 */
final class EventDatabase extends SQLiteOpenHelper {
	
	private EventDatabase(Context context) {
		super(context, "cn_cydatix_online_smsapi_da.db", null, 2);
	}

	// single instance
	private static EventDatabase instance = null;
	
	/**
	 * Creates the one helper on first use under the class lock; the context from the first call is
	 * kept.
	 */
	public synchronized static EventDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new EventDatabase(context);
		}
		return instance;
	}
	
	/**
	 * 类型转换为ContentValues
	 * @return contentValues
	 */
	static ContentValues toContentValues(EventRecord da) {
		// A null record gives null values rather than throwing.
		if (da == null) {
			return null;
		}
		ContentValues cv = new ContentValues();
		cv.put("event_type", da.eventType);
		cv.put("occur_time", da.occurTime);
		cv.put("package_name", da.packageName);
		cv.put("app_name", da.appName);
		cv.put("app_version_code", da.appVersionCode);
		cv.put("app_version_name", da.appVersionName);
		cv.put("device_id", da.deviceId);
		cv.put("model_id", da.modelId);
		cv.put("menu_name", da.menuName);
		cv.put("sdk_version_code", da.sdkVersionCode);
		cv.put("sdk_version_name", da.sdkVersionName);
		cv.put("iccid", da.iccid);
		cv.put("imsi", da.imsi);
		cv.put("android_version", da.androidVersion);
		cv.put("phone_model", da.phoneModel);
		cv.put("imei", da.imei);
		cv.put("manufacturer", da.manufacturer);
		cv.put("phone_number", da.phoneNumber);
		// The ext columns have no fixed meaning here; EventCountUpdater uses ext_1 as a counter.
		cv.put("ext_1", da.ext1);
		cv.put("ext_2", da.ext2);
		cv.put("ext_3", da.ext3);
		cv.put("ext_4", da.ext4);
		return cv;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// A fresh version 2 table gets this column order. A table upgraded from version 1 has the
		// seven added columns at the end instead, which is harmless because every access is by
		// column name.
		StringBuffer sb = new StringBuffer()
			.append("create table da (")
			.append("event_type text,")
			.append("occur_time text,")
			.append("package_name text,")
			.append("app_name text,")
			.append("app_version_code text,")
			.append("app_version_name text,")
			.append("device_id text,")
			.append("model_id text,")
			.append("menu_name text,")
			.append("sdk_version_code text,")
			.append("sdk_version_name text,")
			.append("iccid text,")
			.append("imsi text,")
			.append("android_version text,")
			.append("phone_model text,")
			.append("imei text,")
			.append("manufacturer text,")
			.append("phone_number text,")
			.append("ext_1 text,")
			.append("ext_2 text,")
			.append("ext_3 text,")
			.append("ext_4 text")
			.append(")");
		db.execSQL(sb.toString());
	}

	/**
	 * 从数据库版本判断，增加新的字段
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Columns are added only when the old version is 1. Each ALTER adds one column and gives
		// existing rows null in it, and any other old version changes nothing.
		switch (oldVersion) {
		case 1:
			StringBuffer sb = new StringBuffer()
				.append("alter table da add column ")
				.append("iccid text");
			db.execSQL(sb.toString());
			sb = new StringBuffer()
				.append("alter table da add column ")
				.append("imsi text");
			db.execSQL(sb.toString());
			sb = new StringBuffer()
				.append("alter table da add column ")
				.append("android_version text");
			db.execSQL(sb.toString());
			sb = new StringBuffer()
				.append("alter table da add column ")
				.append("phone_model text");
			db.execSQL(sb.toString());
			sb = new StringBuffer()
				.append("alter table da add column ")
				.append("imei text");
			db.execSQL(sb.toString());
			sb = new StringBuffer()
				.append("alter table da add column ")
				.append("manufacturer text");
			db.execSQL(sb.toString());
			sb = new StringBuffer()
				.append("alter table da add column ")
				.append("phone_number text");
			db.execSQL(sb.toString());
			break;
		default:
			break;
		}
	}
	
	/**
	 * 向数据库插入记录
	 * 涉及表：da
	 */
	protected final void insert2(EventRecord eventEntity) {
		// Opens the writable database on each call, which creates or upgrades it if needed; the
		// result of insert is not checked.
		SQLiteDatabase db = getWritableDatabase();
		db.insert("da", null, toContentValues(eventEntity));
	}

	/**
	 * 将本地数据库数据，转换为string
	 */
	protected final String toJson() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.query("da", new String[] {"*"}, null, null, null, null, null);
			if (cursor != null) {
				JSONArray jsonArray = new JSONArray();
				while (cursor.moveToNext()) {
					// event_type and occur_time are stored as text but read back as numbers, so
					// the JSON holds them as numbers.
					int eventType = cursor.getInt(cursor.getColumnIndex("event_type"));
					long occurTime = cursor.getLong(cursor.getColumnIndex("occur_time"));
					String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
					String strAppName = cursor.getString(cursor.getColumnIndex("app_name"));
					String appVersionCode = cursor.getString(cursor.getColumnIndex("app_version_code"));
					String appVersionName = cursor.getString(cursor.getColumnIndex("app_version_name"));
					String deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
					String modelId = cursor.getString(cursor.getColumnIndex("model_id"));
					String menuName = cursor.getString(cursor.getColumnIndex("menu_name"));
					String sdkVersionCode = cursor.getString(cursor.getColumnIndex("sdk_version_code"));
					String sdkVersionName = cursor.getString(cursor.getColumnIndex("sdk_version_name"));
					String iccid = cursor.getString(cursor.getColumnIndex("iccid"));
					String imsi = cursor.getString(cursor.getColumnIndex("imsi"));
					String androidVersion = cursor.getString(cursor.getColumnIndex("android_version"));
					String phoneModel = cursor.getString(cursor.getColumnIndex("phone_model"));
					String imei = cursor.getString(cursor.getColumnIndex("imei"));
					String manufacturer = cursor.getString(cursor.getColumnIndex("manufacturer"));
					String phoneNumber = cursor.getString(cursor.getColumnIndex("phone_number"));
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("event_type", eventType);
					jsonObject.put("occur_time", occurTime);
					jsonObject.put("package_name", packageName);
					// URLEncoder.encode throws on null, so a null app name, phone model or
					// manufacturer (as in a row kept from version 1) is left out.
					jsonObject.put("app_name", strAppName == null ? null : URLEncoder.encode(strAppName, "UTF-8"));
					jsonObject.put("app_version_code", appVersionCode);
					jsonObject.put("app_version_name", appVersionName);
					// device_id, model_id, menu_name and phone_number are sent as empty strings
					// when null. Other null fields are dropped from the object, since
					// JSONObject.put with a null value removes the key.
					if (null == deviceId) {
						deviceId = "";
					}
					jsonObject.put("device_id", deviceId);
					if (null == modelId) {
						modelId = "";
					}
					jsonObject.put("model_id", modelId);
					if (null == menuName) {
						menuName = "";
					}
					jsonObject.put("menu_name", menuName);
					jsonObject.put("sdk_version_code", sdkVersionCode);
					jsonObject.put("sdk_version_name", sdkVersionName);
					jsonObject.put("iccid", iccid);
					jsonObject.put("imsi", imsi);
					jsonObject.put("android_version", androidVersion);
					// Phone model and manufacturer are URL-encoded as UTF-8, so spaces become "+";
					// for example, "Galaxy S4" is sent as "Galaxy+S4".
					jsonObject.put("phone_model", phoneModel == null ? null : URLEncoder.encode(phoneModel, "UTF-8"));
					jsonObject.put("imei", imei);
					jsonObject.put("manufacturer", manufacturer == null ? null : URLEncoder.encode(manufacturer, "UTF-8"));
					if (null == phoneNumber) {
						phoneNumber = "";
					}
					jsonObject.put("phone_number", phoneNumber);
					jsonArray.put(jsonObject);
				}
				// An empty table, or any failure while reading, gives null; the cursor is closed
				// in finally either way.
				if (jsonArray.length() > 0) {
					return jsonArray.toString();
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

}
