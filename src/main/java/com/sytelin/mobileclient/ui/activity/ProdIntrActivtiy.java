/*
 * Shows a product-introduction page with a text holding the app version name plus " Beta", and a
 * QR code with a logo in its centre. onCreate binds the views, formats the text and calls
 * showQrCode. showQrCode decodes the logo resource and has createQrCode encode a fixed link into a
 * 400x400 ZXing matrix. It paints set modules black and clear ones white, copies a scaled logo
 * over the centre, and sets the bitmap as the image view's background. Encoding errors are printed
 * and leave the image view without a QR background.
 */
package com.sytelin.mobileclient.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class ProdIntrActivtiy extends BaseActivity implements TitleBarListener {
	
	/**
	 * Opaque ARGB black for set modules and opaque white for clear ones.
	 */
	int foreColor = 0xff000000;
	int backColor = 0xffffffff;

	// 标题栏
	private TitleWidget titleWidget;

	// 程序名和版本号
	private TextView addressText;

	// 二维码图片
	private ImageView qrImageView;
	
	// 将位图缩放为边长 ratio * 2 的正方形
	private Bitmap scaleBitmap(Bitmap origin, int ratio) {
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		// Target side is ratio * 2. Example: ratio 35 on a 140px logo gives 70 / 140 = 0.5 on each
		// axis.
		float scaleWidth = ((float) ratio * 2 / width);
		float scaleHeight = ((float) ratio * 2 / height);
		matrix.setScale(scaleWidth, scaleHeight);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				false);
		return newBM;
	}

	private Bitmap createQrCode(String contents, Bitmap logoBitmap) throws WriterException {

		// 中心logo缩放为70x70
		Bitmap logoBitmapCopy = scaleBitmap(logoBitmap, 35);

		/*
		 * 生成二维矩阵,编码时指定大小
		 */
		Hashtable hints = new Hashtable();
		// Level H keeps the code readable with roughly 30% of modules lost, which leaves room for
		// the logo that covers the centre.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// A margin of 1 keeps a one-module quiet zone instead of the wider default border.
		hints.put(EncodeHintType.MARGIN, 1);
        // The writer scales the code up to fill the requested 400x400, so width and height are
        // normally 400.
        BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, 400, 400, hints);
		int width = matrix.getWidth(); // 二维矩阵的宽度
		int height = matrix.getHeight(); // 二维矩阵的高度

		int imageHalfWidth = width / 2;

		int imageHalfHeight = height / 2;

		int pixels[] = new int[width * height]; // 用于保存二维矩阵所有像素点

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {

				// 中心区域绘制logo
				if (x > imageHalfWidth - 35 && x < imageHalfWidth + 35
						&& y > imageHalfHeight - 35 && y < imageHalfHeight + 35) {
					// Shifts the QR coordinate into logo space. Example: x = 200, half 200 gives
					// logo column 35, the logo's centre.
					int rgb = logoBitmapCopy.getPixel(x - imageHalfWidth + 35, y
							- imageHalfHeight + 35);
					pixels[y * width + x] = rgb;
				} else {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = foreColor; // 生成一个黑点
					} else {
						pixels[y * width + x] = backColor; // 生成一个白点
					}
				}
			}
		}

		// 创建空位图 指定宽度 高度 和像素点
		Bitmap newBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888); // 使用像素创建位图
		// A stride equal to width means each row of pixels is read straight after the one before.
		newBitmap.setPixels(pixels, 0, width, 0, 0, width, height); // 向位图中填充像素点;
		return newBitmap;
	}

	// 生成二维码
	private void showQrCode() {
		try {
			Bitmap logo = BitmapFactory.decodeResource(getResources(),
					R.drawable.qr_logo);
			String content = new String( "http://wap.mobile-portal.example/zsyyt.html?src=khd".getBytes(), "UTF-8");
			Bitmap bitmap = createQrCode(content, logo);
			Drawable drawable = new BitmapDrawable(bitmap);
			qrImageView.setBackgroundDrawable(drawable);
			// Recycled only after createQrCode has written its pixels into the new bitmap.
			logo.recycle();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void doTitleBtnEvent(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prod_intr_layout);
		
		titleWidget = (TitleWidget) findViewById(R.id.prod_intr_title);
		addressText = (TextView) findViewById(R.id.address_text);
		qrImageView = (ImageView) findViewById(R.id.qr_image);

		String appInfo = MainApplication.getInstance().getVersionName();
		appInfo += " Beta";
		// The prod_intr_text resource is a format string whose single argument is the version
		// text.
		String footText = String.format(getResources().getString(R.string.prod_intr_text), appInfo);
		addressText.setText(footText);

		titleWidget.setTitleButtonEvents(this);
		
		showQrCode();
	}

}
