/*
 * Runnable that deletes flow-count records whose AppCountTime contains the manager's current-month
 * key, matched with a raw LIKE condition. All matches are removed in one transaction.
 */
package com.sytelin.mobileclient.db.dao2;

import com.sytelin.mobileclient.db.dao.localdb.FlowCountBean;
import com.sytelin.mobileclient.db.dao.localdb.FlowCountBeanDao;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量清理任务类，删除匹配条件的流量记录
 */
class FlowClearTask implements Runnable{
	/**
	 * Deletes every flow record whose count time contains the manager's formatted filter value anywhere
	 * in it.
	 */
	final FlowCountManager manager;
	
	/**
	 * Keeps the manager only to build and escape the match key when run() executes, not at
	 * construction.
	 */
	FlowClearTask(FlowCountManager manager){
		this.manager = manager;
	}
	
	@Override
	public void run(){
		// The raw condition declares '/' as the LIKE escape character. The key therefore goes
		// through manager.escapeLike before being wrapped in % on both sides, which makes the
		// match a substring match anywhere in AppCountTime.
		QueryBuilder queryBuilder = LocalDbManager.getInstance().getFlowCountBeanDao().queryBuilder();
		List<FlowCountBean> flows = new ArrayList<FlowCountBean>();
		//前后添加百分号做模糊匹配
		flows = queryBuilder.where(new WhereCondition.StringCondition(FlowCountBeanDao.Properties.AppCountTime.columnName + " LIKE ? ESCAPE '/'", "%"+manager.escapeLike(manager.getCurrentMonthKey())+"%")).list();
		if(flows!=null&&!flows.isEmpty()){
			// Removes every matched record in one transaction; when nothing matches, no delete is
			// issued.
			LocalDbManager.getInstance().getFlowCountBeanDao().deleteInTx(flows);
		}
	}
}
