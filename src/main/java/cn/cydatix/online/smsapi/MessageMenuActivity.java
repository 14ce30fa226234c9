package cn.cydatix.online.smsapi;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * The SDK's menu page (EXTRA_MENU_FLG 4 to 7): the about page that CacheService keeps in the file
 * cache, loaded from its address while none is cached.
 */
public class MessageMenuActivity extends Activity {

    public static final String EXTRA_MENU_FLG = "cn.cydatix.online.smsapi.MessageMenuActivity.EXTRA_MENU_FLG";

    int menuFlag;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuFlag = getIntent().getIntExtra(EXTRA_MENU_FLG, 4);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("关于");
        }

        webView = new WebView(this);
        String url = PreferenceManager.getDefaultSharedPreferences(this).getString("ABOUT_HTML_CACHE", "");
        url = "".equals(url) ? new String(FileCache.aboutHtmlUrl) : url;
        byte[] cached = FileCache.readFromCache(this, url);
        if (cached != null) {
            webView.loadDataWithBaseURL(null, new String(cached), "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(url);
        }
        setContentView(webView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
