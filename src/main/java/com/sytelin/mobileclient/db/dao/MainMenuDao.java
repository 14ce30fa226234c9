/*
 * Maps MainMenu entities to the T_MAIN_MENU SQLite table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity's fields into a statement, and the readEntity
 * overloads build or refresh an entity from a cursor row. One column order is shared by the
 * Properties ordinals, the createTable column list, the bind indexes (ordinal plus one) and the
 * cursor offsets, so adding a column means changing all four together. The integer ID column is
 * both the primary key and the key this DAO reports.
 */
package com.sytelin.mobileclient.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "T_MAIN_MENU".
*/
public class MainMenuDao extends AbstractDao<MainMenu, Integer> {

    public static final String TABLENAME = "T_MAIN_MENU";

    /**
     * Properties of entity MainMenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the ID column; cursor reads use offset + 0 and binds use index 1.
         */
        public final static Property id = new Property(0, int.class, "id", true, "ID");
        public final static Property menuName = new Property(1, String.class, "menuName", false, "MENU_NAME");
        public final static Property menuSort = new Property(2, Integer.class, "menuSort", false, "MENU_SORT");
        public final static Property menuActivity = new Property(3, String.class, "menuActivity", false, "MENU_ACTIVITY");
        public final static Property menuIcon = new Property(4, String.class, "menuIcon", false, "MENU_ICON");
        /**
         * Stored as TEXT holding "1" or "0", while the entity exposes it as a boolean.
         */
        public final static Property needLogin = new Property(5, String.class, "needLogin", false, "NEED_LOGIN");
        public final static Property version = new Property(6, Integer.class, "version", false, "VERSION");
        public final static Property aUsable = new Property(7, Integer.class, "a_usable", false, "A_USABLE");
    }

    public MainMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS the call runs without failing on a database where the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'T_MAIN_MENU' (" +
                "'ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'MENU_NAME' TEXT," + // 1: menuName
                "'MENU_SORT' INTEGER," + // 2: menuSort
                "'MENU_ACTIVITY' TEXT," + // 3: menuActivity
                "'MENU_ICON' TEXT," + // 4: menuIcon
                "'NEED_LOGIN' TEXT," + // 5: needLogin
                "'VERSION' INTEGER," + // 6: version
                "'A_USABLE' INTEGER);"); // 7: aUsable
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'T_MAIN_MENU'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MainMenu entity) {
        // The statement can be reused across entities, so clearing first makes each nullable field
        // skipped below go in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
        // id is an int and is always bound; as an INTEGER PRIMARY KEY it also becomes the SQLite
        // rowid.
        stmt.bindLong(1, entity.getId());
 
        String menuName = entity.getMenuName();
        if (menuName != null) {
            stmt.bindString(2, menuName);
        }
 
        Integer menuSort = entity.getMenuSort();
        if (menuSort != null) {
            stmt.bindLong(3, menuSort);
        }
 
        String menuActivity = entity.getMenuActivity();
        if (menuActivity != null) {
            stmt.bindString(4, menuActivity);
        }
 
        String menuIcon = entity.getMenuIcon();
        if (menuIcon != null) {
            stmt.bindString(5, menuIcon);
        }
        // Writes the boolean as text: true becomes "1" and false becomes "0", so NEED_LOGIN is
        // never NULL for rows written here.
        stmt.bindString(6, entity.isNeedLogin() ?"1":"0");
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(7, version);
        }
 
        Integer aUsable = entity.getAUsable();
        if (aUsable != null) {
            stmt.bindLong(8, aUsable);
        }
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.getInt(offset + 0);
    }    

    @Override
    public MainMenu readEntity(Cursor cursor, int offset) {
        MainMenu entity = new MainMenu(
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // menuName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // menuSort
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // menuActivity
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // menuIcon
            !cursor.isNull(offset + 5) && "1".equals(cursor.getString(offset + 5)),// needLogin
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // version
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // aUsable
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MainMenu entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setMenuName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMenuSort(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMenuActivity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMenuIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Only the exact text "1" gives true; NULL, "0" or any other text such as "true" reads as
        // false.
        entity.setNeedLogin(cursor.isNull(offset + 5)?false:"1".equals(cursor.getString(offset + 5)));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAUsable(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    protected Integer updateKeyAfterInsert(MainMenu entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public Integer getKey(MainMenu entity) {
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
