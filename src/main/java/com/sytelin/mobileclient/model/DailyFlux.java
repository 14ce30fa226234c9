package com.sytelin.mobileclient.model;

/**
 * The flow of one day, by network.
 */
public class DailyFlux {
    private int dayNum;
    private String dayTotal;
    private String gprs2GFlux;
    private String gprs3GFlux;
    private String gprs4GFlux;

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public int getDay() {
        return dayNum;
    }

    public String getDayTotal() {
        return dayTotal;
    }

    public void setDayTotal(String dayTotal) {
        this.dayTotal = dayTotal;
    }

    public String getFlow() {
        return dayTotal;
    }

    public void setGprs2GFlux(String gprs2GFlux) {
        this.gprs2GFlux = gprs2GFlux;
    }

    public void setGprs3GFlux(String gprs3GFlux) {
        this.gprs3GFlux = gprs3GFlux;
    }

    public void setGprs4GFlux(String gprs4GFlux) {
        this.gprs4GFlux = gprs4GFlux;
    }
}
