package com.sytelin.mobileclient.db.dao.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sytelin.mobileclient.MainApplication;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of the app's own local database (local.db): inbox messages and their types, traffic
 * records, the request cache and the search history. One instance per process, opened on first use.
 */
public class LocalDbManager extends AbstractDaoSession {

    public static final String DB_NAME = "local.db";
    public static final int SCHEMA_VERSION = 1;

    private static LocalDbManager instance;

    private final MessageDao messageDao;
    private final MsgTypeDao msgTypeDao;
    private final FlowCountBeanDao flowCountBeanDao;
    private final ReqCacheDao reqCacheDao;
    private final HistoryDao historyDao;

    public static synchronized LocalDbManager getInstance() {
        if (instance == null) {
            instance = new LocalDbManager(new OpenHelper(MainApplication.getInstance()).getWritableDatabase());
        }
        return instance;
    }

    private LocalDbManager(SQLiteDatabase db) {
        super(db);
        messageDao = new MessageDao(config(db, MessageDao.class), this);
        msgTypeDao = new MsgTypeDao(config(db, MsgTypeDao.class), this);
        flowCountBeanDao = new FlowCountBeanDao(config(db, FlowCountBeanDao.class), this);
        reqCacheDao = new ReqCacheDao(config(db, ReqCacheDao.class), this);
        historyDao = new HistoryDao(config(db, HistoryDao.class), this);
        registerDao(InboxMessage.class, messageDao);
        registerDao(MessageTypeEntity.class, msgTypeDao);
        registerDao(FlowCountBean.class, flowCountBeanDao);
        registerDao((Class) AppFlowRecord.class, flowCountBeanDao);
        registerDao(ConfigRecord.class, reqCacheDao);
        registerDao(SearchHistory.class, historyDao);
    }

    private static DaoConfig config(SQLiteDatabase db, Class daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }

    /** This session itself, for callers that hand entities to the session. */
    public LocalDbManager getDaoSession() {
        return this;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public MsgTypeDao getMsgTypeDao() {
        return msgTypeDao;
    }

    public MsgTypeDao getMessageTypeDao() {
        return msgTypeDao;
    }

    public FlowCountBeanDao getFlowCountBeanDao() {
        return flowCountBeanDao;
    }

    public ReqCacheDao getReqCacheDao() {
        return reqCacheDao;
    }

    /** The user's cached answers, cleared on logout. */
    public ReqCacheDao getDao() {
        return reqCacheDao;
    }

    public ReqCacheDao getLocalDao() {
        return reqCacheDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public HistoryDao getSearchHistoryDao() {
        return historyDao;
    }

    static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            MessageDao.createTable(db, false);
            MsgTypeDao.createTable(db, false);
            FlowCountBeanDao.createTable(db, false);
            ReqCacheDao.createTable(db, false);
            HistoryDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
