package com.sytelin.mobileclient.db.dao;

/**
 * Entity mapped to table T_PHONE_CODE: the first digits of a number segment.
 */
public class PhoneCodeInfo {

    private String id;
    private long phoneCode;

    public PhoneCodeInfo() {
    }

    public PhoneCodeInfo(String id, long phoneCode) {
        this.id = id;
        this.phoneCode = phoneCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(long phoneCode) {
        this.phoneCode = phoneCode;
    }

}
