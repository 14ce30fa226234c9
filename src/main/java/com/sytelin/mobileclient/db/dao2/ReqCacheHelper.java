/*
 * Static helpers for the cached-request table: one looks up the record stored for a URL, the other
 * decides from its create time whether it has expired.
 */
package com.sytelin.mobileclient.db.dao2;

import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.db.dao.localdb.ReqCacheDao;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * 接口缓存数据库操作类
 *
 *
 */
public class ReqCacheHelper {
    /**
     * unique() returns null when no record has this URL.
     */
    public static ConfigRecord findReqCache(String url) {
        QueryBuilder queryBuilder = LocalDbManager.getInstance().getReqCacheDao().queryBuilder();
        queryBuilder.where(ReqCacheDao.Properties.Url.eq(url));
        return (ConfigRecord) queryBuilder.unique();
    }

    /**
     * 根据 service create time 判断信息是否过期
     *
     * @param validity cache 有效期 (毫秒)
     */
    public static boolean isReqCacheExpired(ConfigRecord configRecord, int validity) {
        // Starts as expired, so a negative validity, a null record or a missing create or update
        // time all count as expired.
        boolean ret = true;

        if (validity >= 0 && configRecord != null && configRecord.getCreateTime() != null && configRecord.getUpdateTime() != null) {
            // Example: a record created at 1,000,000 ms with a validity of 60,000 expires at
            // 1,060,000. At exactly 1,060,000 it is still valid because the test below is strict,
            // and from 1,060,001 it is expired.
            Long expiredTime = configRecord.getCreateTime() + validity;
            long currentTime = System.currentTimeMillis();
            if (currentTime > expiredTime) {
                ret = true;
            } else {
                ret = false;
            }
        }

        return ret;
    }
}
