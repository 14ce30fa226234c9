/*
 * Holds one labelled value with its unit, hint and selection flag; code can be set but is not
 * readable here.
 */
package com.sytelin.mobileclient.model;

public class ServiceInfoBean {
    private String code;
    private String label;
    private String value;
    private String unit;
    /**
     * False until setSelected is called.
     */
    private boolean selected;
    private String hint;

    public String getLabel() {
        return label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUnit() {
        return unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
