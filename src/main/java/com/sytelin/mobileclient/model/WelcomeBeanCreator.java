package com.sytelin.mobileclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of WelcomeBean.
 */
public class WelcomeBeanCreator implements Parcelable.Creator {

    @Override
    public WelcomeBean createFromParcel(Parcel source) {
        return new WelcomeBean(source);
    }

    @Override
    public WelcomeBean[] newArray(int size) {
        return new WelcomeBean[size];
    }
}
