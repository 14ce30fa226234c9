/*
 * Copies local.db for ReadContractFileToDB on a background thread and reports the outcome in a
 * toast. doInBackground checks that the file exists under StoragePaths.databasesDir, calls the
 * activity's copyFile and returns a status string. onPostExecute then shows that string as a long
 * toast on the UI thread. The raw Object overrides only cast and forward to the typed helper
 * methods.
 */
package com.sytelin.mobileclient.ui.activity.contract;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import com.sytelin.mobileclient.storage.StoragePaths;

class CopyDatabaseTask extends AsyncTask {

    final ReadContractFileToDB activity;

    CopyDatabaseTask(ReadContractFileToDB activity) {
        this.activity = activity;
    }

    protected String copyDatabase(Void... params) {
        //copy databaseFile
        String result = "文件拷贝异常";
        // The path is built by plain string concatenation, so databasesDir must already end with a
        // path separator.
        String path = StoragePaths.databasesDir + "local.db";
        if (new File(path).exists()) {
            activity.copyFile(path);
            result = "操作完成";
        }
        // If the file is missing, the initial error message is returned and copyFile is not
        // called.
        return result;
    }

    protected void showCopyResult(String result) {
        super.onPostExecute(result);
        //Toast
        Toast.makeText(this.activity, result, Toast.LENGTH_LONG).show();
    }

    @Override
    protected Object doInBackground(Object... voids) {
        return copyDatabase((Void[]) voids);
    }

    @Override
    protected void onPostExecute(Object o) {
        showCopyResult((String) o);
    }
}
