package com.sytelin.mobileclient.model;

/**
 * 专款预存：名称、到账金额、到账时间、生效时间、失效时间、余额（一行六列）
 */
public class SpecalFundItem {

    private String paymentName;
    private String getAmount;
    private String getDate;
    private String effectDate;
    private String expireDate;
    private String remain;

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setGetAmount(String getAmount) {
        this.getAmount = getAmount;
    }

    public void setGetDate(String getDate) {
        this.getDate = getDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getLabel1() {
        return paymentName;
    }

    public String getLabel2() {
        return getAmount;
    }

    public String getLabel3() {
        return getDate;
    }

    public String getLabel4() {
        return effectDate;
    }

    public String getLabel5() {
        return expireDate;
    }

    public String getLabel6() {
        return remain;
    }
}
