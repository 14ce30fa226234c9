/*
 * A three-slot card widget fed by a HomeFloorGroup: its floors fill the cards and its tag fills
 * the title area through FloorTitleBinder. setDataSource stores the floor id and hides the widget
 * when there are no floors or no tag. Otherwise it shows one group per item and binds each item.
 * Each bound item gets the floor id written into its position field and is kept as its group's
 * tag, and one click listener is shared by the three groups.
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

public class NewHandWidget extends FrameLayout {

    private View groupOne;
    private View groupTwo;
    private View groupThree;
   

    private List<HomeFloorInfoBean> datas;
    private HomeFloorTagBean floortag;
    private View groupTitle;
    /**
     * Holds the floor id from the last setDataSource call, which is copied into each bound item's
     * position field.
     */
    private int floorId;
    
    public NewHandWidget(Context context) {
        this(context, null);
    }

    public NewHandWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewHandWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.include_thirdparty_widget, this);

        groupOne = findViewById(R.id.thirdparty_hand_group_one);
        groupTwo = findViewById(R.id.thirdparty_hand_group_two);
        groupThree = findViewById(R.id.thirdparty_hand_group_three);
        groupTitle=findViewById(R.id.hand_title);
        // 默认View隐藏
        setVisibility(GONE);
    }

    /**
     * Changes the item itself before binding it. It then looks up the children tagged img, txt and
     * desc, and desc gets the item's getContext text.
     */
    private void loadItemData(View target, HomeFloorInfoBean item) {

        item.position = floorId;
        // 加载图片
        ImageView imgView = (ImageView) target.findViewWithTag("img");

        if (imgView != null && !TextUtils.isEmpty(item.getImgUrl())) {
            final ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(item.getImgUrl(), imgView);
        }

        // 加载标题
        TextView txtView = (TextView) target.findViewWithTag("txt");

        // 加载内容
        TextView descView = (TextView) target.findViewWithTag("desc");

        txtView.setText(item.getName());
        descView.setText(item.getContext());

        // 在View上保存数据item
        target.setTag(item);

    }

    public List<HomeFloorInfoBean> getDataSource() {
        return datas;
    }

    /**
     * Position 3 and anything outside 0 to 2 return null, because this layout has only three
     * groups.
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
            case 3:
                view = null;
                break;
        }
        return view;
    }

    /**
     * homeFloorGroup must not be null, because its floors and tag are read before any check.
     */
    public void setDataSource(HomeFloorGroup homeFloorGroup,int floorId) {
        this.floorId=floorId;
        datas = homeFloorGroup.getFloors();
        floortag = homeFloorGroup.getTag();
        // 默认View隐藏
        setVisibility(GONE);
        if (datas == null || datas .isEmpty()) {
            return;
        }
        // A missing tag hides the widget even when floors are present.
        if (floortag==null) {
            return;
        }

        // 默认View显示
        setVisibility(VISIBLE);

        // 按数据数量显示对应的组
        if (datas.size() == 1) {

            // For example, two floors show groups one and two and hide three. With more than three
            // floors no branch runs, and the visibilities stay as they were.
            groupTwo.setVisibility(GONE);
            groupThree.setVisibility(GONE);
            groupOne.setVisibility(VISIBLE);

        } else if (datas.size() == 2) {

            groupTwo.setVisibility(VISIBLE);
            groupThree.setVisibility(GONE);
            groupOne.setVisibility(VISIBLE);

        } else if (datas.size() == 3) {

            groupTwo.setVisibility(VISIBLE);
            groupThree.setVisibility(VISIBLE);
            groupOne.setVisibility(VISIBLE);

        }
        // Items after index 2 are skipped.
        for (int i = 0; i < datas.size(); i++) {
            if (i == 0) {
                loadItemData(groupOne, datas.get(i));
            } else if (i == 1) {
                loadItemData(groupTwo, datas.get(i));
            } else if (i == 2) {
                loadItemData(groupThree, datas.get(i));
            }
        }
        // The title is bound last, and only after both the floors and the tag were accepted.
        FloorTitleBinder.bind(floortag, groupTitle, getContext());
        
    }

    /**
     * The listener goes to the three groups, not the frame, and the clicked group's tag is its
     * HomeFloorInfoBean.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        groupOne.setOnClickListener(onClickListener);
        groupTwo.setOnClickListener(onClickListener);
        groupThree.setOnClickListener(onClickListener);
    }

}
