/*
 * Holds one promotion entry as Strings: id, title, short description, thumbnail address, detail
 * link and city. Title, description, image and link have getter and setter pairs; id and city can
 * only be set and are read back only by toString.
 */
package com.sytelin.mobileclient.model;

/**
 * 优惠活动内容
 */
public class PreferentialContent {
    /** 唯一标识 */
    private String id;
    /** 优惠活动标题 */
    private String actTitle;
    /** 优惠活动内容 */
    private String actShortDesc;
    /** 优惠活动缩略图图片地址 */
    private String actImageUrl;
    /** 优惠活动每条详情webview连接 */
    private String actUrl;
    /** 所属城市 */
    private String city;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获得优惠活动标题
     */
    public String getActTitle() {
        return actTitle;
    }

    /**
     * 设置优惠活动标题
     * 
     * @param actTitle
     */
    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    /**
     * 获得优惠活动内容
     */
    public String getActShortDesc() {
        return actShortDesc;
    }

    /**
     * 设置优惠活动内容
     * 
     * @param actShortDesc
     */
    public void setActShortDesc(String actShortDesc) {
        this.actShortDesc = actShortDesc;
    }

    /**
     * 获得优惠活动缩略图地址
     */
    public String getActImageUrl() {
        return actImageUrl;
    }

    /**
     * 设置优惠活动缩略图地址
     * 
     * @param actImageUrl
     */
    public void setActImageUrl(String actImageUrl) {
        this.actImageUrl = actImageUrl;
    }

    /**
     * 获得优惠活动详情url
     */
    public String getActUrl() {
        return actUrl;
    }

    /**
     * 设置优惠活动详情url
     * 
     * @param actUrl
     */
    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    /**
     * 设置优惠活动所属城市
     * 
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        // Builds a single-line description; the trailing // markers only keep each field on its
        // own source line.
        return "PreferentialContentEntity ["//
                + "id=" + id //
                + ", actTitle=" + actTitle //
                + ", actShortDesc=" + actShortDesc //
                + ", actImageUrl=" + actImageUrl //
                + ", actUrl=" + actUrl //
                + ", city=" + city + "]";
    }

}
