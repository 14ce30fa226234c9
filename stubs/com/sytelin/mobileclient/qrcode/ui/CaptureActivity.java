/*
 * Stand-in for the QR scanner screen (the ZXing Android app's CaptureActivity, repackaged by the
 * app): a small working scanner. It opens the camera, shows its preview, decodes each preview
 * frame with zxing core and opens what it read as the app's other routes do: a hnmcc:// link by
 * the app's VIEW action, a web address in the app's web view. Other text is shown on the screen.
 * The app only starts it; nothing reads a result from it.
 */
package com.sytelin.mobileclient.qrcode.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;

import java.io.IOException;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	Camera camera;
	private SurfaceHolder surface;
	private TextView text;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		root.addView(preview);
		text = new TextView(this);
		text.setText("将二维码放入取景框内，即可自动扫描");
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			camera.setPreviewCallback(this);
			startPreview();
		} catch (RuntimeException e) {
			camera = null;
			text.setText("无法打开摄像头");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		if (camera != null && surface != null) {
			try {
				camera.setPreviewDisplay(surface);
				camera.startPreview();
			} catch (IOException e) {
				text.setText("无法打开摄像头");
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = null;
	}

	/** A preview frame (NV21: its first width x height bytes are the luminance). */
	@Override
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		Camera.Size size = frameCamera.getParameters().getPreviewSize();
		try {
			open(reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false)))).getText());
		} catch (NotFoundException e) {
			// no code in this frame: wait for the next
		} finally {
			reader.reset();
		}
	}

	private void open(String read) {
		if (read.startsWith("hnmcc://")) {
			camera.setPreviewCallback(null);
			startActivity(new Intent("android.intent.action.hnmcc.VIEW", Uri.parse(read)));
			finish();
		} else if (read.startsWith("http://") || read.startsWith("https://")) {
			camera.setPreviewCallback(null);
			WebViewLauncher.startWebViewWithLogin(this, read, false);
			finish();
		} else {
			text.setText(read);
		}
	}
}
