package com.sytelin.mobileclient.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytelin.mobileclient.db.access.TabConfigDao;
import com.sytelin.mobileclient.db.dao.TabConfig;

public class MarketFragment extends H5BaseFragment {
	
	private String loadMarketUrl() {
		TabConfig cfg = TabConfigDao.getInstance().findByTabName("TAB_MARKET");
		// Falls back to a blank page when there is no TAB_MARKET row or its content is empty.
		String url = "about:blank";
		if(cfg != null) {
			String tmp = cfg.getContent();
			if(!TextUtils.isEmpty(tmp)) {
				// the stored value has two parts joined by "&##&"; the second one is the page url
				String[] tmpA = tmp.split("&##&");
				// Any other part count, such as three from an extra separator, also keeps the
				// blank page.
				if(tmpA != null && tmpA.length == 2) {
					url = tmpA[1];
				}
			}
		}
		return url;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		url = loadMarketUrl();
		return super.onCreateView(inflater, container, savedInstanceState) ;
	}

	/** Loads the tab's own address; the fragment takes no arguments. */
	@Override
	protected void loadUrl() {
		webView.setCookie(url);
		webView.loadUrl(url);
	}
 
}
