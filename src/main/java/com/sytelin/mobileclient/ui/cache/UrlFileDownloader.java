/*
 * Starts the download of a phone-segment file named by a ResultItem's URL. load ignores null or
 * empty URLs. download deletes any earlier file for the same URL and creates an empty one under
 * the segment files directory, named by the URL's hashCode. It then hands that file and the item
 * to a PhoneSegmentFileHandler, which parses the result. The cacheFile field is shared:
 * hasCacheFile and createCacheFile each overwrite it, and download reads it right after each call.
 */
package com.sytelin.mobileclient.ui.cache;

import android.content.Context;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.ResultItem;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.storage.StoragePaths;

import java.io.File;
import java.io.IOException;

/**
 * 下载电话归属地段表文件
 *
 */
public class UrlFileDownloader {
    public static final String TAG = UrlFileDownloader.class.getSimpleName();
    private Context context;
    private File cacheFile;//文件缓存信息

    public UrlFileDownloader(Context context){
        this.context = context;
    }

    /**
     * 生成hashCode文件，文件名
     * @param hashCode
     */
    private void createCacheFile(int hashCode){
        // mkdirs also creates any missing parent directories.
        File localFile = new File(StoragePaths.segmentFilesDir);
        if (!localFile.exists()){
            localFile.mkdirs();
        }
        // The file name is the decimal hashCode, e.g. a hash of -1234 gives the file "-1234", so
        // two URLs with equal hashes share one file.
        cacheFile = new File(localFile, String.valueOf(hashCode));
        if(!cacheFile.exists()){
            try {
                // If creation fails the error is only printed, and cacheFile still points at the
                // path.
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
        File file = new File(StoragePaths.segmentFilesDir);
        boolean flag = false;
        // When the directory does not exist, this returns false and leaves cacheFile unchanged.
        if (file.exists()){
            cacheFile = new File(file, fileName);
            if(cacheFile.exists()){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 下载文件
     * @param itemInfo
     */
    private void download(ResultItem itemInfo){
        String segmentUrl = itemInfo.getUrl();//下载地址

        // hasCacheFile points cacheFile at any file left by an earlier download of this URL, so
        // the delete below removes that file.
        boolean hasCache = hasCacheFile(String.valueOf(segmentUrl.hashCode()));
        if(hasCache){
            cacheFile.delete();
        }

        createCacheFile(segmentUrl.hashCode());
        // The handler gets cacheFile, just recreated, as the target of the response body.
        PhoneSegmentFileHandler mFileHandler = new PhoneSegmentFileHandler(this, cacheFile);
        mFileHandler.setSegmentInfo(itemInfo);
        // The request carries a null body; parsing happens later in the handler's callbacks.
        HttpJsonResolver.requestWithBody(context, new String(segmentUrl), null, mFileHandler);
    }

    /***
     * 加载数据
     * @param itemInfo
     */
    public void load(ResultItem itemInfo) {
        if (!TextUtils.isEmpty(itemInfo.getUrl())) {
            download(itemInfo);
        }
    }

}
