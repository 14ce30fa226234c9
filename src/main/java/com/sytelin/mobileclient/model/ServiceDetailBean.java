/*
 * Mutable holder of nine String properties describing one service: name, type, number, start and
 * end times, status, remark, code and fee. Each getter and setter stores or returns the reference
 * unchanged, with no parsing or validation.
 */
package com.sytelin.mobileclient.model;

public class ServiceDetailBean {
    private String name;
    private String type;
    private String number;
    /**
     * Start and end times are Strings whose format is whatever the setter received; nothing checks
     * that start comes before end.
     */
    private String startTime;
    private String endTime;
    private String status;
    private String remark;
    private String code;
    /**
     * The fee is also a String, so callers must parse it before doing arithmetic.
     */
    private String fee;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

}
