/*
 * Binds each message to a row built in code with three parts: a centered time label, a text bubble
 * and a fixed-height WebView card. Rows are recycled through a MessageViewHolder tag, so every
 * bind resets visibility, padding and colors rather than trusting the recycled state. The side and
 * bubble color follow the message type and subject, and the card replaces the text only when
 * matchedResults holds a result with Returncode 200 for that message id. Side padding depends on
 * the activity's contentWidth.
 */
package cn.cydatix.online.smsapi;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

final class MessageAdapter extends ArrayAdapter
{
    final MessageActivity activity;

    public MessageAdapter(MessageActivity activity, List messages) {
        super(activity, 0, messages);
        this.activity = activity;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        int margin = DensityUtil.dp2px(activity, 16);
        int padding = DensityUtil.dp2px(activity, 8);
        int timeMargin = DensityUtil.dp2px(activity, 4);
        // strokeWidth is 1 dp in pixels and timeMargin 4 dp, which also serves as the time badge's
        // corner radius.
        int strokeWidth = DensityUtil.dp2px(activity, 1);

        // All drawables are created fresh on each bind, so no two rows share a GradientDrawable
        // instance and its state.
        GradientDrawable timeShape = new GradientDrawable();
        timeShape.setShape(GradientDrawable.RECTANGLE);
        timeShape.setColor(Color.parseColor("#CFCFCF"));
        timeShape.setStroke(strokeWidth, Color.parseColor("#CFCFCF"));
        timeShape.setCornerRadius(timeMargin);
        GradientDrawable receiveBlueShape = new GradientDrawable();
        receiveBlueShape.setShape(GradientDrawable.RECTANGLE);
        receiveBlueShape.setColor(Color.parseColor("#0C82FD"));
        receiveBlueShape.setStroke(strokeWidth, Color.parseColor("#0C82FD"));
        receiveBlueShape.setCornerRadius(padding);//圆角背景
        GradientDrawable receiveWhiteShape = new GradientDrawable();
        receiveWhiteShape.setShape(GradientDrawable.RECTANGLE);
        receiveWhiteShape.setColor(Color.parseColor("#ffffff"));
        receiveWhiteShape.setStroke(strokeWidth, Color.parseColor("#DADADA"));
        receiveWhiteShape.setCornerRadius(padding);//圆角背景
        GradientDrawable sendGreenShape = new GradientDrawable();
        sendGreenShape.setShape(GradientDrawable.RECTANGLE);
        sendGreenShape.setColor(Color.parseColor("#A0E75A"));
        sendGreenShape.setStroke(strokeWidth, Color.parseColor("#A0E75A"));
        sendGreenShape.setCornerRadius(padding);//圆角背景

        MessageViewHolder holder;
        if (convertView == null)
        {
            holder = new MessageViewHolder();

            LinearLayout root = new LinearLayout(activity);
            root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            root.setOrientation(LinearLayout.VERTICAL);

            LinearLayout timeLayout = new LinearLayout(activity);
            timeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            timeLayout.setOrientation(LinearLayout.HORIZONTAL);//居中显示的方向使用
            timeLayout.setGravity(Gravity.CENTER);//居中显示
            timeLayout.setPadding(0, padding, 0, 0);//padding左、上、右、下
            root.addView(timeLayout);
            TextView timeView = new TextView(activity);
            timeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            timeView.setPadding(timeMargin, padding, timeMargin, padding);//padding左、上、右、下
            timeView.setTextSize(12f);
            timeView.setTextColor(Color.parseColor("#F6F6F6"));
            timeView.setBackgroundDrawable(timeShape);
            timeLayout.addView(timeView);

            LinearLayout textLayout = new LinearLayout(activity);
            textLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(textLayout);
            TextView textView = new TextView(activity);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The bubble text gets 16 dp padding on all sides inside its rounded background.
            textView.setPadding(margin, margin, margin, margin);//padding左、上、右、下
            textView.setTextSize(14f);
            textView.setTextColor(Color.parseColor("#000000"));
            textLayout.addView(textView);

            LinearLayout cardLayout = new LinearLayout(activity);
            // The card area is a fixed 320 dp tall whatever the HTML holds.
            cardLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity, 320)));
            root.addView(cardLayout);
            // One WebView is created per new row and reused with the row, so a recycled card view
            // gets new HTML on each match.
            WebView cardView = CardViewHelper.createWebView(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            cardLayout.addView(cardView);

            holder.timeLayout = timeLayout;
            holder.timeView = timeView;
            holder.textLayout = textLayout;
            holder.textView = textView;
            holder.cardLayout = cardLayout;
            holder.cardView = cardView;
            // Tagging the root lets a recycled view hand back all six child references in the else
            // branch below.
            root.setTag(holder);
            convertView = root;
        }
        else
        {
            holder = (MessageViewHolder)convertView.getTag();
        }

        SmsUtil.Message sms = (SmsUtil.Message)getItem(position);

        //先隐藏当前时间显示
        holder.timeLayout.setVisibility(View.GONE);
        //如果当前短信与前一条短信不在同一分钟，则显示时间
        //如果是第一条短信，则显示时间
        if(position - 1 < 0 || getItem(position - 1) == null)
        {
            holder.timeLayout.setVisibility(View.VISIBLE);
            // getDate holds a string parsed with Long.valueOf here, so a non-numeric date makes
            // getView throw.
            String timeStr = MessageDateUtil.getProperTimeString(Long.valueOf(sms.getDate()));
            holder.timeView.setText(timeStr);
        }
        else
        {
            SmsUtil.Message lastSms = (SmsUtil.Message)getItem(position - 1);
            if(!MessageDateUtil.isSameMinute(Long.valueOf(lastSms.getDate()), Long.valueOf(sms.getDate())))
            {
                holder.timeLayout.setVisibility(View.VISIBLE);
                String timeStr = MessageDateUtil.getProperTimeString(Long.valueOf(sms.getDate()));
                holder.timeView.setText(timeStr);
            }
        }

        // Type 1 messages align left with a 16 dp left pad and a tenth of contentWidth on the
        // right; others mirror this. Example: contentWidth 1080 gives 108 px on the far side.
        if (sms.getType() == 1)
        {
            holder.cardLayout.setPadding(margin, padding, activity.contentWidth / 10, padding);//padding左、上、右、下
            holder.textLayout.setPadding(margin, padding, activity.contentWidth / 10, padding);//padding左、上、右、下
            holder.textLayout.setGravity(Gravity.LEFT);
            // A SmsPlus subject gets the blue bubble on either side; otherwise type 1 uses white
            // and other types green.
            if ("SmsPlus".equals(sms.getSubject())) {
                holder.textView.setTextColor(Color.WHITE);
                holder.textView.setBackgroundDrawable(receiveBlueShape);
            } else {
                holder.textView.setTextColor(Color.BLACK);
                holder.textView.setBackgroundDrawable(receiveWhiteShape);
            }
        }
        else
        {
            holder.cardLayout.setPadding(activity.contentWidth / 10, padding, margin, padding);//padding左、上、右、下
            holder.textLayout.setPadding(activity.contentWidth / 10, padding, margin, padding);//padding左、上、右、下
            holder.textLayout.setGravity(Gravity.RIGHT);
            if ("SmsPlus".equals(sms.getSubject())) {
                holder.textView.setTextColor(Color.WHITE);
                holder.textView.setBackgroundDrawable(receiveBlueShape);
            } else {
                holder.textView.setTextColor(Color.BLACK);
                holder.textView.setBackgroundDrawable(sendGreenShape);
            }
        }
        // The text is set even when the card will hide it, so a row that falls back to text is
        // already filled.
        holder.textView.setText(sms.getContent());

        boolean display = false;
        // A message with no entry yields null, and a null or unparsable result throws into the
        // empty catch, leaving display false and showing the text bubble.
        String result = (String)activity.matchedResults.get(sms.getId());
        try {
            JSONObject jo = new JSONObject(result);
            String code = jo.getString("Returncode");
            // Any code other than 200, or a missing Modelid or Html key, also leaves the text
            // bubble.
            if ("200".equals(code)) {
                int mid = jo.getInt("Modelid");
                String html = jo.getString("Html");

                //绑定会话上下文
                holder.cardView.addJavascriptInterface(new CardViewHelper.JsInterfaceObject(activity, String.valueOf(mid), activity.serverPort), "Android");
                // Injected objects appear to JavaScript only from the next page load, so the
                // interface added just above must precede this load.
                holder.cardView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                display = true;
            }
        } catch (Exception e) {
        }

        // Exactly one of card and text is visible per row.
        if (display) {
            holder.cardLayout.setVisibility(View.VISIBLE);
            holder.textLayout.setVisibility(View.GONE);
        } else {
            holder.cardLayout.setVisibility(View.GONE);
            holder.textLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
