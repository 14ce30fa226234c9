/*
 * Parcelable.Creator that rebuilds a ShareBean through its Parcel constructor and makes empty
 * ShareBean arrays of a requested size.
 */
package com.sytelin.mobileclient.ui.share;

import android.os.Parcel;
import android.os.Parcelable;

class ShareBeanCreator implements Parcelable.Creator<ShareBean> {

	@Override
	public ShareBean createFromParcel(Parcel in) {
		return new ShareBean(in);

	}

	@Override
	public ShareBean[] newArray(int size) {
		return new ShareBean[size];
	}

}
