package com.sytelin.mobileclient.db.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of client.db: holds one DAO per entity.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mainMenuDaoConfig;
    private final DaoConfig phoneCodeInfoDaoConfig;
    private final DaoConfig phoneConfigDaoConfig;
    private final DaoConfig sysConfDaoConfig;
    private final DaoConfig bisDaoConfig;
    private final DaoConfig bisTypeDaoConfig;
    private final DaoConfig linkedBisDaoConfig;
    private final DaoConfig childrenMenuDaoConfig;

    private final MainMenuDao mainMenuDao;
    private final PhoneCodeInfoDao phoneCodeInfoDao;
    private final PhoneConfigDao phoneConfigDao;
    private final SysConfDao sysConfDao;
    private final BisDao bisDao;
    private final BisTypeDao bisTypeDao;
    private final LinkedBisDao linkedBisDao;
    private final ChildrenMenuDao childrenMenuDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        mainMenuDaoConfig = daoConfigMap.get(MainMenuDao.class).clone();
        mainMenuDaoConfig.initIdentityScope(type);
        phoneCodeInfoDaoConfig = daoConfigMap.get(PhoneCodeInfoDao.class).clone();
        phoneCodeInfoDaoConfig.initIdentityScope(type);
        phoneConfigDaoConfig = daoConfigMap.get(PhoneConfigDao.class).clone();
        phoneConfigDaoConfig.initIdentityScope(type);
        sysConfDaoConfig = daoConfigMap.get(SysConfDao.class).clone();
        sysConfDaoConfig.initIdentityScope(type);
        bisDaoConfig = daoConfigMap.get(BisDao.class).clone();
        bisDaoConfig.initIdentityScope(type);
        bisTypeDaoConfig = daoConfigMap.get(BisTypeDao.class).clone();
        bisTypeDaoConfig.initIdentityScope(type);
        linkedBisDaoConfig = daoConfigMap.get(LinkedBisDao.class).clone();
        linkedBisDaoConfig.initIdentityScope(type);
        childrenMenuDaoConfig = daoConfigMap.get(ChildrenMenuDao.class).clone();
        childrenMenuDaoConfig.initIdentityScope(type);

        mainMenuDao = new MainMenuDao(mainMenuDaoConfig, this);
        phoneCodeInfoDao = new PhoneCodeInfoDao(phoneCodeInfoDaoConfig, this);
        phoneConfigDao = new PhoneConfigDao(phoneConfigDaoConfig, this);
        sysConfDao = new SysConfDao(sysConfDaoConfig, this);
        bisDao = new BisDao(bisDaoConfig, this);
        bisTypeDao = new BisTypeDao(bisTypeDaoConfig, this);
        linkedBisDao = new LinkedBisDao(linkedBisDaoConfig, this);
        childrenMenuDao = new ChildrenMenuDao(childrenMenuDaoConfig, this);

        registerDao(MainMenu.class, mainMenuDao);
        registerDao(PhoneCodeInfo.class, phoneCodeInfoDao);
        registerDao(PhoneConfig.class, phoneConfigDao);
        registerDao(SysConf.class, sysConfDao);
        registerDao(BrandInfo.class, bisDao);
        registerDao(ItemInfo.class, bisTypeDao);
        registerDao(LinkedBis.class, linkedBisDao);
        registerDao(RecordInfo.class, childrenMenuDao);
    }

    /** Closes the database of this session. */
    public void closeDatabase() {
        getDatabase().close();
    }

    public MainMenuDao getMainMenuDao() {
        return mainMenuDao;
    }

    public PhoneCodeInfoDao getPhoneCodeInfoDao() {
        return phoneCodeInfoDao;
    }

    public PhoneConfigDao getPhoneConfigDao() {
        return phoneConfigDao;
    }

    public SysConfDao getSysConfDao() {
        return sysConfDao;
    }

    public BisDao getBisDao() {
        return bisDao;
    }

    public BisTypeDao getBisTypeDao() {
        return bisTypeDao;
    }

    public LinkedBisDao getLinkedBisDao() {
        return linkedBisDao;
    }

    public ChildrenMenuDao getChildrenMenuDao() {
        return childrenMenuDao;
    }

}
