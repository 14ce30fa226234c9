/*
 * Keeps a local copy of the welcome-page image named by a WelcomeBean. loadWelcome compares the
 * image URL's hashCode with the hash stored in AppPrefs. With no stored hash (-1) it downloads;
 * with the same hash it downloads only if the file is missing. With a different hash it clears the
 * stored picture and downloads. download writes into a file under the hnmc files directory named
 * by that hash, and WelcomeFileHandler saves the hash once the download succeeds.
 */
package com.sytelin.mobileclient.ui.cache;

import android.content.Context;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.WelcomeBean;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.ui.util.AppPrefs;

import java.io.File;
import java.io.IOException;

/**
 * 欢迎页面缓存
 *
 */
public class WelcomeCache {
    public static final String TAG = WelcomeCache.class.getSimpleName();
    private Context context;
    private File cacheFile;//文件缓存信息

    public WelcomeCache(Context context){
        this.context = context;
    }

    /**
     * 生成hashCode文件，文件名
     * @param hashCode
     */
    private void createCacheFile(int hashCode){
        // mkdirs also creates missing parent directories of the hnmc files directory.
        File localFile = new File(StoragePaths.hnmcFilesDir);
        if (!localFile.exists()){
            localFile.mkdirs();
        }
        // The file name is the URL's hashCode as text, e.g. "-1234", matching the value later
        // saved in AppPrefs.
        cacheFile = new File(localFile, String.valueOf(hashCode));
        if(!cacheFile.exists()){
            try {
                // A failed createNewFile is only printed; cacheFile keeps the path anyway.
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断url的缓存文件是否存在
     * @param fileName
     * @return
     */
    private boolean hasCacheFile(String fileName){
        File file = new File(StoragePaths.hnmcFilesDir);
        boolean flag = false;
        if (file.exists()){
            // This assignment is a side effect that download relies on to delete the old file.
            cacheFile = new File(file, fileName);
            if(cacheFile.exists()){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 下载文件
     */
    private void download(WelcomeBean welcomeBean){
        String url = welcomeBean.getImage();
        // Any file already present for this URL is deleted before a fresh empty one is created.
        boolean hasCache = hasCacheFile(String.valueOf(url.hashCode()));
        if(hasCache){
            cacheFile.delete();
        }

        createCacheFile(url.hashCode());
        WelcomeFileHandler mFileHandler = new WelcomeFileHandler(this, cacheFile);
        // The handler receives the same hash used for the file name, so the value it saves matches
        // the file on disk.
        mFileHandler.prepare(url.hashCode(), welcomeBean);
        HttpJsonResolver.requestWithBody(context, new String(url), null, mFileHandler);
    }

    /***
     * 加载数据
     */
    public void loadWelcome(WelcomeBean welcomeBean){
        String picUrl = welcomeBean.getImage();
        if(!TextUtils.isEmpty(picUrl)){
            int hashCode = picUrl.hashCode();
            // -1 means no welcome picture has been recorded.
            int cacheResourceId = AppPrefs.getInstance().getWelcomePicUrl();
            //没有获取到缓存地址，直接从网络获取数据并缓存
            if(-1 == cacheResourceId){
                download(welcomeBean);
            }else if(cacheResourceId == hashCode){
                //判断文件是否存在
                boolean flag = hasCacheFile(String.valueOf(hashCode));
                // The hash matches but the file is gone, for example after the storage was
                // cleared, so the image is fetched again.
                if(!flag){
                    //重新下载
                    download(welcomeBean);
                }
            }else if(cacheResourceId != hashCode){
                //删除缓存信息
                AppPrefs.getInstance().clearWelcomePic();
                //切换下载资源,一般情况下
                download(welcomeBean);
            }
        }
    }
}
