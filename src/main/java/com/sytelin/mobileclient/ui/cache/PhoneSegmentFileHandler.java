/*
 * Takes a downloaded phone-segment file and loads it into the local database. On success it reads
 * the file line by line and parses each line as an integer code. Each code gets a new id counting
 * up from the highest id already stored, and the batch is inserted in one transaction. It then
 * copies the version from the ResultItem given to setSegmentInfo into the stored phone config and
 * broadcasts "update_phone_segment_action". A failed download does nothing.
 */
package com.sytelin.mobileclient.ui.cache;

import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.PhoneCodeInfo;
import com.sytelin.mobileclient.db.dao.PhoneCodeInfoDao;
import com.sytelin.mobileclient.db.dao.PhoneConfig;
import com.sytelin.mobileclient.db.dao2.PhoneDataManager;
import com.sytelin.mobileclient.model.ResultItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/***
 * 电话归属地段表文件下载处理器
 *
 */
class PhoneSegmentFileHandler extends FileAsyncHttpResponseHandler implements ResponseHandlerInterface{

    final UrlFileDownloader owner;
    private ResultItem segmentInfo;

    public PhoneSegmentFileHandler(UrlFileDownloader owner, File file){
        super(file);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        List<PhoneCodeInfo> codeInfos = new ArrayList<>();
        // Ids continue from the stored maximum: if it is 40, the first parsed line gets id "41",
        // the next "42", and so on.
        int nextCodeId = PhoneDataManager.getInstance().getMaxPhoneCodeId();
        BufferedReader mReader = null;
        try {
            mReader = new BufferedReader(new FileReader(file));

            while (true) {
                String aux = mReader.readLine();
                // A null line (end of file) or an empty line ends reading, so lines after a blank
                // line in the middle of the file are not read.
                if (!TextUtils.isEmpty(aux)) {
                    try {
                        PhoneCodeInfo info = new PhoneCodeInfo();
                        // parseInt runs before the increment, so a line such as "abc" is skipped
                        // by the catch below without using up an id.
                        info.setPhoneCode(Integer.parseInt(aux.trim()));
                        info.setId(String.valueOf(++nextCodeId));
                        codeInfos.add(info);
                    } catch (Exception e) {
                        continue;
                    }
                }else{
                    break;
                }
            }

            // Closing here and setting the reader to null keeps the finally block from closing it
            // a second time; finally only closes it when an exception came first.
            mReader.close();
            mReader = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mReader != null) {
                try {mReader.close();} catch (Exception e) {}
            }
        }

        // When no line parsed, nothing is inserted, the stored version stays as it was and no
        // broadcast is sent.
        if (codeInfos.size() > 0) {
            PhoneCodeInfoDao phoneCodeInfoDao = DaoProvider.getLocalSession().getPhoneCodeInfoDao();
            if (phoneCodeInfoDao != null) {
                // Locks on the DAO instance, so code that synchronizes on the same object cannot
                // run its own block at the same time as this insert.
                synchronized (phoneCodeInfoDao) {
                    phoneCodeInfoDao.insertInTx(codeInfos);
                }

                PhoneConfig config = PhoneDataManager.getInstance().getPhoneConfig();
                // segmentInfo must have been set through setSegmentInfo before the response
                // arrives, because its version is read here.
                config.setVersion(segmentInfo.getVersion());
                PhoneDataManager.getInstance().updatePhoneConfig(config);

                Intent intent = new Intent("update_phone_segment_action");
                MainApplication.getInstance().sendBroadcast(intent);
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

    }

    /**
     * Supplies the ResultItem whose version onSuccess writes into the phone config; call it before
     * the request is started.
     */
    public void setSegmentInfo(ResultItem itemInfo){
        this.segmentInfo = itemInfo;
    }
}
