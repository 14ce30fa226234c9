package com.sytelin.mobileclient.ui.activity.contract;

/**
 * One phone row of the pickers: the contact's name, the number and the index letter.
 */
public class ContactItem {
	private String name;
	private String phone;
	private String sortKey;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
