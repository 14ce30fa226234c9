/*
 * Keeps a local SQLite table "ana" that records arrival and read flags and times for each message
 * id, and reads it back in two forms. getInstance hands out one shared helper, so every caller
 * goes through the same database. onCreate builds the table on first open, and onUpgrade does
 * nothing at schema version 1. queryEntries returns one message's rows, newest arrival first,
 * packed into CacheRecord objects. toJson dumps every row as a JSON array string.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用行为数据库
 * @product SMSapi
 */
final class AnaDatabase extends SQLiteOpenHelper {
	
	private AnaDatabase(Context context) {
		super(context, "cn_cydatix_online_smsapi_ana.db", null, 1);
	}

	// single instance
	private static AnaDatabase instance = null;
	
	/**
	 * Creates the single helper on first use. It is synchronized so that two threads calling at
	 * once cannot each build one. The context from the first call is the one kept.
	 */
	public synchronized static AnaDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new AnaDatabase(context);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		StringBuffer createTableSql = new StringBuffer()
			.append("create table ana (")
			.append("id text,")
			.append("arrive text,")
			.append("arrive_time integer,")
			.append("read text,")
			.append("read_time integer")
			.append(")");
		db.execSQL(createTableSql.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * 查询到来时间和读取时间列表
	 * @param msgId 消息Id
	 * 涉及表：ana
	 */
	@SuppressWarnings("unchecked")
	protected final List queryEntries(String msgId) {
		List records = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			// Rows are sorted by arrive_time descending, so index 0 of the result is the latest
			// arrival.
			Cursor cursor = db.query("ana", new String[] {"arrive", "arrive_time", "read", "read_time"}, "id=?", new String[] {msgId}, null, null, "arrive_time desc");
			if (cursor == null) {
				return null;
			}
			records = new ArrayList();
			while (cursor.moveToNext()) {
				int arrive = cursor.getInt(cursor.getColumnIndex("arrive"));
				long arriveTime = cursor.getLong(cursor.getColumnIndex("arrive_time"));
				int read = cursor.getInt(cursor.getColumnIndex("read"));
				long readTime = cursor.getLong(cursor.getColumnIndex("read_time"));
				// CacheRecord fields carry the columns: type holds the arrive flag, timestamp the
				// arrival time, size the read flag and expiry the read time.
				CacheRecord record = new CacheRecord();
				record.key = msgId;
				record.type = arrive;
				record.timestamp = arriveTime;
				record.size = read;
				record.expiry = readTime;
				records.add(record);
			}
			cursor.close();
		} catch (Exception e) {
		}
		// Returns null when no cursor comes back or when an exception is thrown before the list is
		// created. A message with no rows gives an empty list, and an exception part-way through
		// leaves the rows read so far.
		return records;
	}
	
	/**
	 * 将本地数据库数据转为JSON
	 * 
	 *  {"id":"","arrive":"1","arrive_time":"1376705990820","read":"1","read_time":"1376705994220"} 
	 */
	protected final String toJson() {
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("ana", new String[] {"*"}, null, null, null, null, null);
			if (cursor != null) {
				JSONArray jsonArray = new JSONArray();
				while (cursor.moveToNext()) {
					String k1 = cursor.getString(cursor.getColumnIndex("id"));
					int v1 = cursor.getInt(cursor.getColumnIndex("arrive"));
					long v2 = cursor.getLong(cursor.getColumnIndex("arrive_time"));
					int v3 = cursor.getInt(cursor.getColumnIndex("read"));
					long v4 = cursor.getLong(cursor.getColumnIndex("read_time"));
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("id", k1);
					jsonObject.put("arrive", String.valueOf(v1));
					jsonObject.put("arrive_time", String.valueOf(v2));
					jsonObject.put("read", String.valueOf(v3));
					jsonObject.put("read_time", String.valueOf(v4));
					jsonArray.put(jsonObject);
				}
				cursor.close();
				// An empty table gives null rather than "[]", and so does any exception.
				if (jsonArray.length() > 0) {
					return jsonArray.toString();
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

}
