package com.sytelin.mobileclient.model;

/**
 * 客户经理信息（BisInfoParser 填充）：经理姓名、电话和所属集团
 */
public class BisInfo {

    private String name;
    private String phoneNum;
    private String groupName;

    public void setName(String name) {
        this.name = name;
    }

    public String getManagerName() {
        return name;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getManagerPhone() {
        return phoneNum;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAccountNumber() {
        return groupName;
    }
}
