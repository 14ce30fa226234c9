package com.sytelin.mobileclient.db.dao;

/**
 * Entity mapped to table T_SQLITEDB_CONFIG.
 */
public class SysConf {

    private String platform;
    private Integer version;

    public SysConf() {
    }

    public SysConf(String platform, Integer version) {
        this.platform = platform;
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

}
