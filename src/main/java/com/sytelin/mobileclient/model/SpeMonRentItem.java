package com.sytelin.mobileclient.model;

/**
 * 专项月租：名称、月租费、开始时间、结束时间、期限（一行显示，第六列空）
 */
public class SpeMonRentItem {

    private String rentName;
    private String fee;
    private String beginDate;
    private String endDate;
    private String duration;

    public void setRentName(String rentName) {
        this.rentName = rentName;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLabel1() {
        return rentName;
    }

    public String getLabel2() {
        return fee;
    }

    public String getLabel3() {
        return beginDate;
    }

    public String getLabel4() {
        return endDate;
    }

    public String getLabel5() {
        return duration;
    }

    public String getLabel6() {
        return null;
    }
}
