/*
 * Maps PhoneCodeInfo entities to the two-column T_PHONE_CODE table, keyed by a String id in the
 * P_ID column. bindValues writes both columns on every save. Both readEntity overloads turn a NULL
 * PHONE_CODE into 0, so a stored NULL and a stored zero look the same after loading.
 */
package com.sytelin.mobileclient.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "T_PHONE_CODE".
*/
public class PhoneCodeInfoDao extends AbstractDao<PhoneCodeInfo, String> {

    public static final String TABLENAME = "T_PHONE_CODE";

    /**
     * Properties of entity PhoneCodeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property pId = new Property(0, String.class, "P_ID", true, "P_ID");
        public final static Property phoneCode = new Property(1, Long.class, "PHONE_CODE", false, "PHONE_CODE");
    }

    public PhoneCodeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added to the statement only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "T_PHONE_CODE (" +
                "'P_ID' INTEGER PRIMARY KEY," + // 0: id
                "'PHONE_CODE' INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "T_PHONE_CODE";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PhoneCodeInfo entity) {
        // Clears bindings left over from a previous entity; both parameters are then always set.
        stmt.clearBindings();
        stmt.bindString(1, entity.getId());
        stmt.bindLong(2, entity.getPhoneCode());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as text from the row's first column, matching this DAO's String key type.
        return cursor.getString(offset + 0);
    }    

    @Override
    public PhoneCodeInfo readEntity(Cursor cursor, int offset) {
        // For example, a row ("a", NULL) yields an entity with id "a" and phone code 0.
        PhoneCodeInfo entity = new PhoneCodeInfo(
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getLong(offset + 1) // phoneCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhoneCodeInfo entity, int offset) {
        entity.setId(cursor.getString(offset + 0));
        entity.setPhoneCode(cursor.isNull(offset + 1) ? 0 : cursor.getLong(offset + 1));
     }
    
    @Override
    protected String updateKeyAfterInsert(PhoneCodeInfo entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(PhoneCodeInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
