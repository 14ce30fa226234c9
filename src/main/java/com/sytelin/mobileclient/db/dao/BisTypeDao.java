package com.sytelin.mobileclient.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "T_BIS_TYPE".
*/
public class BisTypeDao extends AbstractDao<ItemInfo, Integer> {

    public static final String TABLENAME = "T_BIS_TYPE";

    /**
     * Properties of entity ItemInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Yid = new Property(0, int.class, "yid", true, "Y_ID");
        public final static Property YName = new Property(1, String.class, "yName", false, "Y_NAME");
        public final static Property YDes = new Property(2, String.class, "yDes", false, "Y_DES");
        public final static Property Sort = new Property(3, Integer.class, "sort", false, "Y_SORT");
        public final static Property YIcon = new Property(4, String.class, "yIcon", false, "Y_ICON");
        public final static Property Version = new Property(5, Integer.class, "version", false, "VERSION");
        public final static Property AUsable = new Property(6, Integer.class, "aUsable", false, "A_USABLE");
    };

    public BisTypeDao(DaoConfig config) {
        super(config);
    }
    
    public BisTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'T_BIS_TYPE' (" + //
                "'Y_ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: yid
                "'Y_NAME' TEXT ," + // 1: yName
                "'Y_DES' TEXT ," + // 2: yDes
                "'Y_SORT' INTEGER ," + // 3: sort
                "'Y_ICON' TEXT ," + // 4: yIcon
                "'VERSION' INTEGER ," + // 5: version
                "'A_USABLE' INTEGER);"); // 6: aUsable
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'T_BIS_TYPE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ItemInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYid());
 
        String yName = entity.getYName();
        if (yName != null) {
            stmt.bindString(2, yName);
        }
 
        String yDes = entity.getYDes();
        if (yDes != null) {
            stmt.bindString(3, yDes);
        }
 
        Integer sort = entity.getYSort();
        if (sort != null) {
            stmt.bindLong(4, sort);
        }
 
        String yIcon = entity.getYIcon();
        if (yIcon != null) {
            stmt.bindString(5, yIcon);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(6, version);
        }
 
        Integer aUsable = entity.getA_usable();
        if (aUsable != null) {
            stmt.bindLong(7, aUsable);
        }
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ItemInfo readEntity(Cursor cursor, int offset) {
        ItemInfo entity = new ItemInfo( //
            cursor.getInt(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6)
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemInfo entity, int offset) {
        entity.setYid(cursor.getInt(offset + 0));
        entity.setYName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYDes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYSort(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setYIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setA_usable(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(ItemInfo entity, long rowId) {
        return entity.getYid();
    }

    /** @inheritdoc */
    @Override
    public Integer getKey(ItemInfo entity) {
        if(entity != null) {
            return entity.getYid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
