/*
 * Supplies up to four shop tiles built from ShopItem objects, and keeps four blank placeholder
 * tiles on screen while no data has been set. setDataSource swaps the list and triggers a redraw,
 * after which getCount picks between the placeholder count and the real count capped at four.
 * getView inflates and caches each tile once, fixes its height and hands it to loadItem. loadItem
 * hides every divider line, then either clears the tile or fills it from the item.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.entity.ShopItem;
import com.sytelin.mobileclient.utils.DisplayUtils;

import java.util.List;

/**
 * 和产品有关的适配器
 * 
 */

public class AdapterShop extends BaseAdapter
{
    /**
     * 默认显示4个个条目
     */
    private final static int DEFAULT_COUNT = 4;

    /**
     * Read in getView only for the dimension resources that set the tile height.
     */
    private Context context;

    /**
     * Null until setDataSource is called; null and empty are treated alike as having no data.
     */
    private List data;

    public AdapterShop(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // No data gives 4 placeholders, 2 items give 2, and 7 items give 4, so items past index 3
        // are not drawn.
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
        // Returns null for placeholder positions; loadItem checks the list itself before calling
        // this.
        return data == null || data.isEmpty() ? null : (ShopItem) data
                .get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ShopViewHolder holder;
        if (convertView == null)
        {
            holder = new ShopViewHolder(this);
            // Inflating against parent without attaching gives the view layout params from the
            // parent, which the height assignment below relies on.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.softlist_middle_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.subtitle);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.topLine = (ImageView) convertView
                    .findViewById(R.id.top_divider_line);
            holder.leftLine = (ImageView) convertView
                    .findViewById(R.id.left_divider_line);
            holder.middleLine = (ImageView) convertView
                    .findViewById(R.id.middle_divider_line);
            holder.bottomLine = (ImageView) convertView
                    .findViewById(R.id.bottom_divider_line);
            // 自定义每一项的高度
            convertView.getLayoutParams().height = (int) (context
                    .getResources().getDimension(R.dimen.quick_shop_padding1) - context
                    .getResources().getDimension(R.dimen.page_padding)) / 2;

            // The height above is set only when a tile is inflated and stays with it through
            // recycling; getDimension returns pixels and the cast truncates before halving, so
            // 300.5 px minus 20 px gives 280, then 140.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ShopViewHolder) convertView.getTag();
        }

        loadItem(holder, position);

        return convertView;
    }

    /**
     * 每个Item项加载数据的方法
     * 
     * @param holder
     * @param position
     */
    private void loadItem(ShopViewHolder holder, int position)
    {
        // 线条初始化，全部设为不可见
        resetLines(holder, position);

        // Placeholder cells are cleared after the lines are hidden and get no item data.
        if (data == null || data.isEmpty())
        {
            // Cancels any image load still pending for this recycled ImageView so an earlier
            // item's picture cannot arrive after the icon is set.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageResource(R.drawable.ic_launcher);
            holder.title.setText(null);
            holder.subtitle.setText(null);
            holder.price.setText(null);
            return;
        }

        ShopItem shopItem = getItem(position);
        // Set before loading so a recycled tile does not show the previous item's picture while
        // the new one downloads or when the item has no URL.
        holder.image.setImageResource(R.drawable.ic_launcher);

        if (shopItem != null)
        {
            if (!TextUtils.isEmpty(shopItem.getImageUrl()))
            {
                ImageLoader.getInstance().displayImage(shopItem.getImageUrl(),
                        holder.image);
            }
            holder.title.setText(shopItem.getTitle());
            holder.subtitle.setText(shopItem.getSubtitle());
            // The price view is filled from getDetail.
            holder.price.setText(shopItem.getDetail());

        }
    }

    /**
     * 隐藏每条Item的全部分割线
     * 
     * @param holder
     * @param position
     */
    private void resetLines(ShopViewHolder holder, int position)
    {
        // Runs on every bind so a recycled tile starts with all four dividers hidden.
        holder.leftLine.setVisibility(View.GONE);
        holder.topLine.setVisibility(View.GONE);
        holder.middleLine.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.GONE);
    }

    private void setLeftLineParams(ImageView leftLine, int position)
    {
        // The cast requires the left divider to sit directly inside a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftLine.getLayoutParams();

        // Position 1 is tested before the last position, so with a count of 2 position 1 gets the
        // 2× density top margin and no bottom margin; with 4 tiles position 3 gets the 7× density
        // bottom margin and positions 0 and 2 get none.
        if (position == 1)
        {
            lp.topMargin = (int) (2 * DisplayUtils.getDensity());
            lp.bottomMargin = 0;
        }
        else if (position == getCount() - 1)
        {
            lp.topMargin = 0;
            lp.bottomMargin = (int) (7 * DisplayUtils.getDensity());
        }
        else
        {
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        }

        leftLine.setLayoutParams(lp);
    }

    public void setDataSource(List data)
    {
        this.data = data;
        // Makes the list re-read getCount, so switching from no data to data replaces the four
        // placeholders.
        notifyDataSetChanged();
    }
}
