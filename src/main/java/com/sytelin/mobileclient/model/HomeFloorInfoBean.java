/*
 * Holds one entry of a home-page floor: ids, jump value, image, price, name, text, link and a
 * login flag. Most fields have accessors, but typeId and sort have only setters and are read back
 * solely by toString. position is a public field that toString leaves out.
 */
package com.sytelin.mobileclient.model;

/**
 * 首页中，福利专区，热点推荐，模块中具体条目
 *
 */
public class HomeFloorInfoBean {
    private int id;
    private int typeId;
    private int jump;
    private String imgUrl;
    private String price;
    private String name;
    private String context;
    private String url;
    private boolean needLogin;
    private int sort;
    /**
     * Has no accessors, so callers read and write it directly; it starts at 0.
     */
    public int position;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getPrice() {
        return price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Prints every field except position; the keys imgurl and isNeedLogin differ from the
        // field names.
        return "HomeFloorInfoBean [id=" + id + ", imgurl=" + imgUrl + ", isNeedLogin=" + needLogin + ", typeId=" + typeId + ", price="
                + price + ", jump=" + jump + ", sort=" + sort + ", name=" + name + ", context=" + context + ", url=" + url + "]";
    }
}
