/*
 * Plain data holder for one account's named configuration value, with a row id and creation and
 * update timestamps; it has no behaviour beyond field access and is filled either through setters
 * or all at once through the full constructor.
 */
package com.sytelin.mobileclient.db.dao.localdb;

public class ConfigRecord {

    private long rowId;
    /**
     * The timestamps are boxed Long, so they may be null, while rowId is a primitive that starts
     * at 0 after the no-argument constructor.
     */
    private Long createTime;
    private String account;
    private Long updateTime;
    private String keyName;
    private String value;

    public ConfigRecord() {
    }

    /**
     * The argument order (rowId, account, keyName, value, createTime, updateTime) differs from the
     * field declaration order, so callers must follow this signature.
     */
    public ConfigRecord(long rowId, String account, String keyName, String value, Long createTime, Long updateTime) {
        this.rowId = rowId;
        this.account = account;
        this.keyName = keyName;
        this.value = value;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }
}
