/*
 * Looks up business-type records in the local session. It finds one record by its Yid, or lists
 * every record with Yid of at least 3001 sorted by Sort ascending. Callers share one lazily
 * created instance whose getInstance is synchronized.
 */
package com.sytelin.mobileclient.db.dao2;

import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.BisTypeDao;
import com.sytelin.mobileclient.db.dao.ItemInfo;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 业务类型管理
 */
public final class BisTypeManager {

    private static BisTypeManager instance;

    private BisTypeManager() {
    }

    public synchronized static BisTypeManager getInstance() {
        if (instance == null) {
            instance = new BisTypeManager();
        }
        return instance;
    }

    /**
     * 根据业务类型的id，找到业务类型
     */
    public ItemInfo findByCode(String bisId) {
        QueryBuilder bisTypeQueryBuilder = DaoProvider.getLocalSession().getBisTypeDao().queryBuilder();
        bisTypeQueryBuilder.where(BisTypeDao.Properties.Yid.eq(bisId));
        // greenDAO's unique() returns null when no row matches and throws a DaoException when more
        // than one row does.
        return (ItemInfo) bisTypeQueryBuilder.unique();
    }

    /**
     * 所有id>=3001的业务，按排序号升序
     */
    public List findSelectable() {
        QueryBuilder bisTypeQueryBuilder = DaoProvider.getLocalSession().getBisTypeDao().queryBuilder();
        bisTypeQueryBuilder.where(BisTypeDao.Properties.Yid.ge(3001));
        return bisTypeQueryBuilder.orderAsc(
                BisTypeDao.Properties.Sort)
                .list();
    }
}
