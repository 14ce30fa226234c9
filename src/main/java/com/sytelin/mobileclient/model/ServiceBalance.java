/*
 * Holds a user's service balance figures as Strings: balance, points, used package, used time,
 * current-month charge and a start level. Values are stored exactly as given, so units and
 * formatting come from whoever sets them.
 */
package com.sytelin.mobileclient.model;

/**
 * 用户服务余额实体类，用于存储余额请求返回的数据
 */
public class ServiceBalance {
    /** 可用余额 */
    private String balance;
    /** 可用积分 */
    private String score;
    /** 已用套餐 */
    private String usedFlow;
    /** 已用时长 */
    private String usedAge;
    /** 当月费用 */
    private String currentMonth;
    /**
     * No method of this class assigns or returns startLevel; only toString reads it, so it prints
     * null unless set elsewhere.
     */
    private String startLevel;

    /**
     * 可用余额
     */
    public String getBalance() {
        return balance;
    }

    /**
     * 设置可用余额
     * 
     * @param balance
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * 取得积分
     */
    public String getScore() {
        return score;
    }

    /**
     * 设置积分
     * 
     * @param score
     */
    public void setScore(String score) {
        this.score = score;
    }

    /**
     * 已用套餐
     */
    public String getUsedFlow() {
        return usedFlow;
    }

    /**
     * 设置已用套餐
     * 
     * @param usedFlow
     */
    public void setUsedFlow(String usedFlow) {
        this.usedFlow = usedFlow;
    }

    /**
     * 已用时长
     */
    public String getUsedAge() {
        return usedAge;
    }

    /**
     * 设置用时长
     * 
     * @param usedAge
     */
    public void setUsedAge(String usedAge) {
        this.usedAge = usedAge;
    }

    /**
     * 当月费用
     */
    public String getCurrentMonth() {
        return currentMonth;
    }

    /**
     * 设置当月费用
     * 
     * @param currentMonth
     */
    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    @Override
    public String toString() {
        // Puts startLevel first and separates fields with runs of = characters; the keys, such as
        // scroce and usedflow, differ from the field names.
        return "=====startlevel =" + startLevel + "==================balance=" + balance + //

                " scroce=  " + score + //
                "  usedflow===" + usedFlow + //
                "========usedage==" + usedAge + //
                "=============currmonth=" + currentMonth;
    }

}
