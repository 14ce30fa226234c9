/*
 * Lazily opens one writable greenDAO database and hands out a single cached DaoSession for it,
 * which the manager classes use for their queries. The first call fixes the database, and later
 * calls return the same session whatever name they pass.
 */
package com.sytelin.mobileclient.db;

import android.content.Context;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.DaoMaster;
import com.sytelin.mobileclient.db.dao.DaoOpenHelper;
import com.sytelin.mobileclient.db.dao.DaoSession;

/**
 * dao 实例提供者
 */
public class DaoProvider {

    private static DaoMaster mainSession;
    private static DaoSession localSessionCache;

    /**
     * Opens the helper's writable database at once, so any schema creation or upgrade runs on this
     * first use.
     */
    private static DaoMaster createSession(Context context, String dbName) {
        return new DaoMaster(new DaoOpenHelper(context, dbName, null).getWritableDatabase());
    }

    public static DaoSession getLocalSession() {
        if (localSessionCache == null) {
            localSessionCache = openSession(MainApplication.getInstance(), "client.db").newSession();
        }
        return localSessionCache;
    }

    public static DaoSession getLocalSession(String dbName) {
        if (localSessionCache == null) {
            localSessionCache = openSession(MainApplication.getInstance(), dbName).newSession();
        }
        return localSessionCache;
    }

    /**
     * Returns null for a null name without creating anything. Otherwise the DaoMaster is built
     * once and reused, so dbName only matters on the very first call.
     */
    private static DaoMaster openSession(Context context, String dbName) {
        DaoMaster result;
        if (null == dbName) {
            return null;
        }
        if (null == mainSession) {
            mainSession = createSession(context, dbName);
        }
        result = mainSession;
        return result;
    }
}
