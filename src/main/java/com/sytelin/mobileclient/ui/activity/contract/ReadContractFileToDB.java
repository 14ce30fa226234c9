/*
 * On creation, the activity sets its layout and starts CopyDatabaseTask, which calls copyFile on a
 * background thread. copyFile writes the given file's bytes to phone.db under StoragePaths.dbDir,
 * replacing any existing phone.db. A missing source file does nothing, and an I/O exception is
 * only printed and not passed back to the caller.
 */
package com.sytelin.mobileclient.ui.activity.contract;

import android.app.Activity;
import android.os.Bundle;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/*****
 * 将本地数据库文件拷贝为phone.db
 *
 */
public class ReadContractFileToDB extends Activity {

    /*****
     * 拷贝数据库文件
     */
    public void copyFile(String path) {
        File oldFile = new File(path);
        if (oldFile.exists()) {
            String dbPath = StoragePaths.dbDir;
            File newFile = new File(dbPath, "phone.db");
            // try-with-resources closes both streams even when reading or writing throws. The
            // explicit close calls below run first on success, and closing these streams a second
            // time has no further effect.
            try (InputStream is = new FileInputStream(oldFile);
                 OutputStream os = new FileOutputStream(newFile)) {
                byte[] bt = new byte[1024];
                int len;
                // read returns -1 at end of file, and each pass writes only the len bytes actually
                // read. For example, a 2500-byte file is written in chunks of 1024, 1024 and 452
                // bytes.
                while ((len = is.read(bt)) != -1) {
                    os.write(bt, 0, len);
                }
                os.flush();
                os.close();
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_contract_layout);

        // The copy starts after setContentView, so the result toast appears over this screen.
        new CopyDatabaseTask(this).execute(new Void[0]);
    }
}
