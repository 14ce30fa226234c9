// Stand-in for the phone's SMS store, the host's telephony provider (authorities "sms" and
// "mms-sms"): SQLite in memory with the URIs and columns the SMS card SDK queries. The start or a
// test registers one instance under both authorities (Robolectric.setupContentProvider, then
// ShadowContentResolver.registerProviderInternal) and fills it with SMS it inserts. Each thread
// has one address; its id is the address's canonical id.
package standin.telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsStoreProvider extends ContentProvider {

    public static final String[] AUTHORITIES = {"sms", "mms-sms"};

    /** The newest SMS of each thread. */
    private static final String LATEST = "_id IN (SELECT max(_id) FROM sms GROUP BY thread_id)";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
                + " address TEXT, body TEXT, subject TEXT, read INTEGER DEFAULT 0,"
                + " type INTEGER DEFAULT 1, date INTEGER)");
        db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT UNIQUE)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        String first = path.isEmpty() ? "" : path.get(0);
        String table = "sms";
        String where = selection;
        String[] args = selectionArgs;
        if ("mms-sms".equals(uri.getAuthority())) {
            if ("canonical-addresses".equals(first)) {
                table = "canonical_addresses";
            } else if (path.size() > 1) {
                table = "(SELECT _id, thread_id, NULL AS ct_t, date FROM sms)";
                where = and("thread_id=?", selection);
                args = concat(path.get(1), selectionArgs);
            } else {
                table = "(SELECT thread_id AS _id, thread_id AS recipient_ids, thread_id, address,"
                        + " body AS snippet, body, date, 0 AS snippet_cs FROM sms WHERE " + LATEST + ")";
            }
        } else if ("conversations".equals(first)) {
            where = and(LATEST, selection);
        } else {
            where = and(typeOf(first) != null ? "type=" + typeOf(first) : null, selection);
            if (path.size() > (typeOf(first) != null ? 1 : 0)) {
                where = and("_id=?", where);
                args = concat(uri.getLastPathSegment(), args);
            }
        }
        return db.query(table, projection, where, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (typeOf(first) != null) {
            row.put("type", typeOf(first));
        }
        if (!row.containsKey("date")) {
            row.put("date", System.currentTimeMillis());
        }
        row.put("thread_id", threadOf(row.getAsString("address")));
        long id = db.insert("sms", null, row);
        Uri inserted = ContentUris.withAppendedId(Uri.parse("content://sms"), id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update("sms", values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete("sms", selection, selectionArgs);
        getContext().getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private long threadOf(String address) {
        db.execSQL("INSERT OR IGNORE INTO canonical_addresses (address) VALUES (?)", new Object[] {address});
        Cursor c = db.rawQuery("SELECT _id FROM canonical_addresses WHERE address=?", new String[] {address});
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    private static Integer typeOf(String box) {
        return "inbox".equals(box) ? Integer.valueOf(1) : "sent".equals(box) ? Integer.valueOf(2) : null;
    }

    private static String and(String a, String b) {
        if (a == null) {
            return b;
        }
        return b == null ? a : "(" + a + ") AND (" + b + ")";
    }

    private static String[] concat(String first, String[] rest) {
        List<String> all = new ArrayList<String>();
        all.add(first);
        if (rest != null) {
            all.addAll(Arrays.asList(rest));
        }
        return all.toArray(new String[0]);
    }
}
