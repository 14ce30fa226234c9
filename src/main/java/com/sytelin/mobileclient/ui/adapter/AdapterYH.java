/*
 * Shows up to three promotion images from ShopItem objects, falling back to three default images
 * while no data has been set. getView inflates each cell once, caches its ImageView in a
 * YhViewHolder and passes it to loadItem. loadItem resets the cell to the default drawable before
 * starting an ImageLoader request for the item's URL. setDataSource replaces the list and asks the
 * view to redraw.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.entity.ShopItem;
import com.sytelin.mobileclient.utils.DisplayUtils;

import java.util.List;

/**
 * 优惠活动的适配器
 * 
 */
public class AdapterYH extends BaseAdapter
{
    /**
     * 默认显示3个条目
     */
    private final static int DEFAULT_COUNT = 3;

    /**
     * 默认的宽度
     */
    private static final int DEFAULT_ITEM_WIDTH = 532;

    /**
     * 默认的高度
     */
    private static final int DEFAULT_ITEM_HEIGHT = 268;

    private List data;

    /**
     * 初始化每个广告图的参数：按默认宽高比调整其宽度和高度
     * 
     * @param imageView
     */
    private void initItemParams(ImageView imageView)
    {
        // Half the screen width after subtracting 5 density-scaled units; with a screen width of
        // 1080 and density 3 that is (1080 - 15) / 2 = 532.5.
        float width = (DisplayUtils.getScreenWidth() - 5 * DisplayUtils
                .getDensity()) / 2;

        // The cast requires the ImageView's layout params to come from an AbsListView parent.
        AbsListView.LayoutParams params = (android.widget.AbsListView.LayoutParams) imageView
                .getLayoutParams();
        // Continuing the example, 268 × 532.5 / 532 ≈ 268.25 rounds to a height of 268, and the
        // width rounds to 533.
        params.height = Math
                .round(DEFAULT_ITEM_HEIGHT * width / DEFAULT_ITEM_WIDTH);
        params.width = Math.round(width);
        imageView.setLayoutParams(params);
    }

    @Override
    public int getCount()
    {
        // Null or empty data still yields three cells so the default images fill the grid; longer
        // lists are cut to their first three items.
        if (data == null || data.isEmpty())
        {
            return DEFAULT_COUNT;
        }
        else
        {
            if (data.size() > DEFAULT_COUNT)
            {
                return DEFAULT_COUNT;
            }
            return data.size();
        }
    }

    @Override
    public ShopItem getItem(int position)
    {
        return data == null || data.isEmpty() ? null : (ShopItem) data
                .get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        YhViewHolder holder;
        if (convertView == null)
        {
            holder = new YhViewHolder(this);

            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.yh_item_layout, parent, false);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.yh_image);
            convertView.setTag(holder);
        }
        else
        {
            holder = (YhViewHolder) convertView.getTag();
        }

        // 资源加载
        loadItem(holder, position);

        return convertView;
    }

    /**
     * 每个item项，资源加载方法
     * 
     * @param holder
     * @param position
     */
    private void loadItem(YhViewHolder holder, int position)
    {
        // Reset on every bind so a recycled cell shows the default image when it has no item or
        // URL, and until a download completes.
        holder.imageView.setImageResource(R.drawable.shop_youhui_default);
        if (data == null || data.isEmpty())
        {
            return;
        }

        ShopItem shopItem = getItem(position);
        // Placeholder positions and items without an image URL stop here and keep the default
        // drawable.
        if (shopItem == null
                || TextUtils.isEmpty(((ShopItem) data.get(position))
                        .getImageUrl()))
        {
            return;
        }

        ImageLoader.getInstance().displayImage(
                ((ShopItem) data.get(position)).getImageUrl(),
                holder.imageView);
    }

    public void setDataSource(List data)
    {
        this.data = data;
        notifyDataSetChanged();
    }
}
