/*
 * Loads a whole asset file into a byte array by copying the asset stream in 1 KB chunks into a
 * ByteArrayOutputStream. An empty or null name, a missing asset or a read error gives null, and
 * whichever streams were opened are closed in finally.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 从Asset文件中读取byte[]
 * @product SMSapi
 */
final class AssetReader {
	
	/**
	 * 从asset文件中读取
	 * @param fileName asset文件名
	 */
	@SuppressWarnings("resource")
	protected static byte[] readAsset(Context context, String fileName) {
		byte[] bytes = null;
		if (!TextUtils.isEmpty(fileName)) {
			InputStream in = null;
			ByteArrayOutputStream bos = null;
			try {
				in = context.getAssets().open(fileName);
				bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int size = 0;
				while ((size = in.read(buf)) > 0) {
					bos.write(buf, 0, size);
				}
				// bytes is assigned only after the full copy, so a failure mid-read leaves it
				// null.
				bytes = bos.toByteArray();
			} catch (Exception e) {
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (bos != null) {
						bos.close();
					}
				} catch (Exception e) {
				}
			}
		}
		return bytes;
	}

}
