/*
 * Holds one usage line of a package: unit, name, total, left and used, each a String with a getter
 * and setter. Because the amounts are Strings, callers must parse them to compare or add them, and
 * nothing here checks that left plus used equals total.
 */
package com.sytelin.mobileclient.model;

/**
 * 取得某一套餐的状态详情的实体类
 */
public class PkgBalanceDetail {
    /**
     * 单位
     */
    private String unit;
    /**
     * 名称
     */
    private String name;
    /**
     * 使用上限
     */
    private String total;
    /**
     * 剩余量
     */
    private String left;
    /**
     * 已使用量
     */
    private String used;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    @Override
    public String toString() {
        // The label reads PkgBalanceDetailEntity, not the class name.
        return "PkgBalanceDetailEntity [unit=" + unit + ", name=" + name + ", total=" + total + ", left=" + left + ", used=" + used + "]";
    }

}
