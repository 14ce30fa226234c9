/*
 * Shows a floor of up to three product cards plus a title bar, taken from a HomeFloorGroup.
 * setDataSource records the floor id and hides the widget when the floor list is null or empty or
 * the tag is null. Otherwise it shows one group per item, binds each item, and then binds the
 * title through FloorTitleBinder. Bound items carry the floor id in their position field and sit
 * in their group's tag. One click listener is shared by all three groups, so a handler reads the
 * item from the clicked view.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.HomeFloorGroup;
import com.sytelin.mobileclient.model.HomeFloorInfoBean;
import com.sytelin.mobileclient.model.HomeFloorTagBean;
import com.sytelin.mobileclient.utils.FloorTitleBinder;

import java.util.List;

public class NewShopWidget extends FrameLayout {

    private View groupOne;
    private View groupTwo;
    private View groupThree;
    /**
     * Unlike the slots, this field is package-visible and cast to LinearLayout, and it receives
     * the floor tag in setDataSource.
     */
    LinearLayout groupTitle;
    private List<HomeFloorInfoBean> datas;
    private HomeFloorTagBean floortag;
    /**
     * Floor id of the current data, stamped onto each item in loadItemData.
     */
    private int floorId;

    public NewShopWidget(Context context) {
        this(context, null);
    }

    public NewShopWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewShopWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.include_new_zhong_shang, this);

        groupOne = findViewById(R.id.new_zhong_shang_layout);
        groupTwo = findViewById(R.id.hand_group_two);
        groupThree = findViewById(R.id.hand_group_three);
        groupTitle = (LinearLayout) findViewById(R.id.hand_title);
        // 默认View隐藏
        setVisibility(GONE);
    }

    /**
     * Each text field is optional. The name, the getContext text and the price are set only where
     * the group has a child tagged txt, txt1 or txt2, so a group without one of these tags skips
     * that field.
     */
    private void loadItemData(View target, HomeFloorInfoBean item) {
        item.position = floorId;

        // 加载图片
        ImageView imgView = (ImageView) target.findViewWithTag("img");

        // With an empty URL or no img child, the current image stays unchanged.
        if (imgView != null && !TextUtils.isEmpty(item.getImgUrl())) {
            final ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(item.getImgUrl(), imgView);
        }

        // 加载标题
        TextView txtView = (TextView) target.findViewWithTag("txt");

        // 加载标题1
        TextView descView1 = (TextView) target.findViewWithTag("txt1");

        // 加载价格
        TextView txt2 = (TextView) target.findViewWithTag("txt2");
        if (txtView != null) {
            txtView.setText(item.getName());
        }
        if (descView1 != null) {
            descView1.setText(item.getContext());
        }
        if (txt2 != null) {
            txt2.setText(item.getPrice());
        }
        // 在View上保存数据item
        target.setTag(item);
    }

    public List<HomeFloorInfoBean> getDataSource() {
        return datas;
    }

    /**
     * Any position other than 0, 1 or 2 returns null.
     */
    public View getPosView(int position) {
        View view = null;
        switch (position) {
            case 0:
                view = groupOne;
                break;
            case 1:
                view = groupTwo;
                break;
            case 2:
                view = groupThree;
                break;
        }
        return view;
    }

    public void setDataSource(HomeFloorGroup homeFloorGroup, int floorId) {

        this.floorId = floorId;
        datas = homeFloorGroup.getFloors();

        floortag = homeFloorGroup.getTag();

        // 默认View隐藏
        setVisibility(GONE);
        // Both checks run after the widget is hidden, so either failure leaves it hidden, and
        // homeFloorGroup itself must not be null.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        if (floortag == null) {
            return;
        }

        // 默认View显示
        setVisibility(VISIBLE);

        // 按数据数量显示对应的组
        if (datas.size() == 1) {

            // For example, one item shows only group one, while four or more items match none of
            // these branches and leave visibilities as they were.
            groupTwo.setVisibility(GONE);
            groupThree.setVisibility(GONE);
            groupOne.setVisibility(VISIBLE);

        } else if (datas.size() == 2) {

            groupTwo.setVisibility(VISIBLE);
            groupOne.setVisibility(VISIBLE);
            groupThree.setVisibility(GONE);

        } else if (datas.size() == 3) {

            groupTwo.setVisibility(VISIBLE);
            groupThree.setVisibility(VISIBLE);
            groupOne.setVisibility(VISIBLE);

        }
        // Only the first three items are bound.
        for (int i = 0; i < datas.size(); i++) {
            if (i == 0) {
                loadItemData(groupOne, datas.get(i));
            } else if (i == 1) {
                loadItemData(groupTwo, datas.get(i));
            } else if (i == 2) {
                loadItemData(groupThree, datas.get(i));
            }
        }
        // The title binds only after both checks have passed.
        FloorTitleBinder.bind(floortag, groupTitle, getContext());

    }

    /**
     * Puts one listener on each group in place of the frame's own click handling.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        groupOne.setOnClickListener(onClickListener);
        groupTwo.setOnClickListener(onClickListener);
        groupThree.setOnClickListener(onClickListener);

    }

}
