package com.sytelin.mobileclient.db.dao.localdb;

/**
 * Entity mapped to table t_flow_count.
 */
public class FlowCountBean {

    private Long id;
    private int appId;
    private String appName;
    private String appCountTime;
    private String packageName;
    private String packageNameCountTime;
    private float appTxFlow;
    private float appRxFlow;
    private float appTxIncremMobileFlow;
    private float appRxIncremMobileFlow;
    private float appTxIncremWifiFlow;
    private float appRxIncremWifiFlow;

    public FlowCountBean() {
    }

    public FlowCountBean(Long id, int appId, String appName, String appCountTime, String packageName, String packageNameCountTime, float appTxFlow, float appRxFlow, float appTxIncremMobileFlow, float appRxIncremMobileFlow, float appTxIncremWifiFlow, float appRxIncremWifiFlow) {
        this.id = id;
        this.appId = appId;
        this.appName = appName;
        this.appCountTime = appCountTime;
        this.packageName = packageName;
        this.packageNameCountTime = packageNameCountTime;
        this.appTxFlow = appTxFlow;
        this.appRxFlow = appRxFlow;
        this.appTxIncremMobileFlow = appTxIncremMobileFlow;
        this.appRxIncremMobileFlow = appRxIncremMobileFlow;
        this.appTxIncremWifiFlow = appTxIncremWifiFlow;
        this.appRxIncremWifiFlow = appRxIncremWifiFlow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppCountTime() {
        return appCountTime;
    }

    public void setAppCountTime(String appCountTime) {
        this.appCountTime = appCountTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageNameCountTime() {
        return packageNameCountTime;
    }

    public void setPackageNameCountTime(String packageNameCountTime) {
        this.packageNameCountTime = packageNameCountTime;
    }

    public float getAppTxFlow() {
        return appTxFlow;
    }

    public void setAppTxFlow(float appTxFlow) {
        this.appTxFlow = appTxFlow;
    }

    public float getAppRxFlow() {
        return appRxFlow;
    }

    public void setAppRxFlow(float appRxFlow) {
        this.appRxFlow = appRxFlow;
    }

    public float getAppTxIncremMobileFlow() {
        return appTxIncremMobileFlow;
    }

    public void setAppTxIncremMobileFlow(float appTxIncremMobileFlow) {
        this.appTxIncremMobileFlow = appTxIncremMobileFlow;
    }

    public float getAppRxIncremMobileFlow() {
        return appRxIncremMobileFlow;
    }

    public void setAppRxIncremMobileFlow(float appRxIncremMobileFlow) {
        this.appRxIncremMobileFlow = appRxIncremMobileFlow;
    }

    public float getAppTxIncremWifiFlow() {
        return appTxIncremWifiFlow;
    }

    public void setAppTxIncremWifiFlow(float appTxIncremWifiFlow) {
        this.appTxIncremWifiFlow = appTxIncremWifiFlow;
    }

    public float getAppRxIncremWifiFlow() {
        return appRxIncremWifiFlow;
    }

    public void setAppRxIncremWifiFlow(float appRxIncremWifiFlow) {
        this.appRxIncremWifiFlow = appRxIncremWifiFlow;
    }

}
