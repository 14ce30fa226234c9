package cn.cydatix.online.smsapi;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class WebActivity$2 extends WebChromeClient {
	final WebActivity activity;
	final ProgressBar progressBar;

	WebActivity$2(WebActivity activity, ProgressBar progressBar) {
		super();
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setProgress(newProgress);
		}
	}
}
