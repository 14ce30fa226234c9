package com.sytelin.mobileclient.model;

/**
 * 业务办理历史中的一条业务：一行三列显示办理时间、业务名称、费用
 */
public class BisBusinessItem {

    private String proInfo;
    private String brandType;
    private String operateDate;
    private String bisNum;
    private String cost;

    public void setProInfo(String proInfo) {
        this.proInfo = proInfo;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public void setBisNum(String bisNum) {
        this.bisNum = bisNum;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getFirstText() {
        return proInfo;
    }

    public String getSecondText() {
        return cost;
    }

    public String getThirdText() {
        return operateDate;
    }
}
