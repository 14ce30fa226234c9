/*
 * Holds a package name that is set through its only setter and read back only through toString.
 */
package com.sytelin.mobileclient.model;

/**
 * 取得当前套餐余额
 */
public class PkgBalance {

    /**
     * 套餐名称
     */
    private String pkgName;

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public String toString() {
        return "PkgBalanceEntity [pkgName=" + pkgName + "]";
    }

}
