/*
 * Serializable value holder for one item record: an int yid plus nullable name, description, sort,
 * icon, version and a_usable fields, set through constructors or setters and returned unchanged by
 * getters.
 */
package com.sytelin.mobileclient.db.dao;

import java.io.Serializable;

public class ItemInfo implements Serializable {
    /**
     * Differs from the BrandInfo value only in the last digit; each class keeps its own value for
     * serialization compatibility.
     */
    private static final long serialVersionUID = -6919461967497580381L;

    /**
     * Primitive id defaults to 0, while the Integer fields default to null.
     */
    private int yid;
	private String yName;
	private String yDes;
	private Integer ySort;
	private String yIcon;
	
	private Integer version;
	private Integer a_usable;

	public ItemInfo() {
	}

	public ItemInfo(int yid) {
		this.yid = yid;
	}

	public ItemInfo(int yid, String yName, String yDes, Integer ySort,
			String yIcon, Integer version, Integer a_usable) {
		this.yid = yid;
		this.yName = yName;
		this.yDes = yDes;
		this.ySort = ySort;
		this.yIcon = yIcon;
		this.version = version;
		this.a_usable = a_usable;
	}

	public Integer getA_usable() {
		return a_usable;
	}

	public Integer getVersion() {
		return version;
	}

	public String getYDes() {
		return yDes;
	}

	public String getYIcon() {
		return yIcon;
	}

	public String getYName() {
		return yName;
	}

	public Integer getYSort() {
		return ySort;
	}

	public int getYid() {
		return yid;
	}

	public void setA_usable(Integer a_usable) {
		this.a_usable = a_usable;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setYDes(String yDes) {
		this.yDes = yDes;
	}

	public void setYIcon(String yIcon) {
		this.yIcon = yIcon;
	}

	public void setYName(String yName) {
		this.yName = yName;
	}

	public void setYSort(Integer ySort) {
		this.ySort = ySort;
	}

	public void setYid(int yid) {
		this.yid = yid;
	}


}
