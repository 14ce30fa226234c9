/*
 * Holds one device contact: its provider id, its display name and the list of normalized phone
 * numbers that ContactUtils appends through getPhones.
 */
package com.sytelin.mobileclient.ui.activity.contract.model;

import java.util.ArrayList;
import java.util.List;

public class ContactInfo {
    private String contactId;
    private String name;

    /**
     * Created empty for each instance and returned by reference, so callers add numbers directly
     * to this list.
     */
    private List phones = new ArrayList();

    public ContactInfo() {

    }

    public String getName() {
        return name;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public List getPhones() {
        return phones;
    }

    public void setName(String name) {
        this.name = name;
    }
}
