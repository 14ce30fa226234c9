package com.sytelin.mobileclient.model;

import java.io.Serializable;

/**
 * The logged-in user as the login answer describes it; cached under "mainUserBean".
 * clientLoginState is 1 once logged in, 0 otherwise.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int clientLoginState;
    private int errorCode;
    private String errorMessage;
    private String mobile;
    private String userCounty;
    private String userAreaNum;
    private String score;
    private String userAreaName;
    private String brandBusiNum;
    private String userState;
    private String balance;
    private String brandJbNumName;
    private String mpoint;
    private String cityJbNum;
    private String userName;
    private String userId;
    private String userType;
    private String userBrandNum;
    private String brandJbNum;
    private String userAge;
    private String cityBusiNum;
    private String is4G;
    private String usd;
    private String upm;
    private String secretPwd;

    public int getClientLoginState() {
        return clientLoginState;
    }

    public void setClientLoginState(int clientLoginState) {
        this.clientLoginState = clientLoginState;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserCounty(String userCounty) {
        this.userCounty = userCounty;
    }

    public String getUserAreaNum() {
        return userAreaNum;
    }

    public void setUserAreaNum(String userAreaNum) {
        this.userAreaNum = userAreaNum;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUserAreaName(String userAreaName) {
        this.userAreaName = userAreaName;
    }

    public void setBrandBusiNum(String brandBusiNum) {
        this.brandBusiNum = brandBusiNum;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBrandJbNumName(String brandJbNumName) {
        this.brandJbNumName = brandJbNumName;
    }

    public void setMpoint(String mpoint) {
        this.mpoint = mpoint;
    }

    public void setCityJbNum(String cityJbNum) {
        this.cityJbNum = cityJbNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserBrandNum(String userBrandNum) {
        this.userBrandNum = userBrandNum;
    }

    public void setBrandJbNum(String brandJbNum) {
        this.brandJbNum = brandJbNum;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public void setCityBusiNum(String cityBusiNum) {
        this.cityBusiNum = cityBusiNum;
    }

    public void setIs4G(String is4G) {
        this.is4G = is4G;
    }

    public void setUsd(String usd) {
        this.usd = usd;
    }

    public void setUpm(String upm) {
        this.upm = upm;
    }

    public String getSecretPwd() {
        return secretPwd;
    }

    public void setSecretPwd(String secretPwd) {
        this.secretPwd = secretPwd;
    }

}
