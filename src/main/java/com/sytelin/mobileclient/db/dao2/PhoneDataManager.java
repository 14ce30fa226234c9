/*
 * Reads and updates phone-number configuration and phone-code data in the local greenDAO session
 * database. Each method fetches the session from DaoProvider on every call, and the singleton
 * holds no other state.
 */
package com.sytelin.mobileclient.db.dao2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.PhoneCodeInfoDao;
import com.sytelin.mobileclient.db.dao.PhoneConfig;
import com.sytelin.mobileclient.db.dao.PhoneConfigDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 号码配置与号码信息的数据库操作，如更新配置版本、获取号码信息
 *
 */
public class PhoneDataManager {
    /**
     * Lazily created in the synchronized getInstance, so concurrent first calls get the same
     * object.
     */
    private static PhoneDataManager instance;

    private PhoneDataManager() {
    }

    public static synchronized PhoneDataManager getInstance() {
        if (instance == null) {
            instance = new PhoneDataManager();
        }
        return instance;
    }

    /**
     * 更新号码配置的版本号
     *
     * @param phoneConfig 配置信息
     */
    public void updatePhoneConfig(PhoneConfig phoneConfig) {
        // Only the version column is written, for the row whose pId equals phoneConfig.getId(); no
        // other column changes. Both values are bound as strings.
        SQLiteDatabase db = DaoProvider.getLocalSession().getDatabase();
        db.beginTransaction();
        String sql = "update T_PHONE_CONFIG set " + PhoneConfigDao.Properties.version.columnName + "=?"
                + " where " + PhoneConfigDao.Properties.pId.columnName + "=?";
        db.execSQL(sql, new Object[]{String.valueOf(phoneConfig.getVersion()), String.valueOf(phoneConfig.getId())});
        // The update runs inside its own transaction, which is committed here. If execSQL throws,
        // this line is skipped and endTransaction is never reached.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 从数据库获取号码信息，按号码升序
     *
     * @return 号码信息列表，dao 不存在时为 null
     */
    public List getPhoneCodes() {
        PhoneCodeInfoDao dao = DaoProvider.getLocalSession().getPhoneCodeInfoDao();
        List phoneCodes = null;
        if (dao == null) {
            return null;
        }
        // Locks on the dao object, so concurrent calls through this method read one at a time.
        synchronized (dao) {
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder = queryBuilder.orderAsc(PhoneCodeInfoDao.Properties.phoneCode);
            phoneCodes = queryBuilder.list();
        }
        return phoneCodes;
    }

    /**
     * 从数据库获取 id 为 1 的号码配置
     *
     * @return 配置信息
     */
    public PhoneConfig getPhoneConfig() {
        PhoneConfig config = null;
        PhoneConfigDao dao = DaoProvider.getLocalSession().getPhoneConfigDao();
        QueryBuilder queryBuilder = dao.queryBuilder();
        // Always reads the row whose pId is 1; unique() returns null when that row is missing.
        queryBuilder = queryBuilder.where(PhoneConfigDao.Properties.pId.eq(1));
        config = (PhoneConfig) queryBuilder.unique();
        return config;
    }

    /**
     * @return max id
     */
    public int getMaxPhoneCodeId() {
        SQLiteDatabase db = DaoProvider.getLocalSession().getDatabase();
        // An aggregate without GROUP BY returns exactly one row even on an empty table, so
        // moveToFirst always has a row to move to.
        Cursor cur = db.rawQuery("select max(" + PhoneCodeInfoDao.Properties.pId.columnName + ") from T_PHONE_CODE", null);
        try {
            cur.moveToFirst();
            return cur.getInt(0);
        } finally {
            // The finally block closes the cursor even though the value is returned from inside
            // try.
            cur.close();
        }
    }
}
