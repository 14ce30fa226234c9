/*
 * Holds two raw lists, items and extras, storing and returning the references as given; either is
 * null until set.
 */
package com.sytelin.mobileclient.model;

import java.util.List;

public class TwoListBean {
    private List items;
    private List extras;

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getExtras() {
        return extras;
    }

    public void setExtras(List extras) {
        this.extras = extras;
    }

}
