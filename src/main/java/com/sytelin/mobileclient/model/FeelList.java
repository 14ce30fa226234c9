package com.sytelin.mobileclient.model;

import java.util.List;
import java.util.Map;

/**
 * 详单：列标题（ChargeTitle）和每行按列属性取值的数据（FeelListResolver 填充）
 */
public class FeelList {

    private List<ChargeTitle> titles;
    private List<Map<String, String>> items;

    public void setTitles(List<ChargeTitle> titles) {
        this.titles = titles;
    }

    public List<ChargeTitle> getSummaryList() {
        return titles;
    }

    public void setItems(List<Map<String, String>> items) {
        this.items = items;
    }

    public List<Map<String, String>> getDetailList() {
        return items;
    }
}
