/*
 * Shows one conversation: onCreate reads the conversation id, server port and name from the
 * intent, builds the whole layout in code, registers the new-message receiver and starts
 * LoadMessagesTask. The package-level fields are shared state that the tasks, adapters and
 * listeners read and write directly, so they must be filled in the order those classes expect,
 * with modelInfo set before any matching. The screen is a FrameLayout holding the message list
 * above a bottom menu row, covered by a loading panel until loading finishes. onDestroy
 * unregisters the receiver and cancels the load, and onStart and onStop switch SmsPlus cards off
 * and back on.
 */
package cn.cydatix.online.smsapi;

import android.app.ActionBar;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends Activity {

    /**
     * 启动时获得的会话ID
     * */
    int conversationId;

    /**
     * 启动时获得的服务号
     * */
    String serverPort;

    /**
     * 启动时获得的服务名，要优先显示
     * */
    String serverName;

    /**
     * 启动参数
     * */
    public static final String EXTRA_CONVERSATION_ID = "cn.cydatix.online.smsapi.MessageActivity.EXTRA_CONVERSATION_ID";
    public static final String EXTRA_SERVER_PORT = "cn.cydatix.online.smsapi.MessageActivity.EXTRA_SERVER_PORT";
    public static final String EXTRA_SERVER_NAME = "cn.cydatix.online.smsapi.MessageActivity.EXTRA_SERVER_NAME";

    /**
     * 服务信息，从服务端获取
     * */
    String serverInfoJson;

    /**
     * 服务模型，从服务端获取
     * */
    String modelInfo;

    /**
     * 底部的菜单容器
     * */
    LinearLayout menuLayout;

    /**
     * 子菜单的PopupWindow
     * */
    PopupWindow popupWindow;

    /**
     * 点击菜单后的选中状态
     * */
    String selectedMenuName;

    /**
     * 消息列表容器
     * */
    ListView listView;

    /**
     * 加载中指示
     * */
    LinearLayout loadingLayout;

    /**
     * 消息列表数据
     * */
    List messages = new ArrayList();

    /**
     * 最后一条消息记录
     * */
    int lastMessageId;
    /**
     * Date string of the newest message; RefreshMessagesTask replaces the list only when its own
     * newest date differs, and while this is null it never does.
     */
    String lastMessageDate;

    /**
     * 消息列表适配器
     * */
    MessageAdapter adapter;

    /**
     * 消息的模型匹配结果
     * */
    SparseArray matchedResults = new SparseArray();

    /**
     * 内容区域宽度
     * */
    int contentWidth;

    /**
     * 默认图标
     * */
    void setDefaultIcon() {
        // Example: if dp2px gives 96 for a 240 px wide asset, scale is 0.4 and the icon ends 96 px
        // wide.
        Bitmap dot = BitmapUtil.decodeBytes(AssetReader.readAsset(this, "i_person_outline_120.png"));
        float scale = (float)(DensityUtil.dp2px(this, 32)) / dot.getWidth();
        Bitmap scale_dot = BitmapUtil.scaleBitmap(dot, scale);
        BitmapDrawable dot_bd = new BitmapDrawable(getResources(), scale_dot);
        getActionBar().setIcon(dot_bd);
    }

    /**
     * 广播接收Handler，注册后监听SmsObserver.getActionSmsNew()广播，如有新短信到来，重新读取会话短信
     * */
    private SmsNewReceiver receiver;

    /**
     * Kept so onDestroy can cancel the load.
     */
    private LoadMessagesTask loadTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // A missing extra leaves conversationId 0 and the two strings null.
            conversationId = getIntent().getIntExtra(EXTRA_CONVERSATION_ID, 0);
            serverPort = getIntent().getStringExtra(EXTRA_SERVER_PORT);
            serverName = getIntent().getStringExtra(EXTRA_SERVER_NAME);
        }
        // The title uses the server name when it is non-empty, else the port.
        String title = serverPort;
        if (serverName != null && serverName.length() > 0) {
            title = serverName;
        }
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);//homeAsUp（返回键）
            ab.setTitle(title);//标题文本 服务号或服务名称
            setDefaultIcon();//服务Logo
            // The subtitle falls back to the title when no port was passed.
            ab.setSubtitle(serverPort != null ? serverPort : title);//副标题文本
            ab.setDisplayOptions(15);
            ActionBarStyler.applyActionBarStyle(this, ab, title, serverPort != null ? serverPort : title);
        }

        FrameLayout root = new FrameLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout absLayout = new LinearLayout(this);
        absLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        absLayout.setBackgroundColor(Color.parseColor("#EBEBEB"));
        absLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(absLayout);

        listView = new ListView(this);
        // Height 0 with weight 1 gives the list all space above the 48 dp menu row.
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setBackgroundColor(Color.parseColor("#EBEBEB"));
        listView.setDivider(null);
        listView.setSelector(android.R.color.transparent);
        // Stacking from the bottom and always scrolling keep the last, newest rows in view as
        // items are added.
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        absLayout.addView(listView);

        menuLayout = new LinearLayout(this);
        menuLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 48)));
        menuLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        // INVISIBLE keeps the row's 48 dp reserved, so the list does not resize when
        // LoadMessagesTask shows the menu.
        menuLayout.setVisibility(View.INVISIBLE);
        absLayout.addView(menuLayout);

        loadingLayout = new LinearLayout(this);
        loadingLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setBackgroundColor(Color.parseColor("#EBEBEB"));
        // Added after the content so it draws on top and covers it until LoadMessagesTask sets it
        // to GONE.
        root.addView(loadingLayout);
        ProgressBar pb = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        pb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pb.setIndeterminate(true);
        loadingLayout.addView(pb);

        receiver = new SmsNewReceiver(this);
        // Registered here and unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter(SmsObserver.getActionSmsNew(this)));

        //初始化会话短信内容
        loadTask = new LoadMessagesTask(this);
        // onPostExecute runs on the main thread only after onCreate returns, so the views and
        // setContentView below are in place by then.
        loadTask.execute();

        // Posted so the width is read once root has been laid out; until it runs contentWidth is 0
        // and rows bound earlier get no extra side padding.
        root.post(new ContentWidthUpdater(this, root));

        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (loadTask != null) {
            // cancel(true) may interrupt the background work, and a cancelled AsyncTask skips
            // onPostExecute, so its UI work is not done.
            loadTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Card display is turned off while this screen is visible and restored in onStop.
        SmsPlus.setCardEnable(this, false);

        EventReporter.logEvent(this, 9, null, null);
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        SmsPlus.setCardEnable(this, true);

        EventReporter.logEvent(this, 10, null, null);
    }

}
