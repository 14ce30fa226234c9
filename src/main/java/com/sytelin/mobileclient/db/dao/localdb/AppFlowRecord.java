package com.sytelin.mobileclient.db.dao.localdb;

/**
 * The traffic service's name for a t_flow_count row; FlowCountBeanDao reads rows as this class.
 */
public class AppFlowRecord extends FlowCountBean {

    public AppFlowRecord() {
    }

    public AppFlowRecord(Long id, int appId, String appName, String appCountTime, String packageName, String packageNameCountTime, float appTxFlow, float appRxFlow, float appTxIncremMobileFlow, float appRxIncremMobileFlow, float appTxIncremWifiFlow, float appRxIncremWifiFlow) {
        super(id, appId, appName, appCountTime, packageName, packageNameCountTime, appTxFlow, appRxFlow, appTxIncremMobileFlow, appRxIncremMobileFlow, appTxIncremWifiFlow, appRxIncremWifiFlow);
    }
}
