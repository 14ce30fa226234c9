/*
 * Puts a loaded logo on the action bar scaled to a 32 dp width, or applies the default icon when
 * the loader delivers no image.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class LogoLoadCallback implements ImageLoader2.ImageCallback
{
    final LoadMessagesTask loadTask;

    LogoLoadCallback(LoadMessagesTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void onImageLoaded(Drawable image)
    {
        if (image != null)
        {
            // Example: if dp2px gives 96 and the image is 192 px wide, scale is 0.5.
            float scale = (float)(DensityUtil.dp2px(loadTask.activity, 32)) / image.getIntrinsicWidth();
            Context context = loadTask.activity;
            Bitmap bitmap;
            if (image instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) image).getBitmap();
            } else {
                bitmap = null;
            }
            // If scaleBitmap returns the same object the original drawable is kept; otherwise a
            // new bitmap is wrapped with the activity's resources, and a null one clears the icon.
            Bitmap scaledBitmap = BitmapUtil.scaleBitmap(bitmap, scale);
            //缩放后得到新图时替换原图
            if (scaledBitmap != bitmap) {
                if (scaledBitmap != null && context != null) {
                    image = new BitmapDrawable(context.getResources(), scaledBitmap);
                } else {
                    image = null;
                }
            }
            loadTask.activity.getActionBar().setIcon(image);
        }
        else
        {
            loadTask.activity.setDefaultIcon();
        }
    }
}
