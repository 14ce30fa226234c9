package com.sytelin.mobileclient.model;

import android.graphics.drawable.Drawable;

/**
 * One app's traffic in one second of the flow monitor: its package, icon and name, the amount
 * (e.g. "12KB"), whether it was received or sent, and the length of the sample in seconds.
 */
public class AppTrafficInfo {
    private String packageName;
    private Drawable icon;
    private String name;
    private int type;
    private String traffic;
    private boolean received;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
