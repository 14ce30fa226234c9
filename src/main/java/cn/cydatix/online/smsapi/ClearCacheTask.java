/*
 * Deletes all cached data in CacheDatabase on a worker thread, then shows a short toast on the
 * activity.
 */
package cn.cydatix.online.smsapi;

import android.os.AsyncTask;
import android.widget.Toast;

final class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    final CardIntroduceActivity activity;

    ClearCacheTask(CardIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CacheDatabase.getInstance(this.activity).deleteAllCache();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // onPostExecute runs on the UI thread after doInBackground returns, so the toast appears
        // only once deletion has finished.
        Toast.makeText(this.activity, "缓存已清除!", Toast.LENGTH_SHORT).show();
    }
}
