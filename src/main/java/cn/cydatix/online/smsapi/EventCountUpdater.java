/*
 * Keeps a running count of type-18 events for one occurrence time in the "da" table. It looks for
 * a row matching type 18 and the given time. If one exists, it increments the count kept in ext_1
 * and writes the whole row back. Otherwise it inserts a fresh EventRecord carrying that time
 * through EventDatabase.insert2. The work runs on whatever thread executes this Runnable, and it
 * opens the writable database.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据统计
 *
 * @product SMSapi
 */
final class EventCountUpdater implements Runnable {
	final Context context;
	/**
	 * Together with the fixed type 18, this acts as the row key; a newly inserted row keeps this
	 * value instead of the current time.
	 */
	final long occurTime;
	
	EventCountUpdater(Context context, long occurTime) {
		this.context = context;
		this.occurTime = occurTime;
	}

	@Override
	public final void run() {
		EventDatabase db = EventDatabase.getInstance(context);
		EventRecord record = null;

		SQLiteDatabase sdb = db.getWritableDatabase();
		int type = 18;
		long occurTime = this.occurTime;
		// Both values are passed as strings and matched against text columns.
		Cursor cursor = sdb.query("da", null,
				"event_type =? and occur_time =?", new String[] {
						String.valueOf(type), String.valueOf(occurTime) }, null,
				null, null);
		if (cursor != null && cursor.getCount() != 0) {
			// Only the first matching row is read, but the update below writes every row that
			// matches the type and time.
			if (cursor.moveToNext()) {
				EventRecord value = new EventRecord();
				value.eventType = cursor.getInt(cursor.getColumnIndex("event_type"));
				value.occurTime = cursor.getLong(cursor.getColumnIndex("occur_time"));
				value.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
				value.appName = cursor.getString(cursor.getColumnIndex("app_name"));
				value.appVersionCode = cursor.getInt(cursor.getColumnIndex("app_version_code"));
				value.appVersionName = cursor.getString(cursor.getColumnIndex("app_version_name"));
				value.deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
				value.modelId = cursor.getString(cursor.getColumnIndex("model_id"));
				value.menuName = cursor.getString(cursor.getColumnIndex("menu_name"));
				value.sdkVersionCode = cursor.getInt(cursor.getColumnIndex("sdk_version_code"));
				value.sdkVersionName = cursor.getString(cursor.getColumnIndex("sdk_version_name"));
				value.iccid = cursor.getString(cursor.getColumnIndex("iccid"));
				value.imsi = cursor.getString(cursor.getColumnIndex("imsi"));
				value.androidVersion = cursor.getString(cursor.getColumnIndex("android_version"));
				value.phoneModel = cursor.getString(cursor.getColumnIndex("phone_model"));
				value.imei = cursor.getString(cursor.getColumnIndex("imei"));
				value.manufacturer = cursor.getString(cursor.getColumnIndex("manufacturer"));
				value.phoneNumber = cursor.getString(cursor.getColumnIndex("phone_number"));
				value.ext1 = cursor.getString(cursor.getColumnIndex("ext_1"));
				value.ext2 = cursor.getString(cursor.getColumnIndex("ext_2"));
				value.ext3 = cursor.getString(cursor.getColumnIndex("ext_3"));
				value.ext4 = cursor.getString(cursor.getColumnIndex("ext_4"));
				record = value;
			} else {
				record = null;
			}
		} else {
			record = null;
		}
		if (cursor != null) {
			cursor.close();
		}

		if (record != null) {
			// ext1 保存该事件的累计次数
			String v = null;
			// A null ext_1, as left by the insert below, counts as 0. The second call for the same
			// time therefore stores "1", and a stored "4" becomes "5".
			if (record.ext1 == null) {
				v = "0";
			} else {
				v = record.ext1;
			}
			int y = Integer.valueOf(v);
			y++;
			v = String.valueOf(y);
			record.ext1 = v;

			Long l = this.occurTime;
			// toContentValues rewrites every column from the record, including the device fields
			// that were just read back from the row.
			sdb.update("da", EventDatabase.toContentValues(record),
					"event_type =? and occur_time =?", new String[] {
							String.valueOf(18), String.valueOf(l) });
		} else {
			// The constructor fills in app and device details and sets occurTime to now. It is
			// overwritten with the given time so that later calls find this row.
			EventRecord pp = new EventRecord(context, 18, null, null);
			pp.occurTime = this.occurTime;
			db.insert2(pp);
		}
	}
}
