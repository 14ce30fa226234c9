/*
 * Keeps app settings in two private SharedPreferences files opened through the MainApplication
 * instance. "sys_config" holds the version code, the token id, two cookies and per-version
 * first-launch flags, and "configure" holds the welcome picture's resource id and WelcomeBean
 * fields. Each save commits synchronously, and each getter falls back to a default when its key
 * was never written or was cleared.
 */
package com.sytelin.mobileclient.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.model.WelcomeBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppPrefs {

    private static AppPrefs instance = null;

    private AppPrefs() {

    }

    /**
     * Synchronized so two threads that call it first at the same moment cannot each create an
     * instance.
     */
    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    /**
     * Looked up on every call, so MainApplication.getInstance() must already be set whenever any
     * getter or setter runs.
     */
    private SharedPreferences getSysConfigPrefs() {
        return MainApplication.getInstance().getSharedPreferences("sys_config", Context.MODE_PRIVATE);
    }

    private SharedPreferences getConfigPrefs() {
        return MainApplication.getInstance().getSharedPreferences("configure", Context.MODE_PRIVATE);
    }

    /**
     * Writes the resource id and every bean field through one editor, so a single commit stores
     * them together; welbean must not be null. The bean's title goes under the residenceTime key,
     * and getWelcomePic reads it back from there as the title.
     */
    public void saveWelcomePic(int imageId, WelcomeBean welbean) {
        SharedPreferences.Editor editor = this.getConfigPrefs().edit();
        editor.putInt("wel_pic_url", imageId);

        editor.putInt("wel_pic_bean_id", welbean.getId());
        editor.putString("wel_pic_bean_image", welbean.getImage());
        editor.putString("wel_pic_bean_url", welbean.getUrl());
        editor.putString("wel_pic_bean_residenceTime", welbean.getTitle());
        // A missing end time is saved as an empty string, which getWelcomePic reads as no end
        // time.
        if (welbean.getEndTime() != null) {
            // getWelcomePic parses with the same pattern, so changing it on one side alone would
            // make saved end times unreadable.
            SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateString = formater.format(welbean.getEndTime());
            editor.putString("wel_pic_bean_endTime", dateString);
        } else {
            editor.putString("wel_pic_bean_endTime", "");
        }
        editor.commit();
    }

    /**
     * Removes exactly the keys that saveWelcomePic writes, so afterwards getWelcomePicUrl returns
     * -1 and getWelcomePic returns a bean with id -1 and empty strings.
     */
    public void clearWelcomePic() {
        SharedPreferences.Editor editor = this.getConfigPrefs().edit();
        editor.remove("wel_pic_url");

        editor.remove("wel_pic_bean_id");
        editor.remove("wel_pic_bean_image");
        editor.remove("wel_pic_bean_url");
        editor.remove("wel_pic_bean_endTime");
        editor.remove("wel_pic_bean_residenceTime");
        editor.commit();
    }

    /**
     * 获得默认欢迎界面的图片资源id
     */
    public int getWelcomePicUrl() {
        return this.getConfigPrefs().getInt("wel_pic_url", -1);
    }

    /**
     * Returns a new bean even when nothing was saved; an id of -1 tells callers that case apart.
     */
    public WelcomeBean getWelcomePic() {
        SharedPreferences configs = this.getConfigPrefs();
        WelcomeBean welbean = new WelcomeBean();
        welbean.setId(configs.getInt("wel_pic_bean_id", -1));
        welbean.setImage(configs.getString("wel_pic_bean_image", ""));
        welbean.setUrl(configs.getString("wel_pic_bean_url", ""));
        welbean.setTitle(configs.getString("wel_pic_bean_residenceTime", ""));
        String strendtime = configs.getString("wel_pic_bean_endTime", "");
        // An empty or unparseable end time leaves the bean's end time unset instead of failing the
        // whole read.
        try {
            if (!TextUtils.isEmpty(strendtime)) {
                SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = formater.parse(strendtime);
                welbean.setEndTime(date);
            }
        } catch (Exception e) {
        }
        return welbean;
    }

    public void saveApkVersionCode(int versionCode) {
        this.getSysConfigPrefs().edit().putInt("apk_version_code", versionCode).commit();
    }

    public int getApkVersionCode() {
        return this.getSysConfigPrefs().getInt("apk_version_code", 0);
    }

    public void saveTokenId(String tokenid) {
        // A null value is ignored and the stored token stays, so this method cannot clear it; the
        // two cookie setters below follow the same pattern.
        if (tokenid == null) {
            return;
        }
        SharedPreferences sharedPref = this.getSysConfigPrefs();
        if (sharedPref == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("tokenId", tokenid);
        editor.commit();
    }

    public void saveSsoCookie(String tokenid) {
        if (tokenid == null) {
            return;
        }
        SharedPreferences sharedPref = this.getSysConfigPrefs();
        if (sharedPref == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("SSOCookie", tokenid);
        editor.commit();
    }

    public void saveMianCookie(String tokenid) {
        if (tokenid == null) {
            return;
        }
        SharedPreferences sharedPref = this.getSysConfigPrefs();
        if (sharedPref == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("mianCookie", tokenid);
        editor.commit();
    }


    public String getTokenId() {
        String value = null;
        SharedPreferences sharedPref = this.getSysConfigPrefs();
        if (sharedPref != null) {
            value = sharedPref.getString("tokenId", null);
        }
        return value;
    }

    public String getSsoCookie() {
        String value = null;
        SharedPreferences sharedPref = this.getSysConfigPrefs();
        if (sharedPref != null) {
            value = sharedPref.getString("SSOCookie", null);
        }
        return value;
    }

    public String getMianCookie() {
        String value = null;
        SharedPreferences sharedPref = this.getSysConfigPrefs();
        if (sharedPref != null) {
            value = sharedPref.getString("mianCookie", null);
        }
        return value;
    }

    /**
     * The key is the current version name followed by first_launcher, so each app version keeps
     * its own flag.
     */
    public void saveFirstLaunch(boolean launch) {
        this.getSysConfigPrefs().edit().putBoolean(MainApplication.getInstance().getVersionName() + "first_launcher", launch).commit();
    }


    /**
     * Defaults to true, so every version counts as a first launch until saveFirstLaunch stores a
     * value for it.
     */
    public boolean isFirstLaunch() {
        return this.getSysConfigPrefs().getBoolean(MainApplication.getInstance().getVersionName() + "first_launcher", true);
    }

}
