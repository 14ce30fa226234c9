package com.sytelin.mobileclient.ui.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share sends: title, text, image and link, with the id, type and the page's callback that
 * the share result is reported to. Passed between screens as the "share_bean" extra.
 */
public class ShareBean implements Parcelable {
	public static final Parcelable.Creator<ShareBean> CREATOR = new ShareBeanCreator();

	private String id;
	private String content;
	private String imageUrl;
	private String type;
	private String callBack;
	private String url;
	private String title;

	public ShareBean() {
	}

	public ShareBean(String id, String content, String imageUrl, String type, String callBack,
			String url, String title) {
		this.id = id;
		this.content = content;
		this.imageUrl = imageUrl;
		this.type = type;
		this.callBack = callBack;
		this.url = url;
		this.title = title;
	}

	ShareBean(Parcel in) {
		this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(content);
		dest.writeString(imageUrl);
		dest.writeString(type);
		dest.writeString(callBack);
		dest.writeString(url);
		dest.writeString(title);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCallBack() {
		return callBack;
	}

	public void setCallBack(String callBack) {
		this.callBack = callBack;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
