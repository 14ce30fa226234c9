package com.sytelin.mobileclient.ui.widget.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.MainApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MenuPanelTest {
    @Test
    public void selectingAnItemMarksOnlyItAndClicksReportItsId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        final int[] clicked = {0};
        MenuPanel panel = new MenuPanel(container, new OnMenuItemClickListener() {
            public void onMenuItemClick(int id) {
                clicked[0] = id;
            }
        });
        MenuItem[] items = new MenuItem[3];
        for (int i = 0; i < 3; i++) {
            items[i] = new MenuItem(activity, i + 1).setLable("tab" + i);
            panel.addItem(items[i]);
        }
        panel.refresh();
        assertEquals(1, container.getChildCount());
        assertEquals(3, ((LinearLayout) container.getChildAt(0)).getChildCount());

        panel.selectItem(2);
        assertFalse(items[0].isSelected());
        assertTrue(items[1].isSelected());
        assertEquals(activity.getResources().getColor(R.color.menu_selected_color),
                ((TextView) items[1].findViewById(R.id.menu_item_text)).getCurrentTextColor());

        items[2].performClick();
        assertEquals(3, clicked[0]);
    }
}
