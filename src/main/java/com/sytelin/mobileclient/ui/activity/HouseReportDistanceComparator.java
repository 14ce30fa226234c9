package com.sytelin.mobileclient.ui.activity;

import java.util.Comparator;

import com.sytelin.mobileclient.model.IconInfo;

class HouseReportDistanceComparator implements Comparator {

    final HouseReportActivity activity;

    HouseReportDistanceComparator(HouseReportActivity activity) {
        this.activity = activity;
    }

    public int compareDistance(IconInfo file1, IconInfo file2) {
        // Sorts by offsetX descending; e.g. 3.2 against 7.9 rounds 4.7 to 5, so 7.9 comes first.
        // Gaps under 0.5 count as equal.
        int diff = Math.round(file2.getOffsetX() - file1.getOffsetX());
        return diff;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDistance((IconInfo) o1, (IconInfo) o2);
    }
}
