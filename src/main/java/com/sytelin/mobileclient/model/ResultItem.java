package com.sytelin.mobileclient.model;

/**
 * A phone-segment data file: its address and version.
 */
public class ResultItem {
    private String url;
    private String version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
