package com.sytelin.mobileclient.model;

/**
 * The flow of one month.
 */
public class FlowRecord {
    private String flow;
    private String month;

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
