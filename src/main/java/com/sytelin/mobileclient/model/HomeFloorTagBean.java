/*
 * Holds the header of a home-page floor: type id, image, link, login flag and jump count, with
 * desc and sort appearing only in toString.
 */
package com.sytelin.mobileclient.model;

/**
 * 首页中，福利专区、热点推荐等条目
 *
 */
public class HomeFloorTagBean {

    private int typeId;
    private String imgUrl;
    /**
     * No method of this class assigns desc or sort, so toString shows null and 0 for them unless
     * they are set elsewhere.
     */
    private String desc;
    private int sort;
    private String url;
    private boolean needLogin;
    /**
     * Defaults to 1 rather than 0 unless setJumps is called.
     */
    private int jumps = 1;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public int getJumps() {
        return jumps;
    }

    public void setJumps(int jumps) {
        this.jumps = jumps;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "HomefloortagBean [typeId=" + typeId + ", imgurl=" + imgUrl + ", desc=" + desc + ", sort=" + sort + ", url=" + url
                + ", isNeedLogin=" + needLogin + ", f_jumps=" + jumps + "]";
    }
}
