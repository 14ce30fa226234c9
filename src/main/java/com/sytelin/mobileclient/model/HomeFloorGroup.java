/*
 * Pairs one HomeFloorTagBean header with a raw List of floor entries; the setter keeps the list
 * reference it is given.
 */
package com.sytelin.mobileclient.model;

import java.util.List;

/**
 * 福利专区，热点推荐等
 *
 */
public class HomeFloorGroup {

    private HomeFloorTagBean tag;
    private List floors;

    public HomeFloorTagBean getTag() {
        return tag;
    }

    public void setTag(HomeFloorTagBean tag) {
        this.tag = tag;
    }

    public void setFloors(List floors) {
        this.floors = floors;
    }

    public List getFloors() {
        return floors;
    }

}
