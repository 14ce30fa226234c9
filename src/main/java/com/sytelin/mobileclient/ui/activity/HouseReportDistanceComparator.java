package com.sytelin.mobileclient.ui.activity;

import java.util.Comparator;

import com.sytelin.mobileclient.model.IconInfo;

class HouseReportDistanceComparator implements Comparator {

    final HouseReportActivity activity;

    HouseReportDistanceComparator(HouseReportActivity activity) {
        this.activity = activity;
    }

    public int compareDistance(IconInfo file1, IconInfo file2) {
        // Sorts by offsetX descending; e.g. 3.2 against 7.9, so 7.9 comes first.
        // Only equal offsets count as equal.
        int diff = Float.compare(file2.getOffsetX(), file1.getOffsetX());
        return diff;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDistance((IconInfo) o1, (IconInfo) o2);
    }
}
