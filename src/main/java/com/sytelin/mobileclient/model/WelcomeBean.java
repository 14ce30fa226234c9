/*
 * Carries a welcome entry (id, image, link, title and end time) and can be passed in a Parcel.
 * writeToParcel and the Parcel constructor must use the same order: id, image, url, then the end
 * time as a yyyyMMddHHmmss string. title is not written, so an unparcelled instance has a null
 * title.
 */
package com.sytelin.mobileclient.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WelcomeBean implements Parcelable {
    private int id;
    private String image;
    /**
     * Defaults to the moment of construction, and that default remains after unparcelling when the
     * written string is empty or cannot be parsed.
     */
    private Date endTime = new Date();
    private String url;
    private String title;

    public WelcomeBean() {

    }

    public WelcomeBean(Parcel in) {
        id = in.readInt();
        image = in.readString();
        url = in.readString();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Parse errors are swallowed, which leaves the default end time in place.
        try {
            String endtime = in.readString();
            if (!TextUtils.isEmpty(endtime))
                endTime = format.parse(endtime);
        } catch (Exception e) {

        }

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getImage() {
        return image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {

        return "WelcomeBean [" + "id=" + id + ", image=" + image + ", endTime=" + endTime + ", url=" + url + "]";
    }

    public static final Parcelable.Creator CREATOR = new WelcomeBeanCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(image);
        dest.writeString(url);

        // A null endTime is written as an empty string, and the reader turns that into the current
        // time rather than null; a non-null time loses its milliseconds because the pattern stops
        // at seconds.
        String endtime = "";

        if (endTime != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            endtime = format.format(endTime);
        }
        dest.writeString(endtime);
    }

}
