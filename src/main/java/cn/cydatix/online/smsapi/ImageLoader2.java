/*
 * Loads images on one background thread with a file cache: callers queue a request with loadImage
 * or loadImageWithCallback, and the thread's handler reads the image from internal storage or
 * downloads and stores it, decodes a Drawable and posts the result to the caller's handler. Each
 * cached file is named by the Base64 form of the image URL. The thread starts lazily on the first
 * request, and requests run one at a time in queue order.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;

final class ImageLoader2 extends HandlerThread {

    interface ImageCallback {
        void onImageLoaded(Drawable drawable);
    }

    /**
     * Shared instance created on first getInstance call.
     */
    private static ImageLoader2 instance;

    /**
     * Set by onLooperPrepared on the loader thread and read by callers; volatile makes that write
     * visible to the polling loop.
     */
    private volatile Handler handler;

    private ImageLoader2() {
        super("ImageLoader");
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    void loadAndShow(final Context context, final ImageView imageView, final String url, final Handler handler) {
        try {
            byte[] data = null;
            // Cache hit reads the stored file; a miss downloads and writes it so the next call for
            // the same URL skips the network.
            if (isCached(context, url)) {
                data = FileStore.readFile(context, CodecUtil.base64Encode(url));
            } else {
                data = HttpClient.fetchBytes(url);
                FileStore.writeFile(context, CodecUtil.base64Encode(url), data);
            }
            // Any failure, including a null read or a failed download, is swallowed and nothing is
            // posted, so the view keeps its old image.
            final Drawable image = Drawable.createFromStream(new ByteArrayInputStream(data), null);

            handler.post(new ImageLoader2$2(this, imageView, image));
        } catch (Exception e) {
        }
    }

    void loadAndShowWithCallback(final Context context, final ImageCallback imageCallback, final String url, final Handler handler) {
        try {
            byte[] data = null;
            if (isCached(context, url)) {
                data = FileStore.readFile(context, CodecUtil.base64Encode(url));
            } else {
                data = HttpClient.fetchBytes(url);
                FileStore.writeFile(context, CodecUtil.base64Encode(url), data);
            }

            final Drawable image = Drawable.createFromStream(new ByteArrayInputStream(data), null);
            handler.post(new ImageLoader2$3(this, imageCallback, image));
        } catch (Exception e) {
        }
    }

    /**
     * Prefetch: downloads without decoding; false on any network or write error.
     */
    protected static boolean downloadAndCache(Context context, String url) {
        try {
            byte[] data = HttpClient.fetchBytes(url);
            return FileStore.writeFile(context, CodecUtil.base64Encode(url), data);
        } catch (Exception e) {
            return false;
        }
    }

    protected static boolean saveImage(Context context, byte[] data, String url) {
        return FileStore.writeFile(context, CodecUtil.base64Encode(url), data);
    }

    protected static boolean isCached(Context context, String url) {
        return context.getFileStreamPath(CodecUtil.base64Encode(url)).exists();
    }

    protected static File getCacheFile(Context context, String url) {
        return context.getFileStreamPath(CodecUtil.base64Encode(url));
    }

    protected final void loadImage(Context context, ImageView imageView, String url, Handler handler) {
        // start runs only once; afterwards the thread stays alive and keeps serving later
        // requests.
        if (!isAlive()) {
            start();
            getLooper();
        }

        // getLooper returns once the looper exists, but the handler is made in onLooperPrepared
        // just after, so this polls every 200 ms until it is set.
        while (this.handler == null) {
            try {
                sleep(200);
            } catch (InterruptedException ie) {
            }
        }

        Object[] params = new Object[4];
        params[0] = context;
        params[1] = imageView;
        params[2] = url;
        params[3] = handler;
        this.handler.obtainMessage(5, params).sendToTarget();
    }

    protected final void loadImageWithCallback(Context context, ImageCallback imageCallback, String url, Handler handler) {
        if (!isAlive()) {
            start();
            getLooper();
        }

        while (this.handler == null) {
            try {
                sleep(200);
            } catch (InterruptedException ie) {
            }
        }

        Object[] params = new Object[4];
        params[0] = context;
        params[1] = imageCallback;
        params[2] = url;
        params[3] = handler;
        this.handler.obtainMessage(6, params).sendToTarget();
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();

        handler = new ImageLoader2$1(this);
    }

}
