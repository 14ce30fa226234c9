/*
 * Looks up business records (BrandInfo rows of table T_BIS), their type list (ItemInfo) and
 * linked-business rows through the local greenDAO session that DaoProvider exposes. Single lookups
 * use generated query builders. Bulk loads run raw SQL against the same session database and copy
 * each cursor row into a new BrandInfo with one identical column-to-setter mapping. The grouping
 * methods first read the business types in a numeric Yid range and then run one raw query per
 * type, returning a list of per-type lists. The singleton keeps no state of its own, so every call
 * reads the current database.
 */
package com.sytelin.mobileclient.db.dao2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.BisDao;
import com.sytelin.mobileclient.db.dao.BisTypeDao;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao.ItemInfo;
import com.sytelin.mobileclient.db.dao.LinkedBis;
import com.sytelin.mobileclient.db.dao.LinkedBisDao;
import com.sytelin.mobileclient.model.BusinessConfig;
import com.sytelin.mobileclient.utils.LogUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取业务相关数据的操作类
 *
 *
 */
public class BisManager {
    /**
     * Lazily created shared instance; it is only assigned inside the synchronized getInstance, so
     * concurrent first calls cannot create two objects.
     */
    private static BisManager instance;

    private BisManager() {
    }

    /**
     * Synchronized on the class so the null check and assignment happen atomically; the instance
     * holds no fields, so sharing it across threads does not share any query state.
     */
    public static synchronized BisManager getInstance() {
        if (instance == null) {
            instance = new BisManager();
        }
        return instance;
    }

    /**
     * 通过指定业务的父业务Id，获取父业务
     *
     * @param pBis 业务
     */
    public BrandInfo findParentBis(BrandInfo pBis) {
        // Stays null for a null argument, for an id that cannot be reloaded, and when no row
        // carries the parent id.
        BrandInfo rBis = null;
        QueryBuilder queryBuilder = DaoProvider.getLocalSession().getBisDao().queryBuilder();
        if (pBis != null) {
            // A parent id of 0 on the passed object is treated as possibly incomplete, so the full
            // row is reloaded by its own id before reading the parent id. For example, a caller
            // object with bid 5 and fbfid 0 is reloaded; if row 5 stores B_F_ID 2, the row with
            // bid 2 is returned.
            if (pBis.getFbfid() == 0) {
                pBis = findBisById(pBis.getBid());
                // The reloaded row may not exist, in which case the method returns null without
                // querying for a parent.
                if (pBis == null) {
                    return rBis;
                }
            }
            // If the reloaded row still has parent id 0, this queries for a business whose id is
            // 0, and the result depends on whether such a row exists.
            List<BrandInfo> bis = queryBuilder.where(BisDao.Properties.Bid.eq(pBis.getFbfid())).list();
            if (bis == null || bis.isEmpty()) {
                rBis = null;
            } else {
                // Only the first match is used if several rows share the parent id.
                rBis = bis.get(0);
            }
        }
        return rBis;
    }

    /**
     * 通过code值查询对应的对象
     */
    public BrandInfo findBisByCode(String bCode) {
        BrandInfo tQuery = null;

        QueryBuilder queryBuilder = DaoProvider.getLocalSession().getBisDao().queryBuilder();
        if (queryBuilder == null) {
            return null;
        }
        // Matches on the S_ID column; the first matching row is returned and any others are
        // ignored.
        List<BrandInfo> replyQueryList = queryBuilder.where(BisDao.Properties.Sid.eq(bCode)).list();
        if (replyQueryList != null && replyQueryList.size() > 0) {
            tQuery = replyQueryList.get(0);
        }
        return tQuery;
    }

    /**
     * Returns the LINKED rows whose Bid equals the given id in ascending Id order, or null when
     * the linked table is empty. A non-empty table with no match gives an empty list, so callers
     * must handle both null and empty.
     */
    public List getLinkedBises(Integer b_id) {
        LogUtil.d("TodoBusiness", "-----------b_id=" + b_id);
        List linkedBises = null;
        // Counts the whole linked table first; this decides only between null and a query result,
        // not whether this id has links.
        if (hasLinkedBis()) {
            QueryBuilder queryBuilder = DaoProvider.getLocalSession().getLinkedBisDao().queryBuilder();
            linkedBises = queryBuilder.where(LinkedBisDao.Properties.Bid.eq(b_id)).orderAsc(LinkedBisDao.Properties.Id).list();
        }
        return linkedBises;
    }

    /**
     * Resolves each LinkedBis to the T_BIS rows whose B_ID equals its ClbId, appending them in the
     * order of the input list. Returns null when T_BIS is empty, and an empty list when nothing
     * matches. An id that matches no row adds nothing, and a duplicate ClbId adds its rows twice.
     */
    public List loadBisByLinkedList(List<LinkedBis> list_linkedBis) {
        List listResponses = null;
        BrandInfo tBis = null;
        SQLiteDatabase db = DaoProvider.getLocalSession().getDatabase();
        if (hasBisRecords()) {
            listResponses = new ArrayList();
            for (int i = 0; i < list_linkedBis.size(); i++) {
                LogUtil.d("TodoBusiness", "-----------list_linkedBis.get(i).getClbId()=" + list_linkedBis.get(i).getClbId());
                // The id is bound as a string parameter rather than concatenated into the SQL.
                Cursor cur = db.rawQuery("SELECT * FROM T_BIS where B_ID=?", new String[]{String.valueOf(list_linkedBis.get(i).getClbId())});
                LogUtil.d("TodoBusiness", "---------cur.getCount()=" + cur.getCount());
                if (cur != null && cur.getCount() > 0) {
                    while (cur.moveToNext()) {
                        tBis = new BrandInfo();
                        tBis.setBid(cur.getInt(cur.getColumnIndex("B_ID")));
                        tBis.setSid(cur.getString(cur.getColumnIndex("S_ID")));
                        tBis.setBName(cur.getString(cur.getColumnIndex("B_NAME")));
                        tBis.setBImage(cur.getString(cur.getColumnIndex("B_IMAGE")));
                        tBis.setBDes(cur.getString(cur.getColumnIndex("B_DES")));
                        tBis.setBIntroduce(cur.getString(cur.getColumnIndex("B_INTRODUCE")));
                        tBis.setBRate(cur.getString(cur.getColumnIndex("B_RATE")));
                        tBis.setBEffect(cur.getString(cur.getColumnIndex("B_EFFECT")));
                        tBis.setPtlName(cur.getString(cur.getColumnIndex("PTL_NAME")));
                        tBis.setVName(cur.getString(cur.getColumnIndex("V_NAME")));
                        tBis.setBType(cur.getString(cur.getColumnIndex("B_TYPE")));
                        tBis.setBrand(cur.getString(cur.getColumnIndex("BRAND")));
                        tBis.setCity(cur.getString(cur.getColumnIndex("CITY")));
                        // B_F_ID is the parent id that findParentBis and getChildBis use to walk
                        // the hierarchy.
                        tBis.setFbfid(cur.getInt(cur.getColumnIndex("B_F_ID")));
                        tBis.setBSort(cur.getInt(cur.getColumnIndex("B_SORT")));
                        tBis.setBSort1(cur.getInt(cur.getColumnIndex("B_SORT1")));
                        tBis.setBSort2(cur.getInt(cur.getColumnIndex("B_SORT2")));
                        tBis.setBSort3(cur.getInt(cur.getColumnIndex("B_SORT3")));
                        tBis.setVersion(cur.getInt(cur.getColumnIndex("VERSION")));
                        tBis.setA_usable(cur.getInt(cur.getColumnIndex("A_USABLE")));
                        listResponses.add(tBis);
                    }
                }
                // Closed after every query, including when it returned no rows, so one cursor is
                // open at a time.
                cur.close();
            }
        }
        return listResponses;
    }

    /**
     * Like loadBisFromResponses, but entries whose isOpen value, after trimming spaces, equals "2"
     * are left out. For example, configs with isOpen "1" and " 2 " produce rows only for the
     * first. The result is never null; it is empty when nothing passes or matches.
     */
    public List loadBisByResponses(List<BusinessConfig> respList, int a_usable) {
        List listResponses = new ArrayList();
        BrandInfo tBis = null;
        SQLiteDatabase db = DaoProvider.getLocalSession().getDatabase();
        for (int i = 0; i < respList.size(); i++) {
            if (!respList.get(i).getIsOpen().trim().equals("2")) {
                LogUtil.d("TodoBusiness", "-----respList.get(i).getBid()=" + respList.get(i).getBid() + "\n" + "------respList.get(i).getSid()=" +
                        respList.get(i).getSid());
                // A row must match both the config's Bid and Sid, so a config whose pair disagrees
                // with the stored row yields nothing.
                Cursor cur = db.rawQuery("SELECT * FROM T_BIS where B_ID=? and S_ID=?", new String[]{
                        respList.get(i).getBid(),
                        respList.get(i).getSid()
                });
                LogUtil.d("TodoBusiness", "---------cur.getCount()=" + cur.getCount());
                if (cur != null && cur.getCount() > 0) {
                    while (cur.moveToNext()) {
                        tBis = new BrandInfo();
                        tBis.setBid(cur.getInt(cur.getColumnIndex("B_ID")));
                        tBis.setSid(cur.getString(cur.getColumnIndex("S_ID")));
                        tBis.setBName(cur.getString(cur.getColumnIndex("B_NAME")));
                        tBis.setBImage(cur.getString(cur.getColumnIndex("B_IMAGE")));
                        tBis.setBDes(cur.getString(cur.getColumnIndex("B_DES")));
                        tBis.setBIntroduce(cur.getString(cur.getColumnIndex("B_INTRODUCE")));
                        tBis.setBRate(cur.getString(cur.getColumnIndex("B_RATE")));
                        tBis.setBEffect(cur.getString(cur.getColumnIndex("B_EFFECT")));
                        tBis.setPtlName(cur.getString(cur.getColumnIndex("PTL_NAME")));
                        tBis.setVName(cur.getString(cur.getColumnIndex("V_NAME")));
                        tBis.setBType(cur.getString(cur.getColumnIndex("B_TYPE")));
                        tBis.setBrand(cur.getString(cur.getColumnIndex("BRAND")));
                        tBis.setCity(cur.getString(cur.getColumnIndex("CITY")));
                        tBis.setFbfid(cur.getInt(cur.getColumnIndex("B_F_ID")));
                        tBis.setBSort(cur.getInt(cur.getColumnIndex("B_SORT")));
                        tBis.setBSort1(cur.getInt(cur.getColumnIndex("B_SORT1")));
                        tBis.setBSort2(cur.getInt(cur.getColumnIndex("B_SORT2")));
                        tBis.setBSort3(cur.getInt(cur.getColumnIndex("B_SORT3")));
                        tBis.setVersion(cur.getInt(cur.getColumnIndex("VERSION")));
                        tBis.setA_usable(cur.getInt(cur.getColumnIndex("A_USABLE")));
                        listResponses.add(tBis);
                    }
                }
                cur.close();
            }
        }
        return listResponses;
    }

    /**
     * Returns the first row whose Bid equals the given id, or null when none matches;
     * findParentBis uses it to reload incomplete objects.
     */
    public BrandInfo findBisById(Integer pId) {
        BrandInfo tQuery = null;

        QueryBuilder queryBuilder = DaoProvider.getLocalSession().getBisDao().queryBuilder();
        if (queryBuilder == null) {
            return null;
        }
        List<BrandInfo> replyQueryList = queryBuilder.where(BisDao.Properties.Bid.eq(pId)).list();
        if (replyQueryList != null && replyQueryList.size() > 0) {
            tQuery = replyQueryList.get(0);
        }
        return tQuery;
    }

    /**
     * Queries the S_ID column exactly as findBisByCode does and returns the first match or null.
     */
    public BrandInfo findBisByTitle(String bCode) {
        BrandInfo tQuery = null;

        QueryBuilder queryBuilder = DaoProvider.getLocalSession().getBisDao().queryBuilder();
        if (queryBuilder == null) {
            return null;
        }
        List<BrandInfo> replyQueryList = queryBuilder.where(BisDao.Properties.Sid.eq(bCode)).list();
        if (replyQueryList != null && replyQueryList.size() > 0) {
            tQuery = replyQueryList.get(0);
        }
        return tQuery;
    }

    /**
     * Loads the T_BIS rows matching each config's Bid and Sid pair, in the order of the configs.
     * Unlike loadBisByResponses it applies no isOpen filter. The result is never null.
     */
    public List loadBisFromResponses(List<BusinessConfig> respList, int a_usable) {
        List listResponses = new ArrayList();
        BrandInfo tBis = null;
        SQLiteDatabase db = DaoProvider.getLocalSession().getDatabase();
        for (int i = 0; i < respList.size(); i++) {
            LogUtil.d("TodoBusiness", "-----respList.get(i).getBid()=" + respList.get(i).getBid() + "\n" + "------respList.get(i).getSid()=" +
                    respList.get(i).getSid());
            Cursor cur = db.rawQuery("SELECT * FROM T_BIS where B_ID=? and S_ID=?", new String[]{
                    respList.get(i).getBid(),
                    respList.get(i).getSid()
            });
            LogUtil.d("TodoBusiness", "---------cur.getCount()=" + cur.getCount());
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    tBis = new BrandInfo();
                    tBis.setBid(cur.getInt(cur.getColumnIndex("B_ID")));
                    tBis.setSid(cur.getString(cur.getColumnIndex("S_ID")));
                    tBis.setBName(cur.getString(cur.getColumnIndex("B_NAME")));
                    tBis.setBImage(cur.getString(cur.getColumnIndex("B_IMAGE")));
                    tBis.setBDes(cur.getString(cur.getColumnIndex("B_DES")));
                    tBis.setBIntroduce(cur.getString(cur.getColumnIndex("B_INTRODUCE")));
                    tBis.setBRate(cur.getString(cur.getColumnIndex("B_RATE")));
                    tBis.setBEffect(cur.getString(cur.getColumnIndex("B_EFFECT")));
                    tBis.setPtlName(cur.getString(cur.getColumnIndex("PTL_NAME")));
                    tBis.setVName(cur.getString(cur.getColumnIndex("V_NAME")));
                    tBis.setBType(cur.getString(cur.getColumnIndex("B_TYPE")));
                    tBis.setBrand(cur.getString(cur.getColumnIndex("BRAND")));
                    tBis.setCity(cur.getString(cur.getColumnIndex("CITY")));
                    tBis.setFbfid(cur.getInt(cur.getColumnIndex("B_F_ID")));
                    tBis.setBSort(cur.getInt(cur.getColumnIndex("B_SORT")));
                    tBis.setBSort1(cur.getInt(cur.getColumnIndex("B_SORT1")));
                    tBis.setBSort2(cur.getInt(cur.getColumnIndex("B_SORT2")));
                    tBis.setBSort3(cur.getInt(cur.getColumnIndex("B_SORT3")));
                    tBis.setVersion(cur.getInt(cur.getColumnIndex("VERSION")));
                    tBis.setA_usable(cur.getInt(cur.getColumnIndex("A_USABLE")));
                    listResponses.add(tBis);
                }
            }
            cur.close();
        }
        return listResponses;
    }

    /**
     * True when the business type table has at least one row; the type-range and grouping methods
     * use it as a guard.
     */
    public boolean hasBisTypes() {
        QueryBuilder builder = DaoProvider.getLocalSession().getBisTypeDao().queryBuilder();
        return builder.count() > 0;
    }

    /**
     * Takes the id as a string and relies on the query to compare it with the Bid column. unique()
     * returns null when no row matches.
     */
    public BrandInfo findBisByBid(String bid) {
        QueryBuilder builder = DaoProvider.getLocalSession().getBisDao().queryBuilder();
        builder = builder.where(BisDao.Properties.Bid.eq(bid));
        return (BrandInfo) builder.unique();
    }

    /**
     * Returns business types with Yid from 1 to 999 inclusive, ordered by Sort, or null when the
     * type table is empty. A Yid of 1000 falls in neither this range nor the 1001–9999 range.
     */
    public List getLowRangeBisTypes() {
        if (!hasBisTypes()) {
            return null;
        }
        QueryBuilder builder = DaoProvider.getLocalSession().getBisTypeDao().queryBuilder();
        return builder.where(BisTypeDao.Properties.Yid.between(1, 999))
                .orderAsc(BisTypeDao.Properties.Sort)
                .list();
    }

    /**
     * Returns the direct children of a business, meaning rows whose B_F_ID is the given id and
     * whose A_USABLE is 0. Children with any other A_USABLE value are left out.
     */
    public List getChildBis(Integer parent) {
        QueryBuilder qb = DaoProvider.getLocalSession().getBisDao().queryBuilder();
        if (qb == null) {
            return null;
        }
        List childBises = qb.where(qb.and(BisDao.Properties.Fbfid.eq(parent), BisDao.Properties.AUsable.eq(0))).list();
        if (childBises != null) {
            return childBises;
        }

        return null;
    }

    /**
     * Returns business types with Yid from 1001 to 9999 inclusive, ordered by Sort, or null when
     * the type table is empty. getDistinctBisGroups uses this set.
     */
    public List getHighRangeBisTypes() {
        if (!hasBisTypes()) {
            return null;
        }
        QueryBuilder builder = DaoProvider.getLocalSession().getBisTypeDao().queryBuilder();
        return builder.where(BisTypeDao.Properties.Yid.between(1001, 9999))
                .orderAsc(BisTypeDao.Properties.Sort)
                .list();
    }

    /**
     * True when T_BIS has at least one row; loadBisByLinkedList and both grouping methods check it
     * before querying.
     */
    public boolean hasBisRecords() {
        QueryBuilder builder = DaoProvider.getLocalSession().getBisDao().queryBuilder();
        return builder.count() > 0;
    }

    /**
     * Builds one list per low-range type (Yid 1–999), in the types' Sort order. Each list holds
     * the top-level (B_F_ID 0) rows with A_USABLE 0 that are tagged with that type, ordered by
     * B_SORT. A type with no matching rows still contributes an empty list, so the outer list
     * index lines up with the type order.
     */
    public List getBisGroupsByType() {
        List listGroups = null;
        SQLiteDatabase db = DaoProvider.getLocalSession().getDatabase();
        listGroups = new ArrayList();
        // Returns null when either table is empty, so the type list read next is non-null,
        // although it may be empty.
        if (!hasBisTypes() || !hasBisRecords()) {
            return null;
        }
        List listTypes = getLowRangeBisTypes();
        for (int i = 0; i < listTypes.size(); i++) {
            List listBis = new ArrayList();
            BrandInfo tBis = null;
            // B_TYPE holds a comma-separated list of type ids; wrapping it in commas lets one LIKE
            // match whole ids only. For example, "3,12" becomes ",3,12,", which matches the
            // pattern "%,12,%" but not "%,1,%".
            Cursor cur = db.rawQuery("select * from (select *,(','||b_type||',') btype from t_bis) t where t.btype like ? and b_f_id=0 and a_usable=0 order by b_sort;",
                                     new String[]{"%," + ((ItemInfo) listTypes.get(i)).getYid() + ",%"});
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    tBis = new BrandInfo();
                    tBis.setBid(cur.getInt(cur.getColumnIndex("B_ID")));
                    tBis.setSid(cur.getString(cur.getColumnIndex("S_ID")));
                    tBis.setBName(cur.getString(cur.getColumnIndex("B_NAME")));
                    tBis.setBImage(cur.getString(cur.getColumnIndex("B_IMAGE")));
                    tBis.setBDes(cur.getString(cur.getColumnIndex("B_DES")));
                    tBis.setBIntroduce(cur.getString(cur.getColumnIndex("B_INTRODUCE")));
                    tBis.setBRate(cur.getString(cur.getColumnIndex("B_RATE")));
                    tBis.setBEffect(cur.getString(cur.getColumnIndex("B_EFFECT")));
                    tBis.setPtlName(cur.getString(cur.getColumnIndex("PTL_NAME")));
                    tBis.setVName(cur.getString(cur.getColumnIndex("V_NAME")));
                    tBis.setBType(cur.getString(cur.getColumnIndex("B_TYPE")));
                    tBis.setBrand(cur.getString(cur.getColumnIndex("BRAND")));
                    tBis.setCity(cur.getString(cur.getColumnIndex("CITY")));
                    tBis.setFbfid(cur.getInt(cur.getColumnIndex("B_F_ID")));
                    tBis.setBSort(cur.getInt(cur.getColumnIndex("B_SORT")));
                    tBis.setBSort1(cur.getInt(cur.getColumnIndex("B_SORT1")));
                    tBis.setBSort2(cur.getInt(cur.getColumnIndex("B_SORT2")));
                    tBis.setBSort3(cur.getInt(cur.getColumnIndex("B_SORT3")));
                    tBis.setVersion(cur.getInt(cur.getColumnIndex("VERSION")));
                    tBis.setA_usable(cur.getInt(cur.getColumnIndex("A_USABLE")));
                    listBis.add(tBis);
                }
            }
            cur.close();
            listGroups.add(listBis);
        }
        return listGroups;
    }

    /**
     * Same grouping as getBisGroupsByType, but over high-range types (Yid 1001–9999). The SQL also
     * groups by B_SORT, so each type's list holds one row per distinct B_SORT value.
     */
    public List getDistinctBisGroups() {
        List listGroups = null;
        SQLiteDatabase db = DaoProvider.getLocalSession().getDatabase();
        listGroups = new ArrayList();
        if (!hasBisTypes() || !hasBisRecords()) {
            return null;
        }
        List listTypes = getHighRangeBisTypes();
        for (int i = 0; i < listTypes.size(); i++) {
            List listBis = new ArrayList();
            BrandInfo tBis = null;
            // GROUP BY b_sort collapses rows that share a sort value into a single result row
            // before ordering.
            Cursor cur = db.rawQuery("select * from (select *,(','||b_type||',') btype from t_bis) t where t.btype like ? and b_f_id=0 and a_usable=0 group by b_sort order by b_sort;",
                                     new String[]{"%," + ((ItemInfo) listTypes.get(i)).getYid() + ",%"});
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    tBis = new BrandInfo();
                    tBis.setBid(cur.getInt(cur.getColumnIndex("B_ID")));
                    tBis.setSid(cur.getString(cur.getColumnIndex("S_ID")));
                    tBis.setBName(cur.getString(cur.getColumnIndex("B_NAME")));
                    tBis.setBImage(cur.getString(cur.getColumnIndex("B_IMAGE")));
                    tBis.setBDes(cur.getString(cur.getColumnIndex("B_DES")));
                    tBis.setBIntroduce(cur.getString(cur.getColumnIndex("B_INTRODUCE")));
                    tBis.setBRate(cur.getString(cur.getColumnIndex("B_RATE")));
                    tBis.setBEffect(cur.getString(cur.getColumnIndex("B_EFFECT")));
                    tBis.setPtlName(cur.getString(cur.getColumnIndex("PTL_NAME")));
                    tBis.setVName(cur.getString(cur.getColumnIndex("V_NAME")));
                    tBis.setBType(cur.getString(cur.getColumnIndex("B_TYPE")));
                    tBis.setBrand(cur.getString(cur.getColumnIndex("BRAND")));
                    tBis.setCity(cur.getString(cur.getColumnIndex("CITY")));
                    tBis.setFbfid(cur.getInt(cur.getColumnIndex("B_F_ID")));
                    tBis.setBSort(cur.getInt(cur.getColumnIndex("B_SORT")));
                    tBis.setBSort1(cur.getInt(cur.getColumnIndex("B_SORT1")));
                    tBis.setBSort2(cur.getInt(cur.getColumnIndex("B_SORT2")));
                    tBis.setBSort3(cur.getInt(cur.getColumnIndex("B_SORT3")));
                    tBis.setVersion(cur.getInt(cur.getColumnIndex("VERSION")));
                    tBis.setA_usable(cur.getInt(cur.getColumnIndex("A_USABLE")));
                    listBis.add(tBis);
                }
            }
            cur.close();
            listGroups.add(listBis);
        }
        return listGroups;
    }

    /**
     * True when the linked-business table has at least one row; getLinkedBises returns null when
     * this is false.
     */
    public boolean hasLinkedBis() {
        QueryBuilder builder = DaoProvider.getLocalSession().getLinkedBisDao().queryBuilder();
        return builder.count() > 0;
    }
}
