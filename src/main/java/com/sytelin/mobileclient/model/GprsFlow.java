package com.sytelin.mobileclient.model;

/**
 * A month's flow: used, total, the day's flow and the unit.
 */
public class GprsFlow {
    private String usedFlow;
    private String totalFlow;
    private String dayFlow;
    private String util;

    public String getUsedFlow() {
        return usedFlow;
    }

    public void setUsedFlow(String usedFlow) {
        this.usedFlow = usedFlow;
    }

    public String getUsed() {
        return usedFlow;
    }

    public String getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(String totalFlow) {
        this.totalFlow = totalFlow;
    }

    public String getTotal() {
        return totalFlow;
    }

    /** The day's flow, above which a day's bar shows as over. */
    public String getThreshold() {
        return dayFlow;
    }

    public void setDayFlow(String dayFlow) {
        this.dayFlow = dayFlow;
    }

    public void setUtil(String util) {
        this.util = util;
    }
}
