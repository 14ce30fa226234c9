package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {

    @Test
    public void loadsTheGivenPageUnderItsName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, "http://127.0.0.1/offer.html")
                .putExtra(WebActivity.EXTRA_NAME, "优惠");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/offer.html", shadowOf((WebView) container.getChildAt(1)).getLastLoadedUrl());
        assertEquals("优惠", activity.getActionBar().getTitle().toString());
    }
}
