/*
 * Maps SysConf entities to T_SQLITEDB_CONFIG, a table with a PLATFORM text column, a VERSION
 * integer column and no primary key. Because the key type is Void, every key hook returns null.
 * Rows are handled only through bindValues and the readEntity overloads, with each column read by
 * position from the given offset.
 */
package com.sytelin.mobileclient.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "T_SQLITEDB_CONFIG".
*/
public class SysConfDao extends AbstractDao<SysConf, Void> {

    public static final String TABLENAME = "T_SQLITEDB_CONFIG";

    /**
     * Properties of entity SysConf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Like version, this is not a primary key; the table has no key column, so SQLite does not
         * reject duplicate rows with the same platform.
         */
        public final static Property platform = new Property(0, String.class, "platform", false, "PLATFORM");
        public final static Property version = new Property(1, Integer.class, "version", false, "VERSION");
    }

    public SysConfDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'T_SQLITEDB_CONFIG' (" +
                "'PLATFORM' TEXT," + // 0: platform
                "'VERSION' INTEGER);"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'T_SQLITEDB_CONFIG'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SysConf entity) {
        // Clearing first means a null platform or version is stored as SQL NULL instead of a value
        // left from an earlier bind.
        stmt.clearBindings();
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(1, platform);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public SysConf readEntity(Cursor cursor, int offset) {
        // A NULL in either column comes back as null, not as an empty string or 0; a row (NULL, 3)
        // gives platform null and version 3.
        SysConf entity = new SysConf(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // platform
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SysConf entity, int offset) {
        entity.setPlatform(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    @Override
    protected Void updateKeyAfterInsert(SysConf entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(SysConf entity) {
        return null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
