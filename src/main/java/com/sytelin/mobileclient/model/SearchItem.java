package com.sytelin.mobileclient.model;

/**
 * One search result or hot word.
 */
public class SearchItem {
    private String sid;
    private String model;
    private String imageUrl;
    private String name;
    private String action;
    private String type;
    private String url;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
