package com.sytelin.mobileclient.db.dao.localdb;

/**
 * The traffic code's name for the local database session: the one LocalDbManager.
 */
public final class LocalDaoSession {

    private LocalDaoSession() {
    }

    public static LocalDbManager getInstance() {
        return LocalDbManager.getInstance();
    }
}
