package com.sytelin.mobileclient.db.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1) for client.db: knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MainMenuDao.createTable(db, ifNotExists);
        PhoneCodeInfoDao.createTable(db, ifNotExists);
        PhoneConfigDao.createTable(db, ifNotExists);
        SysConfDao.createTable(db, ifNotExists);
        BisDao.createTable(db, ifNotExists);
        BisTypeDao.createTable(db, ifNotExists);
        LinkedBisDao.createTable(db, ifNotExists);
        ChildrenMenuDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MainMenuDao.dropTable(db, ifExists);
        PhoneCodeInfoDao.dropTable(db, ifExists);
        PhoneConfigDao.dropTable(db, ifExists);
        SysConfDao.dropTable(db, ifExists);
        BisDao.dropTable(db, ifExists);
        BisTypeDao.dropTable(db, ifExists);
        LinkedBisDao.dropTable(db, ifExists);
        ChildrenMenuDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MainMenuDao.class);
        registerDaoClass(PhoneCodeInfoDao.class);
        registerDaoClass(PhoneConfigDao.class);
        registerDaoClass(SysConfDao.class);
        registerDaoClass(BisDao.class);
        registerDaoClass(BisTypeDao.class);
        registerDaoClass(LinkedBisDao.class);
        registerDaoClass(ChildrenMenuDao.class);
    }

    /**
     * No identity scope: the catalogue is also written by raw SQL (the server's update script,
     * PhoneDataManager), so every read must come from the table, not from a cached entity.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
