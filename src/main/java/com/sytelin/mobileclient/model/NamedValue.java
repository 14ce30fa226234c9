/*
 * Holds an id, a name and a value; the id can be set but has no getter here.
 */
package com.sytelin.mobileclient.model;

public class NamedValue {

    private int id;
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
