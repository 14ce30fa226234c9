package com.sytelin.mobileclient.model;

/**
 * 详单的一列：prop 是每行数据里的键，title 是表头文字
 */
public class ChargeTitle {

    private String prop;
    private String title;

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getKey() {
        return prop;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
