/*
 * Runnable posted to the caller's handler so the decoded drawable is set on the ImageView on that
 * handler's thread rather than the loader thread.
 */
package cn.cydatix.online.smsapi;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageLoader2$2 implements Runnable {
    final ImageLoader2 loader;
    final ImageView imageView;
    final Drawable drawable;

    ImageLoader2$2(ImageLoader2 loader, ImageView imageView, Drawable drawable) {
        this.loader = loader;
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        imageView.setImageDrawable(drawable);
    }
}
