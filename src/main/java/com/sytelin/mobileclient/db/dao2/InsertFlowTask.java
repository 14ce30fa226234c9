/*
 * A Runnable that inserts one FlowCountBean through the local session's FlowCountBeanDao;
 * FlowCountManager.insertFlow runs it through runInTx. A null bean makes run do nothing.
 */
package com.sytelin.mobileclient.db.dao2;

import com.sytelin.mobileclient.db.dao.localdb.FlowCountBean;
import com.sytelin.mobileclient.db.dao.localdb.LocalDaoSession;

class InsertFlowTask implements Runnable {

    private final FlowCountBean entry;
    final FlowCountManager manager;

    InsertFlowTask(FlowCountManager newmanager, FlowCountBean newset) {
        manager = newmanager;
        entry = newset;
    }

    @Override
    public void run() {
        if (entry != null) {
            LocalDaoSession.getInstance().getFlowCountBeanDao()
                    .insert(entry);
        }
    }
}
