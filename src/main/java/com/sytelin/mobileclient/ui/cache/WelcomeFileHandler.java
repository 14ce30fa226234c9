/*
 * Completes a welcome-image download by recording it in AppPrefs. prepare must run before the
 * request finishes, because onSuccess saves the urlHash and WelcomeBean it set. Without it, the
 * Java defaults of 0 and null would be saved. A failure records nothing.
 */
package com.sytelin.mobileclient.ui.cache;

import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.sytelin.mobileclient.model.WelcomeBean;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import com.sytelin.mobileclient.utils.LogUtil;

import java.io.File;

import org.apache.http.Header;

/**
 * 欢迎页面文件下载处理器
 */
class WelcomeFileHandler extends FileAsyncHttpResponseHandler implements ResponseHandlerInterface{
    private int urlHash;
    private WelcomeBean welcomeBean;
    final WelcomeCache owner;

    public WelcomeFileHandler(WelcomeCache downloader, File file){
        super(file);
        this.owner = downloader;
    }

    public void prepare(int urlHash, WelcomeBean welcomeBean){
        this.urlHash = urlHash;
        this.welcomeBean = welcomeBean;
    }

    @Override
    public void onSuccess(int i, Header[] headers, File file) {
        LogUtil.d(WelcomeCache.TAG, "=======onSuccess=========");
            // Saving only after a successful download ties the stored hash to a completed file,
            // which loadWelcome uses to skip later downloads.
            AppPrefs.getInstance().saveWelcomePic(urlHash, welcomeBean);
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, File file) {

    }

}
