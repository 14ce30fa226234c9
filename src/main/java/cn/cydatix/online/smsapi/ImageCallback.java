package cn.cydatix.online.smsapi;

import android.graphics.drawable.Drawable;

interface ImageCallback {
    void onImageLoaded(Drawable drawable);
}
