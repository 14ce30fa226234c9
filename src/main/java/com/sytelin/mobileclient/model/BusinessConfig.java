/*
 * Holds one business's settings: ids for acceptance checks, open and close effect modes and times,
 * whether an SMS code or the old service password is needed, an upper count, and a child-product
 * flag. Every value, including yes/no flags and counts, is a String, so callers must parse or
 * compare them as text. The class is Serializable with a fixed serialVersionUID, and each field
 * has a plain getter and setter.
 */
package com.sytelin.mobileclient.model;

import java.io.Serializable;

/**
 * 查看状态属性
 *
 */
public class BusinessConfig implements Serializable {

    /**
     * Kept fixed so that serialized instances still deserialize after compatible class changes;
     * changing it makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -6919461967497580384L;

    /**
     * 业务受理 sid
     */
    private String sid;
    /**
     * 校验是否受理或者正在办理的受理id
     */
    private String bid;
    /**
     * 是否开通业务
     */
    private String isOpen;
    /**
     * 生效方式
     */
    private String openEffectWay;
    /**
     * 生效日期
     */
    private String effectTime;
    /**
     * 退订生效方式
     */
    private String closeEffectWay;
    /**
     * 退订生效日期
     */
    private String closeTime;
    /**
     * 是否需要短信确认码
     */
    private String needSMSCode;
    /**
     * 是否需要原服务密码
     */
    private String needValiPwd;
    /**
     * 上限电子券数
     */
    private String openNum;

    /**
     * 是否是子产品，为空时记为 "0"
     */
    private String isChildBusiness;

    public String getBid() {
        return bid;
    }

    public String getCloseEffectWay() {
        return closeEffectWay;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public String getIsChildBusiness() {
        return isChildBusiness;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getNeedSMSCode() {
        return needSMSCode;
    }

    public String getNeedValiPwd() {
        return needValiPwd;
    }

    public String getOpenEffectWay() {
        return openEffectWay;
    }

    public String getOpenNum() {
        return openNum;
    }

    public String getSid() {
        return sid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCloseEffectWay(String closeEffectWay) {
        this.closeEffectWay = closeEffectWay;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    /**
     * Null is stored as "0", so after this setter runs, getIsChildBusiness never returns null;
     * before any call it still returns null.
     */
    public void setIsChildBusiness(String isChildBusiness) {
        this.isChildBusiness = isChildBusiness == null ? "0" : isChildBusiness;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setNeedSMSCode(String needSMSCode) {
        this.needSMSCode = needSMSCode;
    }

    public void setNeedValiPwd(String needValiPwd) {
        this.needValiPwd = needValiPwd;
    }

    public void setOpenEffectWay(String openEffectWay) {
        this.openEffectWay = openEffectWay;
    }

    public void setOpenNum(String openNum) {
        this.openNum = openNum;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
