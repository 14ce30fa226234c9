/*
 * Shows up to four product cards from one inflated layout and fills them from a list of
 * ProductItem. setDataSource stores the list and hides the whole widget when the list is null or
 * empty. Otherwise it shows one group per item and binds each item into its group, which keeps
 * that item as its tag. getPosView maps an index to the same groups, and setOnClickListener gives
 * one listener to all four, so a handler can read the item from the clicked view's tag.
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
import com.sytelin.mobileclient.model.ProductItem;

import java.util.List;

public class HandWidget extends FrameLayout {

    /**
     * These are item slots 0 to 3 in this order, and both getPosView and setDataSource depend on
     * that order.
     */
    private View groupOne;
    private View groupTwo;
    private View groupThree;
    private View groupFour;

    private List<ProductItem> data;

    public HandWidget(Context context) {
        this(context, null);
    }

    public HandWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HandWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.include_hand_widget, this);

        groupOne = findViewById(R.id.hand_group_one);
        groupTwo = findViewById(R.id.hand_group_two);
        groupThree = findViewById(R.id.hand_group_three);
        groupFour = findViewById(R.id.hand_group_four);

        // 默认View隐藏
        setVisibility(GONE);
    }

    /**
     * Finds children by the tags img, txt and desc inside the group. The image loads only when an
     * img child exists and the item has a non-empty URL, so otherwise the earlier image stays.
     */
    private void loadItemData(View target, ProductItem item) {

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
        descView.setText(item.getDesc());

        // 在View上保存数据item
        target.setTag(item);

    }

    public List<ProductItem> getDataSource() {
        return data;
    }

    /**
     * Returns null for any position outside 0 to 3.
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
                view = groupFour;
                break;
        }
        return view;
    }

    public void setDataSource(List<ProductItem> data) {

        this.data = data;
        // 默认View隐藏
        setVisibility(GONE);

        // The widget was hidden first, so a null or empty list leaves it hidden instead of showing
        // stale cards.
        if (data == null || data.isEmpty()) {
            return;
        }

        // 默认View显示
        setVisibility(VISIBLE);

        // 按数据数量显示对应的组
        if (data.size() == 1) {

            // For example, three items show groups one to three and hide group four. A list longer
            // than four matches no branch, so the groups keep their earlier visibility.
            groupTwo.setVisibility(GONE);
            groupThree.setVisibility(GONE);
            groupOne.setVisibility(VISIBLE);
            groupFour.setVisibility(GONE);

        } else if (data.size() == 2) {

            groupTwo.setVisibility(VISIBLE);
            groupThree.setVisibility(GONE);
            groupOne.setVisibility(VISIBLE);
            groupFour.setVisibility(GONE);

        } else if (data.size() == 3) {

            groupTwo.setVisibility(VISIBLE);
            groupThree.setVisibility(VISIBLE);
            groupOne.setVisibility(VISIBLE);
            groupFour.setVisibility(GONE);

        } else if (data.size() == 4) {

            groupTwo.setVisibility(VISIBLE);
            groupThree.setVisibility(VISIBLE);
            groupOne.setVisibility(VISIBLE);
            groupFour.setVisibility(VISIBLE);

        }

        // Only indices 0 to 3 are bound, and later items are ignored.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                loadItemData(groupOne, data.get(i));
            } else if (i == 1) {
                loadItemData(groupTwo, data.get(i));
            } else if (i == 2) {
                loadItemData(groupThree, data.get(i));
            } else if (i == 3) {
                loadItemData(groupFour, data.get(i));
            }
        }

    }

    /**
     * The listener goes to the four groups instead of this frame, so the clicked view is a group
     * whose tag holds its item.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        groupOne.setOnClickListener(onClickListener);
        groupTwo.setOnClickListener(onClickListener);
        groupThree.setOnClickListener(onClickListener);
        groupFour.setOnClickListener(onClickListener);

    }

}
