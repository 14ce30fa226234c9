/*
 * Runnable posted to the caller's handler so the callback receives the decoded drawable on that
 * handler's thread rather than the loader thread.
 */
package cn.cydatix.online.smsapi;

import android.graphics.drawable.Drawable;

final class ImageLoader2$3 implements Runnable {
    final ImageLoader2 loader;
    final ImageLoader2.ImageCallback callback;
    final Drawable drawable;

    ImageLoader2$3(ImageLoader2 loader, ImageLoader2.ImageCallback callback, Drawable drawable) {
        this.loader = loader;
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        callback.onImageLoaded(drawable);
    }
}
