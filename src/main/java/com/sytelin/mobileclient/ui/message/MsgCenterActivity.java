/*
 * Message center home screen that lists one row per message type. onCreate registers a receiver
 * for refresh broadcasts, creates a main-looper handler and requests the types from the network. A
 * MESSAGE_PARSE message on the handler carries the parsed list to updateMessages, which fills the
 * shared messages list and posts a save task; that task writes the types locally and then triggers
 * loadMessages. loadMessages runs MsgCenterLoadTask, whose callbacks show and hide the loading
 * dialog and refresh the list; it also runs on every onResume and on each refresh broadcast.
 * Clicking a row opens the detail screen for that type.
 */
package com.sytelin.mobileclient.ui.message;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.model.MessageTypeItem;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.ui.adapter.MsgCenterAdapter;
import com.sytelin.mobileclient.ui.resolver.MessageTypeResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心首页，按消息类型列出消息。如果用户已登录，则按该用户的手机号加载。
 *
 */
public class MsgCenterActivity extends MsgBaseActivity implements
        AdapterView.OnItemClickListener, TitleBarListener {

    /**
     * Backing list shared with the adapter by reference. It is filled from the network in
     * updateMessages and from local summaries in MsgCenterLoadTask, both under a lock on the list
     * itself.
     */
    List messages = new ArrayList();

    /**
     * Set from the application's login state in onCreate or from a login result. MsgCenterLoadTask
     * filters by mobile only when this is non-null and has a non-empty mobile.
     */
    UserInfo currentUser = null;
    MsgCenterHandler handler;

    /**
     * 刷新消息列表的广播
     */
    private final BroadcastReceiver refreshReceiver = new MsgCenterReceiver(
            this);

    /**
     * Anything that is not a List is ignored, so a null or wrongly typed result leaves the rows
     * unchanged. The list is refilled in place rather than reassigned because the adapter holds
     * this same instance.
     */
    synchronized void updateMessages(Object obj) {
        if (obj instanceof List) {
            List items = (List) obj;
            synchronized (messages) {
                messages.clear();
                messages.addAll(items);
            }
            // Saving is posted to the main-looper handler, and the save task then sends
            // LOAD_MESSAGES, so the screen reloads from local data after each save.
            handler.post(new MsgCenterSaveTask(this, items));
        }
    }

    /**
     * Only registers the refresh receiver; the list view itself is found by the base class. The
     * method is private, so it is separate from the base method of the same name.
     */
    private void initListView() {
        IntentFilter filter = new IntentFilter(
                "com.jsmcc.message_refresh");
        registerReceiver(refreshReceiver, filter);
    }

    private void unregisterRefreshReceiver() {
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 在后台加载消息列表
     */
    final void loadMessages() {
        // Each call starts a new task with this activity as both target and callback, so
        // onPreExecute shows the loading dialog and onSuccess refreshes the list and hides it.
        new MsgCenterLoadTask(this, this).execute();
    }

    private void bindListeners() {
        ((TitleWidget) findViewById(R.id.top_title))
                .setTitleButtonEvents(this);

        // Runs from onStart, so the listeners are set again each time the screen becomes visible,
        // replacing the previous ones.
        listView.setOnItemClickListener(this);
    }

    final void requestMessageTypes() {
        // The query is sent as a jsonParam form field holding a one-element array that names the
        // URI, the method and the data node.
        String jsonStr = "jsonParam=[{\"dynamicURI\":\"/home\",\"dynamicParameter\":"
                + "{\"method\":\"queryMessagesType\"},\"dynamicDataNodeName\":\""
                + "messageType_Node\"}]";
        HttpJsonResolver.requestJson(this, jsonStr, new MessageTypeResolver(
                handler));
    }

    final void refreshList() {
        listView.requestLayout();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPreExecute() {
        handler.sendEmptyMessage(MsgCenterHandler.UI_LOADING_SHOW);
    }

    @Override
    protected void finishWithLoginResult(UserInfo userInfo, boolean finished) {
        super.finishWithLoginResult(userInfo, finished);
        if (userInfo != null) {
            this.currentUser = userInfo;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Refresh is queued before hide and is handled first. UI_REFRESH may also queue a new
        // network request while the list is still empty.
        handler.sendEmptyMessage(MsgCenterHandler.UI_REFRESH);
        handler.sendEmptyMessage(MsgCenterHandler.UI_LOADING_HIDE);
    }

    @Override
    public void onError(Object obj, Throwable t) {
        handler.sendEmptyMessage(MsgCenterHandler.UI_LOADING_HIDE);

    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MsgCenterAdapter(this,
                android.R.layout.simple_list_item_1, messages);
    }

    @Override
    public void doTitleBtnEvent(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequireLogin(true);
        super.onCreate(savedInstanceState);
        messages.clear();
        initListView();
        // requestMessageTypes passes this handler to the resolver, so the handler must exist
        // before that call.
        handler = new MsgCenterHandler(this, Looper.getMainLooper());
        requestMessageTypes();
        if (MainApplication.getInstance().isLoggedIn()) {
            currentUser = MainApplication.getInstance().getCurrentUser();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRefreshReceiver();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows are cast to MessageTypeItem, and a row whose message is null opens nothing. The
        // title and type id go to the detail screen as extras, where the type id filters its local
        // query.
        MessageTypeItem msgTypeItem = (MessageTypeItem) messages.get(position);
        if (msgTypeItem != null && msgTypeItem.getMsg() != null) {
            String msgTitle = msgTypeItem.getName();
            String msgTypeId = msgTypeItem.getTypeId();
            Intent intent = new Intent();
            intent.setClass(this, MsgCenterDetailActivity.class);
            intent.putExtra("msg_title", msgTitle);
            intent.putExtra("msg_type_id", msgTypeId);
            startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the summaries every time the screen comes to the foreground, including the first
        // start.
        loadMessages();
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindListeners();
    }

}
