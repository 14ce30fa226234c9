package com.sytelin.mobileclient.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.ui.widget.MaxGridView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.sytelin.mobileclient.MainApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ListAdaptersTest {
    private static List<BrandInfo> brands(String... names) {
        List<BrandInfo> list = new ArrayList<BrandInfo>();
        for (String name : names) {
            BrandInfo b = new BrandInfo();
            b.setBName(name);
            b.setBRate(name + " rate");
            list.add(b);
        }
        return list;
    }

    @Test
    public void holderListShowsOneRowPerModelWithItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bis4GListAdapter adapter = new Bis4GListAdapter(activity);
        adapter.setDataSource(brands("4G A", "4G B"));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("4G B", ((TextView) row.findViewById(R.id.bis_type_name)).getText().toString());
        assertEquals(row, adapter.getView(0, row, new FrameLayout(activity)));
        assertEquals("4G A", ((TextView) row.findViewById(R.id.bis_type_name)).getText().toString());
    }

    @Test
    public void gridCellClickSelectsItAndReportsThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaxGridView grid = new MaxGridView(activity, Robolectric.buildAttributeSet().build());
        SingleBusinessGridAdapter adapter = new SingleBusinessGridAdapter(activity, brands("10元", "20元"));
        grid.setAdapter(adapter);
        final int[] clicked = {-1};
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = position;
            }
        });
        View cell = adapter.getView(1, null, grid);
        assertEquals("20元 rate", ((TextView) cell.findViewById(R.id.single_business_nameText)).getText().toString());
        cell.findViewById(R.id.single_business_grid_layout).performClick();
        assertEquals(1, clicked[0]);
        assertEquals(1, adapter.getCurSelectPos());
        adapter.getView(1, cell, grid);
        assertEquals(activity.getResources().getColor(R.color.white),
                ((TextView) cell.findViewById(R.id.single_business_nameText)).getCurrentTextColor());
    }

    @Test
    public void expandableListShowsGroupsAndTheirChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceExpandListAdapter adapter = new ServiceExpandListAdapter(activity, Arrays.asList("话费", "流量"), 1);
        adapter.setData(Arrays.asList(brands("A"), brands("B", "C")));
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(1));
        View group = adapter.getGroupView(1, false, null, new FrameLayout(activity));
        assertEquals("流量", ((TextView) group.findViewById(R.id.textServiceTitle)).getText().toString());
        View child = adapter.getChildView(1, 1, true, null, new FrameLayout(activity));
        assertEquals("C", ((TextView) child.findViewById(R.id.textTitlePreferential)).getText().toString());
    }
}
