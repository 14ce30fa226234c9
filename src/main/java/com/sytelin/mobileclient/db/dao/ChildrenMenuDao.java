package com.sytelin.mobileclient.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "T_CHILDREN_MENU".
 * A child menu: MENU_ID is its code, PARENT_ID its position under the parent menu, ORDER_NO its priority.
*/
public class ChildrenMenuDao extends AbstractDao<RecordInfo, Long> {

    public static final String TABLENAME = "T_CHILDREN_MENU";

    /**
     * Properties of entity RecordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MenuId = new Property(2, String.class, "menuId", false, "MENU_ID");
        public final static Property Level = new Property(3, Integer.class, "level", false, "LEVEL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Detail = new Property(5, String.class, "detail", false, "DETAIL");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Flag = new Property(7, Integer.class, "flag", false, "FLAG");
        public final static Property ParentId = new Property(8, Integer.class, "parentId", false, "PARENT_ID");
        public final static Property Rank = new Property(9, Integer.class, "rank", false, "RANK");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        public final static Property Icon = new Property(11, String.class, "icon", false, "ICON");
        public final static Property Label = new Property(12, String.class, "label", false, "LABEL");
        public final static Property Width = new Property(13, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(14, Integer.class, "height", false, "HEIGHT");
        public final static Property Tag = new Property(15, String.class, "tag", false, "TAG");
        public final static Property OrderNo = new Property(16, Integer.class, "orderNo", false, "ORDER_NO");
        public final static Property Weight = new Property(17, Integer.class, "weight", false, "WEIGHT");
    };

    public ChildrenMenuDao(DaoConfig config) {
        super(config);
    }
    
    public ChildrenMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'T_CHILDREN_MENU' (" + //
                "'ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT ," + // 1: name
                "'MENU_ID' TEXT ," + // 2: menuId
                "'LEVEL' INTEGER ," + // 3: level
                "'TITLE' TEXT ," + // 4: title
                "'DETAIL' TEXT ," + // 5: detail
                "'STATUS' INTEGER ," + // 6: status
                "'FLAG' INTEGER ," + // 7: flag
                "'PARENT_ID' INTEGER ," + // 8: parentId
                "'RANK' INTEGER ," + // 9: rank
                "'URL' TEXT ," + // 10: url
                "'ICON' TEXT ," + // 11: icon
                "'LABEL' TEXT ," + // 12: label
                "'WIDTH' INTEGER ," + // 13: width
                "'HEIGHT' INTEGER ," + // 14: height
                "'TAG' TEXT ," + // 15: tag
                "'ORDER_NO' INTEGER ," + // 16: orderNo
                "'WEIGHT' INTEGER);"); // 17: weight
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'T_CHILDREN_MENU'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecordInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String menuId = entity.getCode();
        if (menuId != null) {
            stmt.bindString(3, menuId);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(4, level);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(8, flag);
        }
 
        Integer parentId = entity.getPosition();
        if (parentId != null) {
            stmt.bindLong(9, parentId);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(10, rank);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(12, icon);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(13, label);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(14, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(15, height);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(16, tag);
        }
 
        Integer orderNo = entity.getPriority();
        if (orderNo != null) {
            stmt.bindLong(17, orderNo);
        }
 
        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(18, weight);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecordInfo readEntity(Cursor cursor, int offset) {
        RecordInfo entity = new RecordInfo( //
            cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17)
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecordInfo entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFlag(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPosition(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRank(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIcon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLabel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWidth(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setHeight(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setTag(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPriority(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setWeight(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RecordInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RecordInfo entity) {
        if(entity != null) {
            return entity.getId();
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
