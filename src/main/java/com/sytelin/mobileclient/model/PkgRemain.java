/*
 * Groups a fetch time with a list of package balances and a map of balance details. Both
 * collections start empty, but the setters replace them with whatever is passed, including null.
 */
package com.sytelin.mobileclient.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 剩余总量
 * 
 */

public class PkgRemain {
    /**
     * 取得信息的时间
     */
    private String feelTime;
    /**
     * 获得当前套餐余额
     */
    private List pkgBalances = new ArrayList();
    /**
     * 取得某一套餐的状态详情
     */
    private Map pkgBalanceDetails = new HashMap();

    public String getFeelTime() {
        return feelTime;
    }

    public void setFeelTime(String feeltime) {
        this.feelTime = feeltime;
    }

    public void setPkgBalances(List balances) {
        this.pkgBalances = balances;
    }

    public void setPkgBalanceDetails(Map details) {
        this.pkgBalanceDetails = details;
    }

    public Map getPkgBalanceDetails() {
        // Holds the lock on the current map only while returning it, so the caller gets the live
        // map and later access happens outside this lock. If setPkgBalanceDetails was given null,
        // entering synchronized throws NullPointerException.
        synchronized (pkgBalanceDetails) {
            return pkgBalanceDetails;
        }
    }

    @Override
    public String toString() {
        return "PkgRemainEntity [feelTime=" + feelTime + ", mListPkgBalance=" + pkgBalances + ", mListPkgBalanceDetail="
                + pkgBalanceDetails + "]";
    }

}
