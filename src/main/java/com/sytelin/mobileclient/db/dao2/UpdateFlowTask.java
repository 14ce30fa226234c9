/*
 * A Runnable that overwrites four flow fields of the first FlowCountBean whose
 * PackageNameCountTime equals the key, then writes it back with insertOrReplace.
 * FlowCountManager.updateFlow creates it and runs it through runInTx. When no row matches nothing
 * is written, so it never adds a new row.
 */
package com.sytelin.mobileclient.db.dao2;

import com.sytelin.mobileclient.db.dao.localdb.FlowCountBean;
import com.sytelin.mobileclient.db.dao.localdb.FlowCountBeanDao;
import com.sytelin.mobileclient.db.dao.localdb.LocalDaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

class UpdateFlowTask implements Runnable {

    private final float appTxFlow;
    private final String key;
    private final float appRxIncremWifiFlow;
    private final float appRxFlow;
    private final float appTxIncremWifiFlow;
    final FlowCountManager manager;

    /**
     * Values are stored by position, not by parameter name. The second float goes to
     * appRxIncremWifiFlow, the third to appRxFlow and the fourth to appTxIncremWifiFlow.
     */
    UpdateFlowTask(FlowCountManager newmanager, String currentMonthKey,
                   float appTxMobileIncremFlow, float appTxMobileIncremFlow2,
                   float appTxWifiIncremFlow, float appTxMobileIncremFlow3) {
        manager = newmanager;
        key = currentMonthKey;
        appTxFlow = appTxMobileIncremFlow;
        appRxIncremWifiFlow = appTxMobileIncremFlow2;
        appRxFlow = appTxWifiIncremFlow;
        appTxIncremWifiFlow = appTxMobileIncremFlow3;
    }

    @Override
    public void run() {
        FlowCountBeanDao dao = LocalDaoSession.getInstance().getFlowCountBeanDao();
        QueryBuilder queryBuilder = dao.queryBuilder();
        List<FlowCountBean> countBean = new ArrayList<FlowCountBean>();
        // This uses exact equality, unlike the LIKE searches in FlowCountManager; when several
        // rows match, only the first one returned is updated.
        countBean = queryBuilder.where(FlowCountBeanDao.Properties.PackageNameCountTime.eq(key)).list();
        if (countBean != null && !countBean.isEmpty()) {
            FlowCountBean flowCountBean = countBean.get(0);
            if (flowCountBean != null) {
                flowCountBean.setAppTxFlow(appTxFlow);
                flowCountBean.setAppRxIncremWifiFlow(appRxIncremWifiFlow);
                flowCountBean.setAppRxFlow(appRxFlow);
                flowCountBean.setAppTxIncremWifiFlow(appTxIncremWifiFlow);
                LocalDaoSession.getInstance().getFlowCountBeanDao()
                        .insertOrReplace(flowCountBean);
            }
        }
    }
}
