package com.sytelin.mobileclient.model;

/**
 * A soft-update answer: the apk address, its text and the update type (1 none).
 */
public class UpdateInfo {
    private String apkUrl;
    private String type;
    private String updateInfo;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUrl() {
        return apkUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return type;
    }

    public String getUpdateType() {
        return type;
    }

    public String getUpgradeFlag() {
        return type;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getContent() {
        return updateInfo;
    }
}
