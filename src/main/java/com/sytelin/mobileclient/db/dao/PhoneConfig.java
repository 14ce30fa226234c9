package com.sytelin.mobileclient.db.dao;

/**
 * Entity mapped to table T_PHONE_CONFIG.
 */
public class PhoneConfig {

    private String id;
    private String version;

    public PhoneConfig() {
    }

    public PhoneConfig(String id, String version) {
        this.id = id;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
