/*
 * Serializable value holder for one brand record: an int bid plus String and Integer fields. The
 * fields are filled either all at once through the full constructor or one by one through setters.
 * Getters return each stored value unchanged. No method checks or converts its input, so null
 * strings and null Integers pass straight through.
 */
package com.sytelin.mobileclient.db.dao;

import java.io.Serializable;

public class BrandInfo implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized BrandInfo objects fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -6919461967497580382L;

	/**
	 * Primitive, so it reads 0 rather than null when never set, unlike the Integer fields below.
	 */
	private int bid;
	private String sid;
	private String bName;
	private String bImage;
	private String bDes;
	private String bIntroduce;
	private String bRate;
	private String bEffect;
	private String ptlName;
	private String vName;
	private String bType;
	private String brand;
	private String city;
	private Integer fbfid;
	private Integer bSort;
	private Integer bSort1;
	private Integer bSort2;
	private Integer bSort3;
	
	/**
	 * Boxed Integer like the sort fields: it stays null until set, so unboxing the getter result
	 * of an unset value into an int throws a NullPointerException.
	 */
	private Integer version;
	private Integer a_usable;

	/**
	 * Leaves every reference field null and bid at 0; values are then supplied through setters.
	 */
	public BrandInfo() {
	}

	/**
	 * Sets only bid; all other fields remain null.
	 */
	public BrandInfo(int bid) {
		this.bid = bid;
	}

	/**
	 * Copies all twenty arguments in declaration order. Many adjacent parameters share the type
	 * String or Integer, so swapping two of them at a call site still compiles and stores the
	 * values in the wrong fields.
	 */
	public BrandInfo(int bid, String sid, String bName, String bImage,
			String bDes, String bIntroduce, String bRate, String bEffect,
			String ptlName, String vName, String bType, String brand,
			String city, Integer fbfid, Integer bSort, Integer bSort1,
			Integer bSort2, Integer bSort3, Integer version, Integer a_usable) {
		this.bid = bid;
		this.sid = sid;
		this.bName = bName;
		this.bImage = bImage;
		this.bDes = bDes;
		this.bIntroduce = bIntroduce;
		this.bRate = bRate;
		this.bEffect = bEffect;
		this.ptlName = ptlName;
		this.vName = vName;
		this.bType = bType;
		this.brand = brand;
		this.city = city;
		this.fbfid = fbfid;
		this.bSort = bSort;
		this.bSort1 = bSort1;
		this.bSort2 = bSort2;
		this.bSort3 = bSort3;
		this.version = version;
		this.a_usable = a_usable;
	}

	public Integer getA_usable() {
		return a_usable;
	}

	public String getBDes() {
		return bDes;
	}

	public String getBEffect() {
		return bEffect;
	}

	public String getBImage() {
		return bImage;
	}

	public String getBIntroduce() {
		return bIntroduce;
	}

	public String getBName() {
		return bName;
	}

	public String getBRate() {
		return bRate;
	}

	public Integer getBSort() {
		return bSort;
	}

	public Integer getBSort1() {
		return bSort1;
	}

	public Integer getBSort2() {
		return bSort2;
	}

	public Integer getBSort3() {
		return bSort3;
	}

	public String getBType() {
		return bType;
	}

	public int getBid() {
		return bid;
	}

	public String getBrand() {
		return brand;
	}

	public String getCity() {
		return city;
	}

	public Integer getFbfid() {
		return fbfid;
	}

	public String getPtlName() {
		return ptlName;
	}

	public String getSid() {
		return sid;
	}

	public String getVName() {
		return vName;
	}

	public Integer getVersion() {
		return version;
	}

	public void setA_usable(Integer a_usable) {
		this.a_usable = a_usable;
	}

	public void setBDes(String bDes) {
		this.bDes = bDes;
	}

	public void setBEffect(String bEffect) {
		this.bEffect = bEffect;
	}

	public void setBImage(String bImage) {
		this.bImage = bImage;
	}

	public void setBIntroduce(String bIntroduce) {
		this.bIntroduce = bIntroduce;
	}

	public void setBName(String bName) {
		this.bName = bName;
	}

	public void setBRate(String bRate) {
		this.bRate = bRate;
	}

	public void setBSort(Integer bSort) {
		this.bSort = bSort;
	}

	public void setBSort1(Integer bSort1) {
		this.bSort1 = bSort1;
	}

	public void setBSort2(Integer bSort2) {
		this.bSort2 = bSort2;
	}

	public void setBSort3(Integer bSort3) {
		this.bSort3 = bSort3;
	}

	public void setBType(String bType) {
		this.bType = bType;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFbfid(Integer fbfid) {
		this.fbfid = fbfid;
	}

	public void setPtlName(String ptlName) {
		this.ptlName = ptlName;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setVName(String vName) {
		this.vName = vName;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}


}
