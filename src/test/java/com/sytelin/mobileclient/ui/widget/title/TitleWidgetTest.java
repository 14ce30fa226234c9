package com.sytelin.mobileclient.ui.widget.title;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import com.sytelin.mobileclient.R;
import java.util.ArrayList;
import java.util.List;
import com.sytelin.mobileclient.MainApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class TitleWidgetTest {
    @Test
    public void buttonsReportToTheListenerByTheirIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleWidget title = new TitleWidget(activity, Robolectric.buildAttributeSet().build());
        final List<Integer> clicked = new ArrayList<Integer>();
        title.setTitleButtonEvents(new TitleBarListener() {
            public void doTitleBtnEvent(View v) {
                clicked.add(v.getId());
            }
        });
        title.setMenuBtnDrawable(R.drawable.ui_title_button_bg);
        title.findViewById(R.id.back_btn).performClick();
        title.findViewById(R.id.menu_btn).performClick();
        assertEquals(View.VISIBLE, title.findViewById(R.id.menu_btn).getVisibility());
        assertEquals(2131100721, clicked.get(0).intValue());
        assertEquals(R.id.menu_btn, clicked.get(1).intValue());
    }
}
