/*
 * Message dispatcher for an H5BaseFragment's web view. One code reloads the fragment's url, one
 * starts login, and one handles back navigation. Every branch reads the fragment's fields when the
 * message arrives, so the current url and web view are used.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.ui.activity.HomeActivity;

@SuppressLint({"HandlerLeak"})
class H5FragmentHandler extends Handler {
    final H5BaseFragment fragment;

    H5FragmentHandler(H5BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8193:
                if (this.fragment.webView != null) {
                    // Reloading is skipped while the fragment has no web view.
                    this.fragment.webView.loadUrl(this.fragment.url);
                }
                break;
            case 8195:
                // The message code itself is passed as the request code, so the login result is
                // tagged with 8195.
                this.fragment.startLoginForResult(8195);
                break;
            case 8196:
                // Back navigation: leave the page when there is no history, else rewind to the first page.
                if (this.fragment.webView.getWebview() != null && this.fragment.webView != null) {
                    if (!this.fragment.webView.getWebview().canGoBack()) {
                        ((HomeActivity) this.fragment.getActivity()).showMainTab();
                    } else if (!(TextUtils.isEmpty(this.fragment.url) || this.fragment.webView == null)) {
                        // Calls goBack repeatedly for as long as canGoBack reports more history.
                        while (this.fragment.webView.getWebview().canGoBack()) {
                            this.fragment.webView.getWebview().goBack();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
