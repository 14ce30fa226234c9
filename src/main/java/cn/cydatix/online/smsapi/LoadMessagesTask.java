/*
 * Performs the first load of a conversation screen. In the background it fetches the server info
 * JSON and the model info, reads the conversation's messages and matches the newest 20 of type 1
 * against the models, storing each result in matchedResults by message id. On the main thread it
 * starts MessageLoader for the older messages, applies the title, logo and bottom menu from the
 * server info, copies the messages into the activity list and installs a new MessageAdapter. Every
 * match call passes modelInfo, so the fetches must come first.
 */
package cn.cydatix.online.smsapi;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadMessagesTask extends AsyncTask<Void, Void, List>
{
    final MessageActivity activity;

    protected LoadMessagesTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(Void... params)
    {
        //初始化服务信息
        activity.serverInfoJson = SmsServerFetcher.fetchSync(activity, activity.serverPort, "all");

        //初始化服务模型
        activity.modelInfo = SmsModelFetcher.fetchAllModelSync(activity, activity.serverPort);

        List smses = SmsUtil.getSmsOfConversation(activity, activity.conversationId);
        if(smses != null && smses.size() > 0)
        {
            //只匹配最近20条短信
            int start;
            // Example: 25 messages give start 5, so indexes 5 to 24 are matched here and
            // MessageLoader takes 0 to 4; 12 messages give start 0 and leave MessageLoader
            // nothing.
            if (smses.size() > 20) {
                start = smses.size() - 20;
            } else {
                start = 0;
            }
            for (int i = start, end = smses.size(); i < end; i++)
            {
                SmsUtil.Message sms = (SmsUtil.Message)smses.get(i);
                // Only type 1 messages get a match result; others never get an entry, so
                // MessageAdapter shows them as plain text.
                if(sms.getType() == 1)
                {
                    String result = SmsModelFetcher.fetchMatchedFromAllModelSync(
                            activity,
                            activity.modelInfo,
                            activity.conversationId,
                            activity.serverPort,
                            sms.getContent(),
                            activity.serverName,
                            true);
                    activity.matchedResults.put(sms.getId(), result);
                }
            }
        }

        return smses;
    }

    @Override
    protected void onPostExecute(List participants)
    {
        super.onPostExecute(participants);

        // Started only after doInBackground has set modelInfo, which MessageLoader passes to every
        // match call; its results land in matchedResults after the adapter may already be bound.
        new Thread(new MessageLoader(activity)).start();

        try
        {
            // Any exception in this block, such as a null serverInfoJson or a missing key, is
            // swallowed and skips the rest of the header and menu setup, while the message list
            // below is still filled.
            JSONObject data = new JSONObject(activity.serverInfoJson);
            if ("200".equals(data.getString("Returncode")))
            {
                // optString returns an empty string for a missing key and the text null for a JSON
                // null, so both mean no alias and the title set in onCreate stays.
                String alias = data.optString("ManuAlias");
                if (alias == null || alias.length() == 0 || "null".equals(alias)) {
                    alias = null;
                }
                if (alias != null && activity.getActionBar() != null) {
                    activity.getActionBar().setTitle(alias);//设置或更新标题为服务名称
                    ActionBarStyler.applyActionBarStyle(activity, activity.getActionBar(), alias, activity.serverPort != null ? activity.serverPort : alias);
                }

                String logo = data.optString("Logo");
                if (!TextUtils.isEmpty(logo)) {
                    ImageLoader2.getInstance().loadImageWithCallback(activity, new LogoLoadCallback(this), logo, new Handler(Looper.getMainLooper()));
                } else {
                    activity.setDefaultIcon();
                }

                JSONArray jo = data.optJSONArray("Menu");
                // Example: a Menu array whose third entry lacks Openurl makes getString throw
                // there; the first two buttons are already added, but the row stays INVISIBLE
                // because the visibility call after the loop is skipped.
                if (jo != null && jo.length() > 0) {
                    int strokeWidth = DensityUtil.dp2px(activity, 1);
                    for (int i = 0; i < jo.length(); i++) {
                        JSONObject top = jo.getJSONObject(i);
                        String topName = top.getString("Menuname");
                        String topOpentype = top.getString("Opentype");
                        String topOpenurl = top.getString("Openurl");
                        JSONArray jsonArray = top.optJSONArray("Submenu");

                        TextView topText = new TextView(activity);
                        //如果有子菜单，在菜单上显示菜单图标
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Drawable d = new BitmapDrawable(BitmapUtil.decodeBytes(AssetReader.readAsset(activity, "i_menu_48.png")));
                            int size = DensityUtil.dp2px(activity, 16);
                            d.setBounds(0, 0, size, size);
                            topText.setCompoundDrawables(d, null, null, null);
                            int padding = DensityUtil.dp2px(activity, 15);
                            topText.setCompoundDrawablePadding(-padding);
                            topText.setPadding(padding, 0, 0, 0);
                            topText.setIncludeFontPadding(false);
                        }
                        GradientDrawable topShape = new GradientDrawable();
                        topShape.setShape(GradientDrawable.RECTANGLE);
                        topShape.setColor(Color.parseColor("#ffffff"));
                        // Half of the 1 dp width in whole pixels: if dp2px gives 3, the border is
                        // 1 px; if it gives 1, integer division makes it 0.
                        topShape.setStroke(strokeWidth / 2, Color.parseColor("#D2D2D2"));
                        GradientDrawable topShapePress = new GradientDrawable();
                        topShapePress.setShape(GradientDrawable.RECTANGLE);
                        topShapePress.setColor(Color.parseColor("#D2D2D2"));
                        topShapePress.setStroke(strokeWidth / 2, Color.parseColor("#D2D2D2"));
                        StateListDrawable stateTopListDrawable = new StateListDrawable();
                        stateTopListDrawable.addState(new int[]{}, topShape);
                        stateTopListDrawable.addState(new int[]{android.R.attr.state_pressed}, topShapePress);
                        topText.setBackgroundDrawable(stateTopListDrawable);
                        topText.setText(topName);
                        topText.setTextColor(Color.parseColor("#7A7A7A"));
                        // Width 0 with weight 1 splits the menu row equally among all top buttons.
                        topText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        topText.setGravity(Gravity.CENTER);
                        topText.setTextSize(14f);
                        // The listener keeps this task, the submenu array (null when absent) and
                        // the top entry's own type and url, so one tap can either open a popup or
                        // jump.
                        topText.setOnClickListener(new TopMenuClickListener(this, jsonArray, topName, strokeWidth, topOpentype, topOpenurl));

                        activity.menuLayout.addView(topText);
                    }
                    activity.menuLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e) {
        }

        if(participants != null && participants.size() > 0)
        {
            activity.messages.clear();
            for(Object participant : participants)
            {
                activity.messages.add(participant);
            }
            SmsUtil.Message lastSms = (SmsUtil.Message)participants.get(participants.size() - 1);
            if(lastSms != null)
            {
                // Recorded so RefreshMessagesTask can tell whether the newest message has changed.
                activity.lastMessageId = lastSms.getId();
                activity.lastMessageDate = lastSms.getDate();
            }
        }

        // The adapter is created even for an empty conversation, and hiding the loading overlay
        // reveals the list.
        activity.adapter = new MessageAdapter(activity, activity.messages);
        activity.listView.setAdapter(activity.adapter);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
