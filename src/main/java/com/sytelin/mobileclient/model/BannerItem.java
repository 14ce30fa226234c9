package com.sytelin.mobileclient.model;

/**
 * A banner of the home page or the flow manager page: its image, where a tap goes (type is the UrlRouter jump type) and whether that needs login.
 */
public class BannerItem {
    private int id;
    private String img;
    private String url;
    private boolean needLogin;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
