package cn.cydatix.online.smsapi;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class SmsPopupActivity extends Activity {
    private int modelId;
    private String address;
    private String html;
    GestureDetectorCompat gestureDetector;
    WebView webView;
    ImageView leftArrow;
    ImageView rightArrow;
    List pages;
    int index;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.modelId = this.getIntent().getIntExtra("cn.cydatix.online.smsapi.extra_model_id", -1);
        this.address = this.getIntent().getStringExtra("cn.cydatix.online.smsapi.extra_address");
        this.html = this.getIntent().getStringExtra("cn.cydatix.online.smsapi.extra_html");

        this.gestureDetector = new GestureDetectorCompat(this, new FlingListener(this));

        final LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(17);
        this.setContentView(layout);
        
        final int btnWidth = DensityUtil.dp2px(this, 36);
        
        this.leftArrow = new ImageView(this);
        this.leftArrow.setLayoutParams(new LinearLayout.LayoutParams(btnWidth, btnWidth));
        this.leftArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        this.leftArrow.setImageDrawable(Drawable.createFromStream(new ByteArrayInputStream(AssetReader.readAsset(this, "i_arrow_left_48.png")), null));
        this.leftArrow.setVisibility(View.INVISIBLE);
        this.leftArrow.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                if(pages != null && pages.size() >= 2) {
                    rightArrow.setVisibility(View.VISIBLE);
                    
                    if(index > 0)
                        loadPage(pages, --index, webView);
                    
                    if(index <= 0)
                        leftArrow.setVisibility(View.INVISIBLE);
                }
            }
        });
        
        layout.addView(leftArrow);
        
        int webWidth, webHeight;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            final int screenWidthDp = DensityUtil.px2dp(this, this.getResources().getDisplayMetrics().widthPixels);
            if (screenWidthDp < 372) {
                webWidth = screenWidthDp - 36 - 36;
            } else {
                webWidth = 300;
            }
            webHeight = webWidth + 20;
        } else {
            final int screenHeightDp = DensityUtil.px2dp(this, this.getResources().getDisplayMetrics().heightPixels);
            if (screenHeightDp < 332) {
                webHeight = screenHeightDp - 24 - 8;
            } else {
                webHeight = 300;
            }
            webWidth = webHeight + 20;
        }
        
        this.webView = CardViewHelper.createWebView(this, webWidth, webHeight);
        
        this.webView.addJavascriptInterface(new CardViewHelper.JsInterfaceObject(this, this.modelId + "", this.address), "Android");
        this.webView.loadDataWithBaseURL(null, this.html, "text/html", "UTF-8", null);
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(final View view, final MotionEvent event) {
                SmsPopupActivity.this.gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        
        layout.addView(this.webView);
        
        this.rightArrow = new ImageView(this);
        this.rightArrow.setLayoutParams(new LinearLayout.LayoutParams(btnWidth, btnWidth));
        this.rightArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        this.rightArrow.setImageDrawable(Drawable.createFromStream(new ByteArrayInputStream(AssetReader.readAsset(this, "i_arrow_right_48.png")), null));
        this.rightArrow.setVisibility(View.INVISIBLE);
        
        this.rightArrow.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                if(pages != null && pages.size() >= 2) {
                    leftArrow.setVisibility(View.VISIBLE);
                    
                    if(index < pages.size() - 1) 
                        loadPage(pages, ++index, webView);
                    
                    if(index >= pages.size() - 1)
                        rightArrow.setVisibility(View.INVISIBLE);
                }
            }
        });
        
        layout.addView(this.rightArrow);

        EventReporter.reportWithData(this, this.modelId + "");
    }

    // Each page is stored as "<modelId>~<address>!<html>"
    final void loadPage(final List list, final int index, final WebView view) {
        if(list != null && index >= 0 && index < list.size() && view != null) {
            final String page = (String) list.get(index);
            final int idEnd = page.indexOf("~");
            final int pageModelId = NumberParser.safeParseInt(page.substring(0, idEnd));
            final int addressEnd = page.indexOf("!");
            final String pageAddress = page.substring(idEnd + 1, addressEnd);
            final String pageHtml = page.substring(addressEnd + 1);
            final CardViewHelper.JsInterfaceObject jsInterface = new CardViewHelper.JsInterfaceObject(this, String.valueOf(pageModelId), pageAddress);
            view.addJavascriptInterface(jsInterface, "Android");
            view.loadDataWithBaseURL(null, pageHtml, "text/html", "UTF-8", null);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        int popupTimes = PreferenceManager.getDefaultSharedPreferences(this).getInt("cn.cydatix.online.smsapi.popup_times", 0);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("cn.cydatix.online.smsapi.popup_times", ++popupTimes).commit();

        final String previous = PreferenceManager.getDefaultSharedPreferences(this).getString("cn.cydatix.online.smsapi.popup_content", "");
        final StringBuilder sb = new StringBuilder(previous);
        sb.append(this.modelId).append("~").append(this.address).append("!").append(this.html).append("~!@");
        final String content = sb.toString();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("cn.cydatix.online.smsapi.popup_content", content).commit();
        
        if(popupTimes > 1) {
            this.leftArrow.setVisibility(View.VISIBLE);
            final String[] entries = content.split("~!@");
            if(entries.length > 0) {
                this.pages = new ArrayList();
                for (int length = entries.length, i = 0; i < length; ++i) {
                    final String entry = entries[i];
                    this.pages.add(entry);
                }
                this.index = this.pages.size() - 1;
            }
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
        int popupTimes = PreferenceManager.getDefaultSharedPreferences(this).getInt("cn.cydatix.online.smsapi.popup_times", 0);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("cn.cydatix.online.smsapi.popup_times", --popupTimes).commit();
        
        if(popupTimes == 0) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("cn.cydatix.online.smsapi.popup_content", null).commit();
        }
    }
}
