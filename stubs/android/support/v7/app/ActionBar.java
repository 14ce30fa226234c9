// Stand-in for appcompat's android.support.v7.app.ActionBar with the obfuscated member names the
// SMS SDK calls; each hands on to the platform android.app.ActionBar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar {

    public static class LayoutParams extends android.app.ActionBar.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayHomeAsUpEnabled */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setTitle */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** setSubtitle */
    public void b(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    /** setIcon */
    public void a(Drawable icon) {
        bar.setIcon(icon);
    }

    /** setBackgroundDrawable */
    public void b(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    /** setDisplayOptions */
    public void a(int options) {
        bar.setDisplayOptions(options);
    }

    /** getDisplayOptions */
    public int a() {
        return bar.getDisplayOptions();
    }

    /** setDisplayShowTitleEnabled */
    public void b(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    /** setDisplayShowCustomEnabled */
    public void c(boolean showCustom) {
        bar.setDisplayShowCustomEnabled(showCustom);
    }

    /** setCustomView */
    public void a(View view) {
        bar.setCustomView(view);
    }
}
