package cn.cydatix.online.smsapi;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class WebActivity extends Activity {

	public static final String EXTRA_NAME = "cn.cydatix.online.smsapi.EXTRA_NAME";
	public static final String EXTRA_URL = "cn.cydatix.online.smsapi.EXTRA_URL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout container = new LinearLayout(this);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.VERTICAL);
		try {
			String url = getIntent().getStringExtra(EXTRA_URL);
			String name = getIntent().getStringExtra(EXTRA_NAME);

			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setBackgroundDrawable((Drawable) null);
				if (name != null) {
					actionBar.setTitle(name);
				}
			}

			ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.dp2px(this, 8)));
			progressBar.setMax(100);
			container.addView(progressBar);

			WebView webView = new WebView(this);
			webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			container.addView(webView);

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);

			webView.setWebViewClient(new WebActivity$1(this));
			webView.setWebChromeClient(new WebActivity$2(this, progressBar));

			webView.loadUrl(url);
		} catch (Exception e) {
			Log.e("WebActivity", "Failed to set up web page", e);
			finish();
		}
		setContentView(container);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
