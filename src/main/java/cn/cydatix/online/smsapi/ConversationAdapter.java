/*
 * Builds each row of the conversation list in code and fills it from an SmsUtil.Conversation. A
 * new row has its views created once and kept in a ConversationViewHolder, which is set as the
 * view's tag. A recycled row reuses that holder, and only its text and icon are set again. The
 * item list is the one ConversationActivity passes in; the activity updates it in place and then
 * calls notifyDataSetChanged.
 */
package cn.cydatix.online.smsapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

final class ConversationAdapter extends ArrayAdapter {

    /**
     * Used as the Context for building views, reading assets and loading icons.
     */
    final ConversationActivity activity;

    public ConversationAdapter(ConversationActivity activity, List items) {
        // The resource id is 0 because getView builds every row itself and never inflates a
        // layout.
        super(activity, 0, items);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;

        ConversationViewHolder holder;

        // Only a missing view is built from scratch. The holder tag lets a recycled view be
        // refilled without rebuilding its children.
        if (convertView == null) {
            holder = new ConversationViewHolder();

            final int paddingMedium = DensityUtil.dp2px(activity, 16);
            final int paddingSmall = DensityUtil.dp2px(activity, 8);

            LinearLayout rootView = new LinearLayout(activity);
            rootView.setOrientation(LinearLayout.HORIZONTAL);
            AbsListView.LayoutParams rootViewLP = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(rootViewLP);
            rootView.setPadding(paddingMedium, paddingMedium, paddingMedium, paddingMedium);
            rootView.setGravity(Gravity.CENTER_VERTICAL);

            final int IMAGE_VIEW_SIZE = DensityUtil.dp2px(activity, 40);
            ImageView icon = new ImageView(activity);
            LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(
                    IMAGE_VIEW_SIZE, IMAGE_VIEW_SIZE);
            icon.setLayoutParams(iconLP);
            byte[] iconBytes = AssetReader.readAsset(activity, "i_person_outline_120.png");
            Bitmap iconBitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
            icon.setImageBitmap(iconBitmap);
            rootView.addView(icon);

            LinearLayout contentLayout = new LinearLayout(activity);
            ViewGroup.LayoutParams cllp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(cllp);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            rootView.addView(contentLayout);

            LinearLayout titleLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams titleLayoutLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLayoutLP.leftMargin = paddingMedium;
            titleLayout.setLayoutParams(titleLayoutLP);
            titleLayout.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.addView(titleLayout);

            TextView title = new TextView(activity);
            // A zero width with weights 2 and 1 splits the title row: the title gets two thirds of
            // the width and the date one third. A long name is therefore cut with an ellipsis
            // instead of pushing the date aside.
            LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
            title.setLayoutParams(titleLP);
            title.setTextColor(Color.parseColor("#000000"));
            title.setTextSize(18);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            titleLayout.addView(title);

            TextView date = new TextView(activity);
            LinearLayout.LayoutParams dateLP = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            date.setLayoutParams(dateLP);
            date.setGravity(Gravity.RIGHT);
            date.setTextColor(Color.parseColor("#5c5c5c"));
            date.setTextSize(14);
            titleLayout.addView(date);

            TextView snippet = new TextView(activity);
            LinearLayout.LayoutParams snippetLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            snippetLP.leftMargin = paddingMedium;
            snippet.setLayoutParams(snippetLP);
            snippet.setPadding(0, paddingSmall, 0, 0);
            snippet.setSingleLine(true);
            snippet.setTextColor(Color.parseColor("#5c5c5c"));
            snippet.setTextSize(14);
            snippet.setEllipsize(TextUtils.TruncateAt.END);
            contentLayout.addView(snippet);
    
            holder.title = title;
            holder.date = date;
            holder.snippet = snippet;
            holder.icon = icon;

            view = rootView;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ConversationViewHolder) view.getTag();
        }
    
        SmsUtil.Conversation con = (SmsUtil.Conversation) getItem(position);
        // Falls back to the address when the name is null or empty.
        holder.title.setText((con.getName() != null && con.getName().length() > 0) ? con.getName() : con.getAddress());
        holder.snippet.setText(con.getSnippet());
    
        // The date must be a decimal number string, because Long.valueOf throws
        // NumberFormatException otherwise. A null or empty date clears the text, so a recycled row
        // does not keep the previous row's date.
        if (con.getDate() != null && con.getDate().length() > 0) {
            Long smsTs = Long.valueOf(con.getDate());
            holder.date.setText(MessageDateUtil.getProperDateString(smsTs));
        } else {
            holder.date.setText("");
        }
    
        String url = con.getIconUrl();
        // When there is an icon URL, ImageLoader2 fills the view and is given a Handler on the
        // main looper. Without a URL the default asset is set again, so a recycled row does not
        // keep another conversation's icon.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.getInstance().loadImage(activity,
                holder.icon, url, new Handler(Looper.getMainLooper()));
        } else {
            byte[] defaultBytes = AssetReader.readAsset(activity, "i_person_outline_120.png");
            holder.icon.setImageBitmap(BitmapFactory.decodeByteArray(defaultBytes, 0, defaultBytes.length));
        }
    
        return view;
    }

}
