package com.sytelin.mobileclient.ui.activity.contract.model;

/**
 * A number the page asks the picker to show selected.
 */
public class PresetNumber {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
