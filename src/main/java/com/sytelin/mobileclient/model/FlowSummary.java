package com.sytelin.mobileclient.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The flow summary: the month's and the day's use, flow outside the package and the estimated
 * figure, the flow details by kind (1 current, 2 national, 3 provincial, 4 directed, 5
 * time-limited) and the package groups by flow type.
 */
public class FlowSummary {
    private String dyyy;
    private String jryy;
    private String tcw;
    private String jjsr;
    private Map<Integer, FlowDetail> details = new HashMap<Integer, FlowDetail>();
    private Map<Integer, PackageGroup> groups = new HashMap<Integer, PackageGroup>();

    public void setDyyy(String dyyy) {
        this.dyyy = dyyy;
    }

    public void setJryy(String jryy) {
        this.jryy = jryy;
    }

    public void setTcw(String tcw) {
        this.tcw = tcw;
    }

    public void setJjsr(String jjsr) {
        this.jjsr = jjsr;
    }

    public String getTotalAmount() {
        return dyyy;
    }

    public String getUsedAmount() {
        return jryy;
    }

    public String getRemainAmount() {
        return tcw;
    }

    public String getDate() {
        return jjsr;
    }

    public FlowDetail getDetail(int kind) {
        return details.get(kind);
    }

    public void setFlowDetail(int kind, FlowDetail detail) {
        details.put(kind, detail);
    }

    public PackageGroup getGroup(int type) {
        return groups.get(type);
    }

    public void setPackageGroup(int type, PackageGroup group) {
        groups.put(type, group);
    }
}
