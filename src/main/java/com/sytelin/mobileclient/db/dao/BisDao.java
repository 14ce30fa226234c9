package com.sytelin.mobileclient.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "T_BIS".
 * B_TYPE holds the ids of the business types (T_BIS_TYPE.Y_ID) as a comma-separated list.
*/
public class BisDao extends AbstractDao<BrandInfo, Integer> {

    public static final String TABLENAME = "T_BIS";

    /**
     * Properties of entity BrandInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Bid = new Property(0, int.class, "bid", true, "B_ID");
        public final static Property Sid = new Property(1, String.class, "sid", false, "S_ID");
        public final static Property BName = new Property(2, String.class, "bName", false, "B_NAME");
        public final static Property BImage = new Property(3, String.class, "bImage", false, "B_IMAGE");
        public final static Property BDes = new Property(4, String.class, "bDes", false, "B_DES");
        public final static Property BIntroduce = new Property(5, String.class, "bIntroduce", false, "B_INTRODUCE");
        public final static Property BRate = new Property(6, String.class, "bRate", false, "B_RATE");
        public final static Property BEffect = new Property(7, String.class, "bEffect", false, "B_EFFECT");
        public final static Property PtlName = new Property(8, String.class, "ptlName", false, "PTL_NAME");
        public final static Property VName = new Property(9, String.class, "vName", false, "V_NAME");
        public final static Property BType = new Property(10, String.class, "bType", false, "B_TYPE");
        public final static Property Brand = new Property(11, String.class, "brand", false, "BRAND");
        public final static Property City = new Property(12, String.class, "city", false, "CITY");
        public final static Property Fbfid = new Property(13, Integer.class, "fbfid", false, "B_F_ID");
        public final static Property BSort = new Property(14, Integer.class, "bSort", false, "B_SORT");
        public final static Property BSort1 = new Property(15, Integer.class, "bSort1", false, "B_SORT1");
        public final static Property BSort2 = new Property(16, Integer.class, "bSort2", false, "B_SORT2");
        public final static Property BSort3 = new Property(17, Integer.class, "bSort3", false, "B_SORT3");
        public final static Property Version = new Property(18, Integer.class, "version", false, "VERSION");
        public final static Property AUsable = new Property(19, Integer.class, "aUsable", false, "A_USABLE");
    };

    public BisDao(DaoConfig config) {
        super(config);
    }
    
    public BisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'T_BIS' (" + //
                "'B_ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: bid
                "'S_ID' TEXT ," + // 1: sid
                "'B_NAME' TEXT ," + // 2: bName
                "'B_IMAGE' TEXT ," + // 3: bImage
                "'B_DES' TEXT ," + // 4: bDes
                "'B_INTRODUCE' TEXT ," + // 5: bIntroduce
                "'B_RATE' TEXT ," + // 6: bRate
                "'B_EFFECT' TEXT ," + // 7: bEffect
                "'PTL_NAME' TEXT ," + // 8: ptlName
                "'V_NAME' TEXT ," + // 9: vName
                "'B_TYPE' TEXT ," + // 10: bType
                "'BRAND' TEXT ," + // 11: brand
                "'CITY' TEXT ," + // 12: city
                "'B_F_ID' INTEGER ," + // 13: fbfid
                "'B_SORT' INTEGER ," + // 14: bSort
                "'B_SORT1' INTEGER ," + // 15: bSort1
                "'B_SORT2' INTEGER ," + // 16: bSort2
                "'B_SORT3' INTEGER ," + // 17: bSort3
                "'VERSION' INTEGER ," + // 18: version
                "'A_USABLE' INTEGER);"); // 19: aUsable
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'T_BIS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BrandInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBid());
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(2, sid);
        }
 
        String bName = entity.getBName();
        if (bName != null) {
            stmt.bindString(3, bName);
        }
 
        String bImage = entity.getBImage();
        if (bImage != null) {
            stmt.bindString(4, bImage);
        }
 
        String bDes = entity.getBDes();
        if (bDes != null) {
            stmt.bindString(5, bDes);
        }
 
        String bIntroduce = entity.getBIntroduce();
        if (bIntroduce != null) {
            stmt.bindString(6, bIntroduce);
        }
 
        String bRate = entity.getBRate();
        if (bRate != null) {
            stmt.bindString(7, bRate);
        }
 
        String bEffect = entity.getBEffect();
        if (bEffect != null) {
            stmt.bindString(8, bEffect);
        }
 
        String ptlName = entity.getPtlName();
        if (ptlName != null) {
            stmt.bindString(9, ptlName);
        }
 
        String vName = entity.getVName();
        if (vName != null) {
            stmt.bindString(10, vName);
        }
 
        String bType = entity.getBType();
        if (bType != null) {
            stmt.bindString(11, bType);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(12, brand);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(13, city);
        }
 
        Integer fbfid = entity.getFbfid();
        if (fbfid != null) {
            stmt.bindLong(14, fbfid);
        }
 
        Integer bSort = entity.getBSort();
        if (bSort != null) {
            stmt.bindLong(15, bSort);
        }
 
        Integer bSort1 = entity.getBSort1();
        if (bSort1 != null) {
            stmt.bindLong(16, bSort1);
        }
 
        Integer bSort2 = entity.getBSort2();
        if (bSort2 != null) {
            stmt.bindLong(17, bSort2);
        }
 
        Integer bSort3 = entity.getBSort3();
        if (bSort3 != null) {
            stmt.bindLong(18, bSort3);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(19, version);
        }
 
        Integer aUsable = entity.getA_usable();
        if (aUsable != null) {
            stmt.bindLong(20, aUsable);
        }
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BrandInfo readEntity(Cursor cursor, int offset) {
        BrandInfo entity = new BrandInfo( //
            cursor.getInt(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19)
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BrandInfo entity, int offset) {
        entity.setBid(cursor.getInt(offset + 0));
        entity.setSid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBDes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBIntroduce(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBRate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBEffect(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPtlName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBrand(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFbfid(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setBSort(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setBSort1(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setBSort2(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setBSort3(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setVersion(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setA_usable(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
     }

    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(BrandInfo entity, long rowId) {
        return entity.getBid();
    }

    /** @inheritdoc */
    @Override
    public Integer getKey(BrandInfo entity) {
        if(entity != null) {
            return entity.getBid();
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
