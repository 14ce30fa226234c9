package com.sytelin.mobileclient.model;

/**
 * 月详单中的一类账单：name 显示，type 作为详单查询类型
 */
public class BillItem {

    private String type;
    private String name;
    private String category;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getQueryType() {
        return type;
    }
}
