package com.sytelin.mobileclient.model;

/**
 * The my-centre picture answer: whether there is one, its image and its link.
 */
public class PushMessage {
    private String isHave;
    private String imgUrl;
    private String imgHref;

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgHref(String imgHref) {
        this.imgHref = imgHref;
    }
}
