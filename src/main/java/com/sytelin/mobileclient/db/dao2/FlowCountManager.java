/*
 * Stores and reports per-app traffic counts in the t_flow_count table of the local session. Reads
 * use greenDAO query builders, or raw SQL that sums the four increment columns (received and sent,
 * mobile and wifi) per count time or per app name. Writes are wrapped in Runnable tasks and passed
 * to LocalDaoSession.runInTx. getCurrentMonthKey builds the key that countCurrentMonth searches
 * for.
 */
package com.sytelin.mobileclient.db.dao2;

import android.content.Context;
import android.database.Cursor;

import com.sytelin.mobileclient.db.dao.localdb.FlowCountBean;
import com.sytelin.mobileclient.db.dao.localdb.FlowCountBeanDao;
import com.sytelin.mobileclient.db.dao.localdb.LocalDaoSession;
import com.sytelin.mobileclient.model.IconInfo;
import com.sytelin.mobileclient.utils.LogUtil;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FlowCountManager {

    private static final String TAG = FlowCountManager.class.getSimpleName();

    private static FlowCountManager instance = null;

    /**
     * Lazily creates one shared instance without locking; the context argument is not used.
     */
    public static FlowCountManager getInstance(Context contex) {
        if (instance == null) {
            instance = new FlowCountManager();
        }
        return instance;
    }

    /**
     * Builds the year and month two months before now as yyyyMM. Month 5 gives the year plus "03",
     * month 12 gives the year plus "10", and month 1 gives the previous year plus "11". Months 3
     * to 11 need the zero pad because they yield 1 to 9.
     */
    final String getCurrentMonthKey() {
        String result = "";
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        if (month > 2) {
            if (month < 12) {
                result = year + "0" + (month - 2);
            } else {
                result = year + "" + (month - 2);
            }
        } else {
            result = (year - 1) + "" + (10 + month);
        }

        return result;
    }

    /**
     * Matches rows whose PackageNameCountTime contains key anywhere. LIKE wildcards in key are
     * escaped so they match literally, and a null key makes escapeLike throw.
     */
    public List findByMonthLike(String key) {
        FlowCountBeanDao flowCountBeanDao = LocalDaoSession.getInstance().getFlowCountBeanDao();
        QueryBuilder qb = flowCountBeanDao
                .queryBuilder();
        List<FlowCountBean> beans = new ArrayList<FlowCountBean>();

        return qb.where(new WhereCondition.StringCondition(FlowCountBeanDao.Properties.PackageNameCountTime.columnName
                + " LIKE ? ESCAPE '/'", "%" + escapeLike(key) + "%")).list();
    }

    /**
     * Sums the four increment columns for each count time between fromMonth and toMonth inclusive,
     * then adds up those per-time totals. A time whose total is 1.0 or less is left out. Any
     * exception is logged and the sum built so far is returned.
     */
    public float sumFlowBetween(String fromMonth, String toMonth) {
        String sql = "select " + "sum(app_rx_mobile_increm)"
                + ",sum(app_tx_mobile_increm)" + ",sum(app_rx_wifi_increm)"
                + ",sum(app_tx_wif_increm)" + " from " + "t_flow_count" + " "
                + "where " + "app_count_time" + " >= ? and "
                + "app_count_time" + " <= ? group by "
                + "app_count_time";

        Cursor c = null;
        float result = 0f;
        try {
            c = LocalDaoSession.getInstance().getDatabase()
                    .rawQuery(sql, new String[] { fromMonth, toMonth });
            // On an empty result, moveToFirst fails and isAfterLast is true, so the loop is
            // skipped and 0 is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                float temp = c.getFloat(0) + c.getFloat(1) + c.getFloat(2)
                        + c.getFloat(3);
                if (temp > 1.0f) {
                    result += temp;
                }
                c.moveToNext();
                continue;
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        
        return result;
    }

    /**
     * Returns the distinct count-time strings of rows whose time contains content. content goes
     * into LIKE without escaping, so % and _ in it act as wildcards. With null content it returns
     * every distinct time in ascending order. Errors are logged, and the values read so far are
     * returned.
     */
    public List queryDistinctMonths(String content) {
        String sql = "select * from " + "t_flow_count" + " where "
                + "app_count_time" + " like ? group by app_count_time;";
        String[] args = new String[] { "%" + content + "%" };

        // The null branch replaces both the SQL and the args, so the pattern built above is never
        // used.
        if (content == null) {
            sql = "select * from t_flow_count group by app_count_time order by app_count_time asc";
            args = null;
        }

        Cursor c = null;
        List list = new ArrayList();
        try {
            c = LocalDaoSession.getInstance().getDatabase()
                    .rawQuery(sql, args);
            list = new ArrayList();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                list.add(c.getString(c
                        .getColumnIndex(FlowCountBeanDao.Properties.AppCountTime.columnName)));
                c.moveToNext();
                continue;
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Groups the rows in the range by app name and returns one IconInfo for each app whose total
     * exceeds 1.0.
     */
    public List queryAppFlowBetween(String fromMonth, String toMonth) {
        String sql = "select " + "app_id,app_name" + ",sum(app_rx_mobile_increm)"
                + ",sum(app_tx_mobile_increm)" + ",sum(app_rx_wifi_increm)"
                + ",sum(app_tx_wif_increm)" + " from " + "t_flow_count" + " "
                + "where " + "app_count_time" + " >= ? and "
                + "app_count_time" + " <= ? group by "
                + "app_name";

        Cursor c = null;
        List iconInfoList = new ArrayList();
        try {
            c = LocalDaoSession.getInstance().getDatabase()
                    .rawQuery(sql, new String[] { fromMonth, toMonth });

            iconInfoList = new ArrayList();

            c.moveToFirst();
            while (!c.isAfterLast()) {
                float value = c.getFloat(2) + c.getFloat(3) + c.getFloat(4)
                        + c.getFloat(5);
                IconInfo info = new IconInfo();
                // The IconInfo fields carry the sums. count holds app_id and name holds app_name;
                // width holds received mobile, offsetY sent mobile, rotation received wifi and
                // height sent wifi; offsetX holds the total of all four.
                info.setCount(c.getInt(0));
                info.setName(c.getString(1));
                info.setWidth(c.getFloat(2));
                info.setOffsetY(c.getFloat(3));
                info.setRotation(c.getFloat(4));
                info.setHeight(c.getFloat(5));
                info.setOffsetX(c.getFloat(2) + c.getFloat(3) + c.getFloat(4)
                        + c.getFloat(5));
                if (value > 1.0f) {
                    iconInfoList.add(info);
                }
                c.moveToNext();
                continue;
            }

        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
        } finally {
            if (c != null) {
                c.close();
            }

        }
        return iconInfoList;
    }

    /**
     * Counts rows whose AppCountTime contains the key from getCurrentMonthKey; any exception is
     * swallowed and 0 is returned.
     */
    public int countCurrentMonth() {
        int result = 0;
        try {
            FlowCountBeanDao flowCountBeanDao = LocalDaoSession.getInstance().getFlowCountBeanDao();
            QueryBuilder qb = flowCountBeanDao
                    .queryBuilder();
            qb.where(new WhereCondition.StringCondition(FlowCountBeanDao.Properties.AppCountTime.columnName + " LIKE ? ESCAPE '/'", "%"
                    + escapeLike(getCurrentMonthKey()) + "%"));
            result = (int) qb.buildCount().count();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * The insert runs inside runInTx, and the task ignores a null bean.
     */
    public void insertFlow(final FlowCountBean flowCountBean) {
        LocalDaoSession.getInstance().runInTx(new InsertFlowTask(this, flowCountBean));
    }

    public void clearAll() {
        LocalDaoSession.getInstance().runInTx(new FlowClearTask(this));
    }

    /**
     * The task is built with the floats in a different order than declared. It stores
     * appTxMobileIncremFlow as AppTxFlow, appTxMobileIncremFlow3 as AppRxIncremWifiFlow,
     * appTxWifiIncremFlow as AppRxFlow and appTxMobileIncremFlow2 as AppTxIncremWifiFlow.
     */
    public void updateFlow(String currentMonthKey, float appTxMobileIncremFlow,
                           float appTxMobileIncremFlow2, float appTxWifiIncremFlow,
                           float appTxMobileIncremFlow3) {
        LocalDaoSession.getInstance().runInTx(
                new UpdateFlowTask(this, currentMonthKey,
                        appTxMobileIncremFlow, appTxMobileIncremFlow3,
                        appTxWifiIncremFlow, appTxMobileIncremFlow2));
    }

    /**
     * FlowUpdateTask receives the key, then appTxWifiIncremFlow, appTxWifiIncremFlow2,
     * appRxWifiIncremFlow and appRxMobileIncremFlow, which is not the declared parameter order.
     */
    public void updateFlowWifi(String currentMonthKey,
                               float appTxWifiIncremFlow, float appRxMobileIncremFlow,
                               float appRxWifiIncremFlow, float appTxWifiIncremFlow2) {
        LocalDaoSession.getInstance().runInTx(
                new FlowUpdateTask(this, currentMonthKey, appTxWifiIncremFlow,
                        appTxWifiIncremFlow2, appRxWifiIncremFlow,
                        appRxMobileIncremFlow));

    }

    /**
     * Escapes text for LIKE ... ESCAPE '/'. The slash is doubled first so that slashes added later
     * are not doubled again. Single quotes are doubled, and each other listed character gets a
     * slash prefix, so "a_b%" becomes "a/_b/%". Null input throws NullPointerException.
     */
    public String escapeLike(String inputString) {
        String output = inputString;

        output = output.replace("/", "//");
        output = output.replace("\'", "''");
        output = output.replace("[", "/[");
        output = output.replace("]", "/]");
        output = output.replace("%", "/%");
        output = output.replace("&", "/&");
        output = output.replace("_", "/_");
        output = output.replace("(", "/(");
        output = output.replace(")", "/)");

        return output;
    }
}
