/*
 * Fills the 4G home-page floor with up to three items, each in its own group view, under a title
 * bound from the floor's tag. The constructor inflates the layout and makes its divider invisible,
 * which keeps its space but draws nothing. setDataSource hides the widget and returns while the
 * item list is empty or the tag is missing. Otherwise it shows the widget, shows one group per
 * item and binds each item through loadItemData. Clicks go to the three groups through one shared
 * listener.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.HomeFloorGroup;
import com.sytelin.mobileclient.model.HomeFloorInfoBean;
import com.sytelin.mobileclient.model.HomeFloorTagBean;
import com.sytelin.mobileclient.utils.FloorTitleBinder;

import java.util.List;

/**
 * 首页4G终端控件
 */
public class FourGWidget extends FrameLayout {

    private List datas;
    private int floorId;
    private HomeFloorTagBean floortag;

    private View groupTitle;

    private View groupOne, groupTwo, groupThree;

    public FourGWidget(Context context) {
        this(context, null);
    }

    public FourGWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FourGWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.find_her_sg, this);
        View divider = findViewById(R.id.divider);
        divider.setVisibility(View.INVISIBLE);
        groupOne = this.findViewById(R.id.group_one);
        groupTwo = this.findViewById(R.id.group_two);
        groupThree = this.findViewById(R.id.group_three);

        groupTitle = this.findViewById(R.id.home_title);

        // 默认隐藏控件
        setVisibility(GONE);
    }

    /**
     * Returns groupOne to groupThree for positions 0 to 2, in item order, and null for anything
     * else.
     */
    public View getPosView(int position) {
        switch (position) {
            case 0:
                return groupOne;
            case 1:
                return groupTwo;
            case 2:
                return groupThree;
        }
        return null;
    }

    /**
     * Each group's layout must contain views tagged "txt" and "desc", since both are set without a
     * null check. The image is loaded only when a view tagged "img" is found and the URL is
     * non-empty. The bean, stamped with the floor id, becomes the group's tag.
     */
    private void loadItemData(View root, HomeFloorInfoBean data) {
        data.position = floorId;
        ImageView imgView = (ImageView) root.findViewWithTag("img");

        if (imgView != null && !TextUtils.isEmpty(data.getImgUrl())) {
            ImageLoader.getInstance().displayImage(data.getImgUrl(), imgView);
        }

        TextView txtTxt = (TextView) root.findViewWithTag("txt");

        TextView txtDesc = (TextView) root.findViewWithTag("desc");

        txtTxt.setText(data.getName());
        txtDesc.setText(data.getContext());

        root.setTag(data);
    }

    public List getDataSource() {
        return datas;
    }

    public void setDataSource(HomeFloorGroup datas, int floorId) {
        this.floorId = floorId;
        List subs = datas.getFloors();
        this.datas = subs;
        HomeFloorTagBean floortag = datas.getTag();
        this.floortag = floortag;
        // 没数据则隐藏控件
        setVisibility(View.GONE);

        // The widget was just hidden, so an empty list or a missing tag leaves it hidden, while
        // the stored list and tag still update.
        if (subs == null || subs.isEmpty() || floortag == null)
            return;
        // 显示父控件
        setVisibility(View.VISIBLE);

        // Three items show all groups. Sizes above three keep the earlier visibility and bind only
        // the first three items.
        if (subs.size() == 1) {// 隐藏后两个控件
            groupTwo.setVisibility(View.GONE);
            groupThree.setVisibility(View.GONE);

            groupOne.setVisibility(View.VISIBLE);

        } else if (subs.size() == 2) {
            groupTwo.setVisibility(View.VISIBLE);
            groupOne.setVisibility(View.VISIBLE);
            groupThree.setVisibility(View.GONE);

        } else if (subs.size() == 3) {
            groupTwo.setVisibility(View.VISIBLE);
            groupThree.setVisibility(View.VISIBLE);

            groupOne.setVisibility(View.VISIBLE);

        }

        for (int i = 0; i < subs.size(); i++) {
            if (i == 0) {
                this.loadItemData(groupOne, (HomeFloorInfoBean) subs.get(i));
            } else if (i == 1) {
                this.loadItemData(groupTwo, (HomeFloorInfoBean) subs.get(i));
            } else if (i == 2) {
                this.loadItemData(groupThree, (HomeFloorInfoBean) subs.get(i));
            }
        }
        FloorTitleBinder.bind(floortag, groupTitle, getContext());
    }

    /**
     * Overrides without calling super, so the frame itself gets no listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        groupOne.setOnClickListener(l);
        groupTwo.setOnClickListener(l);
        groupThree.setOnClickListener(l);
    }
}
