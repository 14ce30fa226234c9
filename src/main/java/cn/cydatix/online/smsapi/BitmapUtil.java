/*
 * Holds two bitmap helpers. One scales a bitmap evenly by a ratio through a Matrix, and returns
 * the source bitmap unchanged when memory runs out. The other decodes a byte array with
 * BitmapFactory and returns null for null input.
 */
package cn.cydatix.online.smsapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * @product SMSapi
 * Bitmap操作工具
 */
final class BitmapUtil {

	/**
	 * 按比例缩放bitmap
	 * @param srcBitmap bitmap
	 * @param ratio 缩放比例
	 * @return bitmap
	 */
	public static Bitmap scaleBitmap(Bitmap srcBitmap, float ratio) {
		// 内存不足时返回原图
		Bitmap targetBitmap = srcBitmap;
		if (srcBitmap != null) {
			try {
				int w = srcBitmap.getWidth();
				int h = srcBitmap.getHeight();
				Matrix matrix = new Matrix();
				// The same ratio is applied to both axes, so the aspect ratio is kept; for
				// example, a 200x100 bitmap with ratio 0.5 becomes 100x50.
				float scaleWidth = 1 * ratio;
				float scaleHeight = 1 * ratio;
				matrix.postScale(scaleWidth, scaleHeight);
				// The final true enables filtering, which smooths the scaled pixels.
				targetBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, w, h, matrix, true);
			} catch (OutOfMemoryError e) {
			}
		}
		return targetBitmap;
	}
	
	/**
	 * decode byte[] to bitmap
	 * @return bitmap
	 */
	public static Bitmap decodeBytes(byte[] bytes) {
		Bitmap bitmap = null;
		if (bytes != null) {
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return bitmap;
	}

}
