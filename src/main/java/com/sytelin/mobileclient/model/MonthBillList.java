package com.sytelin.mobileclient.model;

import java.util.List;

/**
 * 月详单列表：可查询的月份和账单类别（MonthBillResolver 填充）
 */
public class MonthBillList {

    private List<String> months;
    private List<BillItem> bills;

    public void setMonths(List<String> months) {
        this.months = months;
    }

    public List<String> getMonths() {
        return months;
    }

    public void setBills(List<BillItem> bills) {
        this.bills = bills;
    }

    public List<BillItem> getBillItems() {
        return bills;
    }
}
