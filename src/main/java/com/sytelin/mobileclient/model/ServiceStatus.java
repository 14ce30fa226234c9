/*
 * Holds a service status result: code, message, reminder count and detail with setters, plus
 * level, enabled and a public flag.
 */
package com.sytelin.mobileclient.model;

/**
 * 获得服务状态
 */
public class ServiceStatus {
    /**
     * 返回值代码
     */
    private int code;

    /**
     * Starts at 1, and no method of this class changes it, so getLevel returns 1 unless it is set
     * elsewhere.
     */
    private int level = 1;

    /**
     * 业务状态描述
     */
    private String message;

    /**
     * 欠费催缴次数
     */
    private int count;

    /**
     * 欠费情况详细信息
     */
    private String detail;

    /**
     * 欠费情况是否为开关机
     */
    private boolean enabled;

    /**
     * Public with no accessor, so callers read and write it directly; it starts at 0.
     */
    public int flag;
    
    /**
     * No setter exists, so this returns false unless enabled is set elsewhere.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public int getLevel() {
        return level;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
