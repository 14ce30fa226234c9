/*
 * Plain value holder for a generic record: a long id plus nullable descriptive, layout and
 * ordering fields, filled through the full constructor or setters. Most getters return the stored
 * value as is. getLevel, getStatus, getWidth and getHeight replace null with 0, while getFlag,
 * getPosition, getRank, getPriority and getWeight can return null.
 */
package com.sytelin.mobileclient.db.dao;

public class RecordInfo {

	/**
	 * Primitive, so an object built with the no-arg constructor has id 0.
	 */
	private long id;
	private String name;			//名称
	private String code;			//序号
	private Integer level;			//级别
	private String title;			//标题
	private String detail;			//详情
	private Integer status;			//状态
	private Integer flag;			//标识
	private Integer position;		//位置
	private Integer rank;			//排序
	private String url;				//访问地址
	private String icon;			//图标
	private String label;			//标签
	private Integer width;			//宽
	private Integer height;			//高
	private String tag;				//标记
	private Integer priority;		//优先级
	private Integer weight;			//权重
	
	public RecordInfo(){}

	/**
	 * Assigns the eighteen arguments in field order; parameters of the same type are easy to swap
	 * at a call site without a compile error.
	 */
	public RecordInfo(long id, String name, String code, Integer level,
			String title, String detail, Integer status, Integer flag,
			Integer position, Integer rank, String url, String icon,
			String label, Integer width, Integer height, String tag,
			Integer priority, Integer weight) {
		super();
		this.id = id;
		this.name = name;
		this.code = code;
		this.level = level;
		this.title = title;
		this.detail = detail;
		this.status = status;
		this.flag = flag;
		this.position = position;
		this.rank = rank;
		this.url = url;
		this.icon = icon;
		this.label = label;
		this.width = width;
		this.height = height;
		this.tag = tag;
		this.priority = priority;
		this.weight = weight;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getLevel() {
		// Returns 0 for an unset level, for example after the no-arg constructor, while keeping
		// the Integer return type.
		return level == null ? 0 : level;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTitle() {
		return title;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDetail() {
		return detail;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getStatus() {
		// Returns int and substitutes 0 for null, so the unboxing cannot throw.
		return status == null ? 0 : status;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Integer getPosition() {
		return position;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public Integer getRank() {
		return rank;
	}

	public String getUrl() {
		return url;
	}

	public String getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public int getWidth() {
		// Like getHeight, yields 0 for an unset value, so a record with no size set reads as 0 by
		// 0.
		return width == null ? 0 : width;
	}

	public int getHeight() {
		return height == null ? 0 : height;
	}

	public String getTag() {
		return tag;
	}

	public Integer getPriority() {
		return priority;
	}

	public Integer getWeight() {
		return weight;
	}
}
