package com.sytelin.mobileclient.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Opens client.db and creates its tables on first use; an older schema is dropped and created
 * again (the catalogue is refilled by the server's update script).
 */
public class DaoOpenHelper extends SQLiteOpenHelper {

    /** The rows a new client.db starts with (home tabs, phone-segment and catalogue versions). */
    static final String SEED_ASSET = "client_seed.json";

    private final Context context;

    public DaoOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoMaster.createAllTables(db, false);
        seed(db);
    }

    /** Inserts the seed rows: each table of the asset holds its rows as column-to-value objects. */
    private void seed(SQLiteDatabase db) {
        try {
            InputStream in = context.getAssets().open(SEED_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject tables = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> t = tables.keys(); t.hasNext();) {
                String table = t.next();
                JSONArray rows = tables.getJSONArray(table);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    for (Iterator<String> c = row.keys(); c.hasNext();) {
                        String column = c.next();
                        values.put(column, row.getString(column));
                    }
                    db.insert(table, null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
