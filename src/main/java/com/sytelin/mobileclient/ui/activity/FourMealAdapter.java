/*
 * List adapter over a raw List of BrandInfo, showing each brand name with an icon chosen by exact
 * name match. Rows are recycled through an ItemViewHolder kept in the view tag. setDataSource
 * swaps the list and refreshes the view, and a null list is ignored.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.mobileclient.db.dao.BrandInfo;

import java.util.List;

public class FourMealAdapter extends BaseAdapter
{
    /**
     * Raw list whose entries are cast to BrandInfo. It is null until a list is given, and then
     * getCount returns 0.
     */
    private List bisList;
    private Context mContext;

    public FourMealAdapter(Context context)
    {
        mContext = context;
    }

    public FourMealAdapter(List list, Context context)
    {
        bisList = list;
        mContext = context;
    }

    /**
     * Leaves the row unchanged when the holder has no icon view.
     */
    private void displayIv(ImageView imageview, int i)
    {
        if (imageview != null)
        {
            imageview.setImageResource(i);
            return;
        } else
        {
            return;
        }
    }

    public int getCount()
    {
        int i;
        if (bisList == null)
        {
            i = 0;
        } else
        {
            i = bisList.size();
        }
        return i;
    }

    /**
     * Returns null for a null or empty list; otherwise the position must be a valid index.
     */
    public Object getItem(int position)
    {
        BrandInfo brandinfo;
        if (bisList == null || bisList.isEmpty())
        {
            brandinfo = null;
        } else
        {
            brandinfo = (BrandInfo)bisList.get(position);
        }
        return brandinfo;
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemViewHolder itemviewholder;
        View view;
        // The row layout is inflated only for new rows, and its views are cached in the tag so
        // recycled rows skip findViewById.
        if (convertView == null)
        {
            itemviewholder = new ItemViewHolder();
            view = LayoutInflater.from(mContext).inflate(0x7f03003b, parent, false);
            itemviewholder.icon = (ImageView)view.findViewById(0x7f060136);
            itemviewholder.titleView = (TextView)view.findViewById(0x7f060137);
            itemviewholder.subtitleView = (TextView)view.findViewById(0x7f060138);
            view.setTag(itemviewholder);
        } else
        {
            itemviewholder = (ItemViewHolder)convertView.getTag();
            view = convertView;
        }
        if (bisList != null && !bisList.isEmpty())
        {
            BrandInfo brandinfo = (BrandInfo)bisList.get(position);
            if (brandinfo != null)
            {
                // The name is checked against five fixed brand names in order. The first exact
                // match picks the icon, and any other name gets the last, fallback icon.
                String s = brandinfo.getBName();
                if (s.equals("4G\u98DE\u4EAB\u5957\u9910"))
                {
                    displayIv(itemviewholder.icon, 0x7f0200e4);
                } else
                if (s.equals("4G\u4E0A\u7F51\u5957\u9910"))
                {
                    displayIv(itemviewholder.icon, 0x7f0201f8);
                } else
                if (s.equals("4G\u5546\u65C5\u5957\u9910"))
                {
                    displayIv(itemviewholder.icon, 0x7f0200c6);
                } else
                if (s.equals("4G\u672C\u5730\u5957\u9910"))
                {
                    displayIv(itemviewholder.icon, 0x7f0201a2);
                } else
                if (s.equals("4G\u81EA\u9009\u5957\u9910"))
                {
                    displayIv(itemviewholder.icon, 0x7f020263);
                } else
                {
                    displayIv(itemviewholder.icon, 0x7f020265);
                }
                itemviewholder.titleView.setText(s);
            }
        }
        return view;
    }

    public void setDataSource(List list)
    {
        // A null list is ignored, so the previous data stays on screen.
        if (list != null)
        {
            bisList = list;
            notifyDataSetChanged();
        }
    }
}
