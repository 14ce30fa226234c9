package com.sytelin.mobileclient.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages of one flow type (2 national, 3 provincial, 4 directed, 5 time-limited, 6 expiring)
 * under the type's name.
 */
public class PackageGroup {
    private int type;
    private String typeName;
    private boolean showMore;
    private List<PackageItem> items = new ArrayList<PackageItem>();

    public int getFlowType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean getShowMore() {
        return showMore;
    }

    public List<PackageItem> getItems() {
        return items;
    }

    public void addItem(PackageItem item) {
        items.add(item);
    }
}
