/*
 * Shows shop items in a GridView inside a frame that stays hidden until a non-empty list arrives.
 * setDataSource hands the list to the nested adapter, which shows at most four cells, each filled
 * from the list or left as a placeholder. ShopItemClickListener reads taps back through the same
 * package-visible adapter field. Each cell is inflated once with its views cached in a
 * ShopViewHolder stored as its tag, and it is rebound on every getView call.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.HomeFloorInfoBean;

import java.util.List;

/**
 * <p>
 * <b>手机商城View</b>
 * </p>
 */
public class ShopWidget extends FrameLayout {

    private GridView shopGridview;

    private List<HomeFloorInfoBean> sources;

    /**
     * This field is package-visible so that ShopItemClickListener can call getItem on it.
     */
    AdapterShop adapter;

    public ShopWidget(Context context) {
        this(context, null);
    }

    public ShopWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ShopWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.include_shop_widget, this);

        shopGridview = (GridView) findViewById(R.id.shop_grid_view);

        // The listener receives the widget instead of the adapter, and the adapter field is
        // assigned just below and read only when a tap happens.
        shopGridview.setOnItemClickListener(new ShopItemClickListener(this, context));

        adapter = new AdapterShop(this);

        shopGridview.setAdapter(adapter);

        // 默认View隐藏
        setVisibility(GONE);
    }

    public AdapterShop getAdapterShop() {
        return adapter;
    }

    public List<HomeFloorInfoBean> getDataSource() {
        return sources;
    }

    public void setDataSource(List<HomeFloorInfoBean> sources) {
        this.sources = sources;

        // The widget keeps the same list object that it hands to the adapter, so getDataSource and
        // the grid share one list.
        this.adapter.setDataSource(sources);
        this.adapter.notifyDataSetChanged();

        // A null or empty list hides the whole widget, so the adapter's placeholder cells are not
        // shown in that case.
        if (sources == null || sources.size() == 0) {
            // 默认View隐藏
            setVisibility(GONE);
        } else {
            // 默认View显示
            setVisibility(VISIBLE);
        }
    }

    /**
     * <p>
     * <b>手机商城GridView Adapter</b>
     * </p>
     */
    public static class AdapterShop extends BaseAdapter {

        /**
         * Upper bound on cells, which is also the count used when there is no data.
         */
        private static final int DEFAULT_COUNT = 4;

        private List<HomeFloorInfoBean> data;

        final ShopWidget owner;

        public AdapterShop(ShopWidget owner) {
            this.owner = owner;
        }

        /**
         * For example, six items give 4 cells, two items give 2, and an empty or null list gives 4
         * empty cells.
         */
        @Override
        public int getCount() {
            // 如果有数据并且数据数量不超过默认值，显示数据数量
            if (data != null && !data.isEmpty() && data.size() <= DEFAULT_COUNT) {
                return data.size();
            }
            return DEFAULT_COUNT;
        }

        @Override
        public HomeFloorInfoBean getItem(int position) {
            // position must be below the list size, and getCount keeps grid positions in that
            // range.
            if (data != null && !data.isEmpty()) {
                return data.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;

            ShopViewHolder holder = null;

            // Only a fresh cell is inflated and sized, while a recycled cell reuses the holder
            // kept in its tag.
            if (view == null) {
                holder = new ShopViewHolder(this);
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_shop_item, parent, false);
                holder.image = (ImageView) view.findViewById(R.id.shop_image_item);
                holder.title = (TextView) view.findViewById(R.id.shop_item_text_item);
                holder.subtitle = (TextView) view.findViewById(R.id.shop_item_text_sub_item);
                holder.price = (TextView) view.findViewById(R.id.home_shop_item_price);

                holder.imageTag = (ImageView) view.findViewById(R.id.iv_tag_shop_item);
                holder.imageCorner = (ImageView) view.findViewById(R.id.iv_corner_shop_item);
                holder.imageLine = (ImageView) view.findViewById(R.id.iv_line_shop_item);
                holder.imageDivider = (ImageView) view.findViewById(R.id.iv_line_divider_shop);

                // 设置Item高度约占GridView的一半
                view.getLayoutParams().height = (int) (owner.getResources().getDimension(R.dimen.z_home_listItem_height) - owner
                        .getResources().getDimension(R.dimen.z_gridView_hSpacing)) / 2;
                // The height above is the list item height minus the spacing, truncated to int
                // before halving. For 201.5 and 10 pixels, 191.5 becomes 191 and then 95.
                view.setTag(holder);

            } else {
                holder = (ShopViewHolder) view.getTag();
            }

            // This runs for new and recycled cells alike, so each field is reset or overwritten
            // here.
            loadItem(holder, position);

            return view;
        }

        /**
         * Notifies the grid after replacing the list.
         */
        public void setDataSource(List<HomeFloorInfoBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Decorations are hidden on every call, and with no data the rest of the cell keeps its
         * earlier content.
         */
        private void loadItem(ShopViewHolder holder, int index) {

            // 重置显示数据
            resetLines(holder, index);

            // 如果没有数据，不显示数据
            if (data == null || data.isEmpty()) {
                return;
            }

            // 先给默认图片
            final HomeFloorInfoBean item = getItem(index);
            // The default image is set and any pending load for this ImageView is cancelled before
            // a new one starts. This keeps a recycled cell from showing, or later receiving, the
            // image for its earlier position.
            holder.image.setImageResource(R.drawable.default_image);
            ImageLoader.getInstance().cancelDisplayTask(holder.image);

            if (item == null) {
                return;
            }
            // 下载商城图片
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                final ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(item.getImgUrl(), holder.image);
            }

            // 给内容赋值
            holder.title.setText(item.getName());
            holder.subtitle.setText(item.getContext());
            holder.price.setText(item.getPrice());

        }

        /**
         * 隐藏各装饰图片
         */
        private void resetLines(ShopViewHolder holder, int index) {
            holder.imageCorner.setVisibility(View.GONE);
            holder.imageTag.setVisibility(View.GONE);
            holder.imageLine.setVisibility(View.GONE);
            holder.imageDivider.setVisibility(View.GONE);
        }

    }

}
