package com.sytelin.mobileclient.model;

/**
 * One package of a group: its name, used and total flow, and the date it can be used until.
 */
public class PackageItem {
    private String pkgName;
    private String used;
    private String total;
    private String useableDate;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getName() {
        return pkgName;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getLimit() {
        return useableDate;
    }

    public String getUseableDate() {
        return useableDate;
    }

    public void setUseableDate(String useableDate) {
        this.useableDate = useableDate;
    }
}
