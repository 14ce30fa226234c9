/*
 * Maps PhoneConfig entities to the T_PHONE_CONFIG table, which has P_ID and VERSION columns,
 * through greenDAO's bind and read hooks. The DAO's key type is Void: readKey, getKey and
 * updateKeyAfterInsert all return null, so this DAO reports no key for any entity or row. Rows are
 * written with bindValues and read back by column position from the given offset.
 */
package com.sytelin.mobileclient.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "T_PHONE_CONFIG".
*/
public class PhoneConfigDao extends AbstractDao<PhoneConfig, Void> {

    public static final String TABLENAME = "T_PHONE_CONFIG";

    /**
     * Properties of entity PhoneConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property pId = new Property(0, int.class, "P_ID", true, "P_ID");
        public final static Property version = new Property(1, String.class, "VERSION", false, "VERSION");
    }

    public PhoneConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite does not enforce the length in varchar(3), so longer version strings are stored
        // as given.
        db.execSQL("CREATE TABLE " + constraint + "T_PHONE_CONFIG (" +
                "'P_ID' INTEGER PRIMARY KEY," + // 0: id
                "'VERSION' varchar(3));");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "T_PHONE_CONFIG";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PhoneConfig entity) {
        stmt.clearBindings();
        // The id is always bound as text; version is bound only when non-null and otherwise stays
        // NULL after clearBindings.
        stmt.bindString(1, entity.getId());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public PhoneConfig readEntity(Cursor cursor, int offset) {
        // Both columns are read as strings and a NULL becomes null, so a row with no P_ID gives an
        // entity whose id is null.
        PhoneConfig entity = new PhoneConfig(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhoneConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected Void updateKeyAfterInsert(PhoneConfig entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(PhoneConfig entity) {
        return null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
