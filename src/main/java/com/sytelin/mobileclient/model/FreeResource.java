package com.sytelin.mobileclient.model;

/**
 * 免费资源：名称、剩余量、共享量、到期时间（一行三列显示名称、剩余量、到期时间）
 */
public class FreeResource {

    private String name;
    private String remainNum;
    private String shareNum;
    private String expireDate;

    public void setName(String name) {
        this.name = name;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getFirstText() {
        return name;
    }

    public String getSecondText() {
        return remainNum;
    }

    public String getThirdText() {
        return expireDate;
    }
}
