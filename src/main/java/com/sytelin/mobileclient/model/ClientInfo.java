package com.sytelin.mobileclient.model;

/**
 * The customer's own data from queryClientInfo.
 */
public class ClientInfo {
    private String name;
    private String mobile;
    private String city;
    private String netTime;
    private String creditLine;
    private String creditLevel;
    private String brand;
    private String combo;
    private String realNameState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return mobile;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNetTime(String netTime) {
        this.netTime = netTime;
    }

    public void setCreditLine(String creditLine) {
        this.creditLine = creditLine;
    }

    public String getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public String getStarLevel() {
        return creditLevel;
    }

    public String getLevel() {
        return creditLevel;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    public void setRealNameState(String realNameState) {
        this.realNameState = realNameState;
    }

    /** The answer carries no gender: UserInfoActivity's gender row stays empty. */
    public String getGender() {
        return null;
    }

    public String getIdNumber() {
        return realNameState;
    }

    public String getAccount() {
        return netTime;
    }

    public String getAddress() {
        return city;
    }
}
