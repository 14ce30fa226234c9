/*
 * Message handler that runs on the loader's background looper and turns queued requests into image
 * loads.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageLoader2$1 extends Handler {
    final ImageLoader2 loader;

    ImageLoader2$1(ImageLoader2 loader) {
        super();
        this.loader = loader;
    }

    /**
     * Code 5 carries [context, ImageView, url, UI handler] and code 6 carries [context, callback,
     * url, UI handler], matching the arrays built by loadImage and loadImageWithCallback; other
     * codes are ignored.
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 5) {
            Object[] params = (Object[]) msg.obj;
            Context context = (Context) params[0];
            ImageView imageView = (ImageView) params[1];
            String url = (String) params[2];
            Handler handler = (Handler) params[3];
            // The load runs here on the background thread; only the final display is posted back.
            loader.loadAndShow(context, imageView, url, handler);
        } else if (msg.what == 6) {
            Object[] params = (Object[]) msg.obj;
            Context context = (Context) params[0];
            ImageLoader2.ImageCallback imageCallback = (ImageLoader2.ImageCallback) params[1];
            String url = (String) params[2];
            Handler handler = (Handler) params[3];
            loader.loadAndShowWithCallback(context, imageCallback, url, handler);
        }
    }
}
