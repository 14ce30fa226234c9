package com.sytelin.mobileclient.model;

import java.util.List;

/**
 * 业务办理历史：可查询的月份和办理过的业务（BisHistoryParser 填充）
 */
public class BisHistory {

    private List<String> months;
    private List<BisBusinessItem> businessItems;

    public void setMonths(List<String> months) {
        this.months = months;
    }

    public List<String> getPeriods() {
        return months;
    }

    public void setBusinessItems(List<BisBusinessItem> businessItems) {
        this.businessItems = businessItems;
    }

    public List<BisBusinessItem> getRecords() {
        return businessItems;
    }
}
