/*
 * Shows the device's SMS conversations in a list and opens a conversation's messages when a row is
 * tapped. onCreate styles the action bar from manifest meta-data and builds the view tree in code,
 * with a loading overlay stacked above the list. It then registers a receiver for the new-SMS
 * action and sets itself as the listener of the shared ConversationDataManager. Data arrives only
 * through onLoad, which the manager calls from its UI handler. Permission grants and new-SMS
 * broadcasts trigger a manager refresh that leads back to onLoad. onDestroy clears the listener
 * and unregisters the receiver.
 */
package cn.cydatix.online.smsapi;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A List of Conversation
 */
public class ConversationActivity extends Activity implements ConversationDataManager.OnConversionDataLoadListener {

    /**
     * Intent extra key. When the boolean extra is true, the action bar shows an up arrow, and its
     * click reaches the android.R.id.home case, which finishes this activity.
     */
    public static final String EXTRA_HOME_AS_UP_FLAG = "cn.cydatix.online.smsapi.ConversationActivity.HOME_AS_UP_FLAG";

    /**
     * Defaults to false, so an intent without the extra, or no intent at all, shows no up arrow.
     */
    private boolean homeAsUpFlag = false;

    //Store the conversation list shown by the list view
    List conversations = new ArrayList();

    /**
     * Created and registered in onCreate. onDestroy unregisters it only when it is non-null.
     */
    private SmsNewReceiver receiver;
    /**
     * Stays null until the first onLoad that has a non-empty list. onLoad uses the null value to
     * tell the first delivery from later ones.
     */
    private ConversationAdapter adapter;
    private ListView listView;
    /**
     * Full-screen overlay holding a spinner. It hides the list until the first onLoad sets it to
     * GONE.
     */
    private LinearLayout loadingContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null){
            homeAsUpFlag = getIntent().getBooleanExtra(EXTRA_HOME_AS_UP_FLAG, false);
        }

        if (homeAsUpFlag) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        //Apply ActionBar style
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            int gravity = ActionBarStyler.readGravityMeta(this);
            String label = "智能短信";
            int titleColor = ActionBarStyler.readMetaInt(this,
                    "cn.cydatix.online.smsapi.ACTIONBAR_STYLE_TITLE_COLOR");
            // A custom title is used when the title colour is valid, or failing that when the
            // gravity value passes the same validity check and differs from 19. Otherwise the
            // label is set as a plain title. Both custom branches pass the same arguments to
            // setSingleTitle.
            if (ActionBarStyler.isValidColor(titleColor)) {
                ActionBarStyler.setSingleTitle(actionBar, this, label, gravity, titleColor);
            } else if (ActionBarStyler.isValidColor(gravity) && gravity != 19) {
                ActionBarStyler.setSingleTitle(actionBar, this, label, gravity, titleColor);
            } else if (!TextUtils.isEmpty(label)) {
                actionBar.setTitle(label);
            }

            // The background is replaced only when the meta-data holds a valid colour; otherwise
            // the theme's background stays.
            int bgColor = ActionBarStyler.readMetaInt(this,
                    "cn.cydatix.online.smsapi.ACTIONBAR_STYLE_BG_COLOR");
            if (ActionBarStyler.isValidColor(bgColor)) {
                actionBar.setBackgroundDrawable(new ColorDrawable(bgColor));
            }
        }

        //Layout
        FrameLayout rootView = new FrameLayout(this);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        rootView.setLayoutParams(lp);
        rootView.setBackgroundColor(Color.parseColor("#EBEBEB"));

        FrameLayout.LayoutParams listViewLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
        listView = new ListView(this);
        listView.setLayoutParams(listViewLP);
        listView.setBackgroundColor(Color.parseColor("#EBEBEB"));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ConversationActivity.this, MessageActivity.class);
                // Position indexes into conversations, the same list the adapter shows, because
                // onLoad refills that list in place.
                SmsUtil.Conversation con = (SmsUtil.Conversation) conversations.get(position);
                int conversationId = con.getId();
                // MessageActivity receives three extras: the conversation id, the address under
                // the server-port key, and the display name under the server-name key.
                intent.putExtra("cn.cydatix.online.smsapi.MessageActivity.EXTRA_CONVERSATION_ID", conversationId);
                intent.putExtra("cn.cydatix.online.smsapi.MessageActivity.EXTRA_SERVER_PORT", con.getAddress());
                intent.putExtra("cn.cydatix.online.smsapi.MessageActivity.EXTRA_SERVER_NAME", con.getName());
                startActivity(intent);
            }
        });
        rootView.addView(listView);

        loadingContainer = new LinearLayout(this);
        FrameLayout.LayoutParams loadingContainerLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        loadingContainer.setLayoutParams(loadingContainerLP);
        loadingContainer.setOrientation(LinearLayout.VERTICAL);
        loadingContainer.setGravity(Gravity.CENTER);
        loadingContainer.setBackgroundColor(Color.parseColor("#EBEBEB"));

        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        LinearLayout.LayoutParams progressBarLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(progressBarLP);
        progressBar.setIndeterminate(true);
        loadingContainer.addView(progressBar);

        // Added after the list, so the overlay draws on top of it until onLoad hides it.
        rootView.addView(loadingContainer);

        // Register receiver for new sms action
        receiver = new SmsNewReceiver(this);
        // On this action the receiver calls the manager's refresh, which leads to onLoad again;
        // the receiver is unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter(SmsObserver.getActionSmsNew(this)));

        ConversationDataManager manager = ConversationDataManager.getInstance(this);
        // The manager is a process-wide singleton, so this overwrites any earlier listener.
        // onDestroy sets it back to null so that no callback reaches a destroyed activity.
        manager.listener = this;
        List permissions = new ArrayList();
        if (!PermissionUtil.hasReadSmsPermission(this)) {
            permissions.add(Manifest.permission.READ_SMS);
        }
        if (!PermissionUtil.hasReadPhoneStatePermission(this)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        // If either permission is missing, loading waits for onRequestPermissionsResult with
        // request code 1. Otherwise the result message is posted at once.
        if (permissions.size() > 0) {
            String[] permissionsArr = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                permissionsArr[i] = (String) permissions.get(i);
            }
            PermissionUtil.requestPermissions(this,
                permissionsArr, 1);
        } else {
            // Removing before sending keeps at most one result message pending. This message only
            // forwards the manager's current conversations to the UI handler. It does not reread
            // the SMS store, so the list shows whatever an earlier load left there.
            manager.workHandler.removeMessages(ConversationDataManager.WorkHandler.MSG_GET_CONVERSATIONS_RESULT);
            manager.workHandler.sendEmptyMessage(ConversationDataManager.WorkHandler.MSG_GET_CONVERSATIONS_RESULT);
        }
        setContentView(rootView);
    }

    @Override
    public boolean onCreateOptionsMenu (final Menu menu) {
        // Only the settings item, with id Menu.FIRST + 3, is added here. onOptionsItemSelected
        // matches on that id.
        MenuItem menuSetting = menu.add(0, Menu.FIRST + 3, 0, "设置");
        Bitmap base = BitmapUtil.decodeBytes(AssetReader.readAsset(this, "i_info_outline_96.png"));
        // Scales the asset so its width becomes 32dp in pixels. For example, a 96 px wide image on
        // a screen where 32dp is 96 px gives a factor of 96 / 96 = 1.0; where 32dp is 64 px the
        // factor is about 0.67.
        Bitmap icon = BitmapUtil.scaleBitmap(base,
            (float) DensityUtil.dp2px(this, 32) / base.getWidth());
        menuSetting.setIcon(new BitmapDrawable(getResources(), icon));
        // setShowAsActionFlags exists only from API 14, so older devices keep the default
        // placement.
        if (Build.VERSION.SDK_INT >= 14) {
            menuSetting.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConversationDataManager manager = ConversationDataManager.getInstance(this);
        // The singleton outlives this activity. Clearing the listener stops the UI handler from
        // calling onLoad on a destroyed activity.
        manager.listener = null;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onLoad(List data) {
        // First delivery: the spinner is hidden, then the list is adopted and the adapter is
        // created. A null or empty list still hides the spinner but creates no adapter, so the
        // next delivery takes this branch again.
        if (adapter == null) {
            loadingContainer.setVisibility(View.GONE);
            if (data != null && data.size() > 0) {
                conversations = data;
                adapter = new ConversationAdapter(this, conversations);
                listView.setAdapter(adapter);
            }
        } else {
            if (data != null && data.size() > 0) {
                // Later deliveries copy into the list the adapter already holds, because
                // ArrayAdapter keeps a reference to the list it was given. A null or empty list
                // leaves the shown rows unchanged.
                conversations.clear();
                Iterator iter = data.iterator();
                while (iter.hasNext()) {
                    conversations.add(iter.next());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        boolean ret;
        Intent intent = new Intent(this, MessageMenuActivity.class);
        // One intent serves every menu case. The item id is passed as the menu flag so
        // MessageMenuActivity can tell which item was chosen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            case Menu.FIRST + 3:
                intent.putExtra("cn.cydatix.online.smsapi.MessageMenuActivity.EXTRA_MENU_FLG", Menu.FIRST + 3);
                startActivity(intent);
                ret=true;
                break;
            case Menu.FIRST + 4:
                intent.putExtra("cn.cydatix.online.smsapi.MessageMenuActivity.EXTRA_MENU_FLG", Menu.FIRST + 4);
                startActivity(intent);
                ret=true;
                break;
            case Menu.FIRST + 5:
                intent.putExtra("cn.cydatix.online.smsapi.MessageMenuActivity.EXTRA_MENU_FLG", Menu.FIRST + 5);
                startActivity(intent);
                ret=true;
                break;
            case Menu.FIRST + 6:
                intent.putExtra("cn.cydatix.online.smsapi.MessageMenuActivity.EXTRA_MENU_FLG", Menu.FIRST + 6);
                startActivity(intent);
                ret=true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android passes empty arrays when a permission request is interrupted, so that case does
        // nothing here.
        if (permissions.length > 0 && grantResults.length > 0
                && permissions.length == grantResults.length) {
            boolean allGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                if (requestCode == 1) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
            }
            // refresh reloads the local conversations before posting the result. As a result,
            // onLoad receives data read with the new permissions.
            if (allGranted) {
                ConversationDataManager manager = ConversationDataManager.getInstance(this);
                manager.refresh();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records event 7 each time the activity starts; onStop records event 8. Neither passes
        // extra data.
        EventReporter.logEvent(this, 7, null, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventReporter.logEvent(this, 8, null, null);
    }

}
