/*
 * Builds, entirely in code, a white vertical settings screen for smart SMS features: an intro
 * text, two rows whose checkboxes switch a feature on or off through SmsPlus, and a clickable row
 * that opens ConversationActivity. Two boolean intent extras are read once in onCreate. One
 * decides whether the action bar shows an up arrow. The other decides whether missing
 * READ_PHONE_STATE and READ_SMS permissions are requested. An overflow menu item with id 1 runs
 * ClearCacheTask, and the home item finishes the activity.
 */
package cn.cydatix.online.smsapi;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CardIntroduceActivity extends Activity {

    /**
     * Set from the HOME_AS_UP_FLAG extra; when true the action bar gets an up arrow, whose
     * android.R.id.home click onOptionsItemSelected answers by finishing.
     */
    private boolean homeAsUpFlag = false;

    /**
     * Starts true, and getBooleanExtra falls back to true when the extra is absent, so permissions
     * are requested unless the caller explicitly passes false.
     */
    private boolean permissionRequestFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent, both fields keep their initial values: no up arrow, permissions
        // requested.
        if (this.getIntent() != null) {
            this.homeAsUpFlag = this.getIntent().getBooleanExtra("cn.cydatix.online.smsapi.CardIntroduceActivity.HOME_AS_UP_FLAG", false);
            this.permissionRequestFlag = this.getIntent().getBooleanExtra("cn.cydatix.online.smsapi.CardIntroduceActivity.REQUEST_PERMISSION_FLAG", true);
        }
        if (homeAsUpFlag) {
            ActionBar actionBar = this.getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // Passing null clears the action bar's background drawable.
                actionBar.setBackgroundDrawable((Drawable) null);
            }
        }


        if (this.permissionRequestFlag) {
            // 动态权限申请
            List<String> perList = new ArrayList<String>();
            // Only permissions not yet held are collected. If both are held the list stays empty
            // and no request is made; if only READ_SMS is held, the request carries just
            // READ_PHONE_STATE.
            if (!PermissionUtil.hasReadPhoneStatePermission(this)) {
                perList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!PermissionUtil.hasReadSmsPermission(this)) {
                perList.add(Manifest.permission.READ_SMS);
            }
            if (perList.size() > 0) {
                // requestPermissions takes an array, so the list is copied over in the same order.
                // Request code 1 tags the request, but onRequestPermissionsResult does not check
                // it.
                String[] strs = new String[perList.size()];
                for (int i = 0; i < perList.size(); i++) {
                    strs[i] = perList.get(i);
                }
                PermissionUtil.requestPermissions(this, strs, 1);
            }
        }

        // Converts dp to pixels once, so every row shares density-correct spacing: 16dp around
        // each row and 4dp above each detail line.
        int padding16 = DensityUtil.dp2px(this, 16);
        int padding4 = DensityUtil.dp2px(this, 4);

        LinearLayout contentLayout = new LinearLayout(this);
        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams0);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);

        TextView clauseTextView = new TextView(this);
        LayoutParams clauseTextViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clauseTextView.setLayoutParams(clauseTextViewLayoutParams);
        clauseTextView.setPadding(padding16, padding16, padding16, padding16);
        clauseTextView.setTextColor(Color.parseColor("#000000"));
        clauseTextView.setTextSize(16);
        clauseTextView.setText("星云智能短信，开启后可以智能识别短信内容，为您提供便捷的服务菜单和充值、还款、快捷回复、提醒等服务。");
        contentLayout.addView(clauseTextView);

        LinearLayout menuMuteLayout = new LinearLayout(this);
        LayoutParams menuMuteLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        menuMuteLayout.setLayoutParams(menuMuteLayoutLayoutParams);
        menuMuteLayout.setPadding(padding16, padding16, padding16, padding16);
        menuMuteLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(menuMuteLayout);

        LinearLayout titleDetailLayout = new LinearLayout(this);
        // A width of 0 with weight 1 lets the text column fill whatever the row has left, so the
        // checkbox at the right end keeps its wrap-content width; the later rows use the same
        // pattern.
        LayoutParams titleDetailLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleDetailLayout.setLayoutParams(titleDetailLayoutParams);
        titleDetailLayout.setOrientation(LinearLayout.VERTICAL);
        menuMuteLayout.addView(titleDetailLayout);

        TextView titleTextView = new TextView(this);
        LayoutParams titleTextViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(titleTextViewLayoutParams);
        titleTextView.setTextColor(Color.parseColor("#000000"));
        titleTextView.setTextSize(16);
        titleTextView.setText("卡片式短信弹窗");
        titleDetailLayout.addView(titleTextView);

        TextView detailTextView = new TextView(this);
        LayoutParams detailTextViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        detailTextView.setLayoutParams(detailTextViewLayoutParams);
        detailTextView.setPadding(0, padding4, 0, 0);
        detailTextView.setTextColor(Color.parseColor("#5c5c5c"));
        detailTextView.setTextSize(12);
        detailTextView.setText("收到新消息时智能弹出卡片提示");
        titleDetailLayout.addView(detailTextView);

        CheckBox checkBox = new CheckBox(this);
        LayoutParams checkBoxLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBox.setLayoutParams(checkBoxLayoutParams);
        // The listener is attached before setChecked, so when SmsPlus.isCardEnabled returns true
        // the change from the initial unchecked state fires onCheckedChanged and calls
        // enableCardMessage with the already-current value. A false value causes no change and no
        // call.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SmsPlus.enableCardMessage(CardIntroduceActivity.this);
                } else {
                    SmsPlus.disableCardMessage(CardIntroduceActivity.this);
                }
            }
        });
        checkBox.setChecked(SmsPlus.isCardEnabled(this));
        menuMuteLayout.addView(checkBox);

        LinearLayout menuMuteLayout0 = new LinearLayout(this);
        LayoutParams menuMuteLayoutLayoutParams0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        menuMuteLayout0.setLayoutParams(menuMuteLayoutLayoutParams0);
        menuMuteLayout0.setPadding(padding16, padding16, padding16, padding16);
        menuMuteLayout0.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(menuMuteLayout0);


        LinearLayout titleDetailLayout0 = new LinearLayout(this);
        LayoutParams titleDetailLayoutParams0 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleDetailLayout0.setLayoutParams(titleDetailLayoutParams0);
        titleDetailLayout0.setOrientation(LinearLayout.VERTICAL);
        menuMuteLayout0.addView(titleDetailLayout0);

        TextView titleTextView0 = new TextView(this);
        LayoutParams titleTextViewLayoutParams0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleTextView0.setLayoutParams(titleTextViewLayoutParams0);
        titleTextView0.setTextColor(Color.parseColor("#000000"));
        titleTextView0.setTextSize(16);
        titleTextView0.setText("垃圾短信预判");
        titleDetailLayout0.addView(titleTextView0);

        TextView detailTextView0 = new TextView(this);
        LayoutParams detailTextViewLayoutParams0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        detailTextView0.setLayoutParams(detailTextViewLayoutParams0);
        detailTextView0.setPadding(0, padding4, 0, 0);
        detailTextView0.setTextColor(Color.parseColor("#5c5c5c"));
        detailTextView0.setTextSize(12);
        detailTextView0.setText("智能预判垃圾短信，一键举报");
        titleDetailLayout0.addView(detailTextView0);

        CheckBox checkBox0 = new CheckBox(this);
        LayoutParams checkBoxLayoutParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBox0.setLayoutParams(checkBoxLayoutParams0);
        // Same ordering as the card checkbox: setChecked below fires this listener, calling
        // enableSpam, only when spam is already enabled.
        checkBox0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SmsPlus.enableSpam(CardIntroduceActivity.this);
                } else {
                    SmsPlus.disableSpam(CardIntroduceActivity.this);
                }
            }
        });
        checkBox0.setChecked(SmsPlus.isSpamEnabled(this));
        menuMuteLayout0.addView(checkBox0);

        LinearLayout historyPushLayout = new LinearLayout(this);
        LayoutParams historyPushLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        historyPushLayout.setLayoutParams(historyPushLayoutLayoutParams);
        historyPushLayout.setPadding(padding16, padding16, padding16, padding16);
        historyPushLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The whole row is the click target. It opens ConversationActivity with that activity's
        // HOME_AS_UP_FLAG extra set to true.
        historyPushLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CardIntroduceActivity.this, ConversationActivity.class);
                intent.putExtra("cn.cydatix.online.smsapi.ConversationActivity.HOME_AS_UP_FLAG", true);
                CardIntroduceActivity.this.startActivity(intent);
            }
        });
        contentLayout.addView(historyPushLayout);

        LinearLayout titleDetailLayout02 = new LinearLayout(this);
        LayoutParams titleDetailLayoutParams02 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleDetailLayout02.setLayoutParams(titleDetailLayoutParams02);
        titleDetailLayout02.setOrientation(LinearLayout.VERTICAL);
        historyPushLayout.addView(titleDetailLayout02);

        TextView titleTextView02 = new TextView(this);
        LayoutParams titleTextViewLayoutParams02 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleTextView02.setLayoutParams(titleTextViewLayoutParams02);
        titleTextView02.setTextColor(Color.parseColor("#000000"));
        titleTextView02.setTextSize(16);
        titleTextView02.setText("历史卡片短信");
        titleDetailLayout02.addView(titleTextView02);

        TextView detailTextView02 = new TextView(this);
        LayoutParams detailTextViewLayoutParams02 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        detailTextView02.setLayoutParams(detailTextViewLayoutParams02);
        detailTextView02.setPadding(0, padding4, 0, 0);
        detailTextView02.setTextColor(Color.parseColor("#5c5c5c"));
        detailTextView02.setTextSize(12);
        detailTextView02.setText("点击查看历史卡片短信");
        titleDetailLayout02.addView(detailTextView02);

        // The content view is set only after the full tree is built; every row was already added
        // to contentLayout above.
        this.setContentView(contentLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the value onOptionsItemSelected matches to start cache clearing; group and
        // order are both 0.
        MenuItem item = menu.add(0, 1, 0, "清除缓存");
        // setShowAsActionFlags exists from API 14, so older devices skip it; SHOW_AS_ACTION_NEVER
        // keeps the item in the overflow menu.
        if (Build.VERSION.SDK_INT >= 14) {
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Runs the cache deletion through an AsyncTask so the database work stays off the UI
            // thread; returning true marks the selection handled.
            case 1:
                ClearCacheTask clearCacheTask = new ClearCacheTask(this);
                clearCacheTask.execute();
                return true;
            // Only reachable when homeAsUpFlag enabled the up arrow; finishing returns to whatever
            // started this screen.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Nothing beyond the superclass runs here, and onCreate builds the screen without waiting
        // for the user's answer, so the screen works the same whether or not the permissions are
        // granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
