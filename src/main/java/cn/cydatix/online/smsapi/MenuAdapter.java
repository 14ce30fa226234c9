/*
 * Adapter for the submenu popup's list that builds each row in code as a vertical layout holding
 * one centered 44 dp label, reuses recycled rows through a MenuViewHolder stored as the view tag,
 * and attaches a click listener carrying the item's name, open type and url.
 */
package cn.cydatix.online.smsapi;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

final class MenuAdapter extends ArrayAdapter
{
    final MessageActivity activity;

    public MenuAdapter(MessageActivity activity, List menus) {
        super(activity, 0, menus);
        this.activity = activity;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        int menuHeight = DensityUtil.dp2px(activity, 44);
        int padding = DensityUtil.dp2px(activity, 8);

        MenuViewHolder holder;
        // Rows are built only when no recycled view arrives; a recycled row is expected to carry a
        // MenuViewHolder tag.
        if (convertView == null) {
            holder = new MenuViewHolder();

            LinearLayout root = new LinearLayout(activity);
            root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            root.setOrientation(LinearLayout.VERTICAL);

            TextView textView = new TextView(activity);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, menuHeight));
            textView.setPadding(0, padding, 0, padding);//padding左、上、右、下
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14f);
            textView.setTextColor(Color.parseColor("#7A7A7A"));
            root.addView(textView);

            holder.label = textView;
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        Menu menu = (Menu)getItem(position);
        final String name = menu.getName();
        final String openType = menu.getOpenType();
        final String openUrl = menu.getOpenUrl();
        holder.label.setText(name);
        // The listener is replaced on every bind because a recycled row may now show a different
        // item; clicks go to the label, not the row.
        holder.label.setOnClickListener(new MenuItemClickListener(this, name, openType, openUrl));

        return convertView;
    }
}
