/*
 * Runnable that overwrites four traffic figures on the flow-count record whose
 * PackageNameCountTime equals the given key. The values are captured at construction and written
 * when run() executes. If no record has that key, nothing is inserted.
 */
package com.sytelin.mobileclient.db.dao2;

import com.sytelin.mobileclient.db.dao.localdb.AppFlowRecord;
import com.sytelin.mobileclient.db.dao.localdb.FlowCountBean;
import com.sytelin.mobileclient.db.dao.localdb.FlowCountBeanDao;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量更新数据库任务类
 */
class FlowUpdateTask implements Runnable{
	/**
	 * Held for the caller's context; run() itself does not use it.
	 */
	final FlowCountManager manager;
	/**
	 * Must equal the stored PackageNameCountTime exactly, because the lookup uses equality rather
	 * than LIKE.
	 */
	private final String key;
	private final float txFlow;
	private final float rxIncremMobileFlow;
	private final float rxFlow;
	private final float txIncremMobileFlow;
	
	/**
	 * The four figures replace the stored ones as given; they are not added to them, so callers
	 * must pass totals.
	 */
	FlowUpdateTask(FlowCountManager manager,String key,float txFlow,float rxIncremMobileFlow,float rxFlow,float txIncremMobileFlow){
		this.manager = manager;
		this.key = key;
		this.txFlow =txFlow;
		this.rxIncremMobileFlow = rxIncremMobileFlow;
		this.rxFlow = rxFlow;
		this.txIncremMobileFlow = txIncremMobileFlow;
	}
	@Override
	public void run(){
		QueryBuilder queryBuilder = LocalDbManager.getInstance().getFlowCountBeanDao().queryBuilder();
		List<FlowCountBean> flows = new ArrayList<FlowCountBean>();
		// When several records share the key, only the first returned is updated.
		flows = queryBuilder.where(FlowCountBeanDao.Properties.PackageNameCountTime.eq(key)).list();
		if(flows!=null&&!flows.isEmpty()){
			FlowCountBean flow = flows.get(0);
			if(flow!=null){
				flow.setAppTxFlow(txFlow);
				flow.setAppRxIncremMobileFlow(rxIncremMobileFlow);
				flow.setAppRxFlow(rxFlow);
				flow.setAppTxIncremMobileFlow(txIncremMobileFlow);
				// insertOrReplace writes the loaded entity back, and since it keeps its key, the
				// existing row is replaced.
				LocalDbManager.getInstance().getFlowCountBeanDao().insertOrReplace(flow);
			}

		}
	}
}
