package com.sytelin.mobileclient.model;

/**
 * One flow figure of a package (remaining, total, unit, used); show marks whether it is highlighted.
 */
public class FlowDetail {
    private String remain;
    private String total;
    private String util;
    private String used;
    private boolean show;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUtil(String util) {
        this.util = util;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isHighlight() {
        return show;
    }
}
