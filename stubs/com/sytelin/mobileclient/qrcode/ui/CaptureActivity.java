/*
 * Stand-in for the QR scanner screen (the ZXing Android app's CaptureActivity, repackaged by the
 * app). Scanning needs the camera, a device this host doesn't have: the screen opens, says so, and
 * its button closes it. The app only starts it; nothing reads a result from it.
 */
package com.sytelin.mobileclient.qrcode.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setBackgroundColor(Color.BLACK);
		TextView text = new TextView(this);
		text.setText("扫一扫：此设备没有摄像头");
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		root.addView(text);
		Button close = new Button(this);
		close.setText("返回");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(close);
		setContentView(root);
	}
}
