/*
 * Shows the messages of one type, read from the local database, with an edit mode for selecting,
 * marking as read and deleting. The type id and title come from the launching intent. Loading,
 * marking, deleting and select-all each run as a Runnable posted to a main-looper
 * MsgDetailHandler, and each finishes by sending a message that ends in refreshBottomBar. A
 * progress dialog is shown before each action and dismissed by the handler. The tasks recompute or
 * set the allSelected flag, which drives the select-all icon and the footer state.
 */
package com.sytelin.mobileclient.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.localdb.InboxMessage;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.db.dao.localdb.MessageDao;
import com.sytelin.mobileclient.model.MessageDetail;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.adapter.MsgCenterDetailAdapter;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DialogUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个消息类型的更多消息
 *
 */
public class MsgCenterDetailActivity extends MsgBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TitleBarListener {

	private static final String TAG = MsgCenterDetailActivity.class
			.getSimpleName();

	/**
	 * Built on the main looper in onCreate, so every task posted to it, including the database
	 * work, runs on the main thread.
	 */
	MsgDetailHandler handler;
	private LinearLayout detailPanel;
	private ImageView selectAllIcon;
	private TextView selectText;
	private TextView markReadText;
	private TextView deleteText;
	MsgCenterDetailAdapter detailAdapter;
	/**
	 * Rows for the adapter. The list is created once and only cleared and refilled, so the adapter
	 * keeps the same instance.
	 */
	private List details;

	// 当前消息类型对应的类型 id，用于过滤数据
	private String typeId = "";
	/**
	 * Whether every row is selected. It chooses the select-all or deselect-all action in onClick
	 * and the icon in refreshBottomBar. It reads as true for an empty list after any task that
	 * calls computeAllSelected.
	 */
	boolean allSelected;

	private final Runnable loadRunnable;
	private final Runnable markReadRunnable;
	private final Runnable deleteRunnable;

	{
		details = new ArrayList();
		allSelected = false;

		// Each task is built once per activity and reused on every post.
		loadRunnable = new MsgDetailRefreshTask(this);
		markReadRunnable = new MsgDetailMarkReadTask(this);
		deleteRunnable = new MsgDetailDeleteTask(this);
	}

	/**
	 * 初始化底边栏
	 */
	private void initBottomBar(LinearLayout footer) {
		// The bar is inflated without a parent, and the footer's old content is removed first, so
		// calling this again still leaves a single bar.
		View bottomBar = LayoutInflater.from(MsgCenterDetailActivity.this)
				.inflate(R.layout.message_footer, null);
		footer.removeAllViews();
		footer.addView(bottomBar);
		footer.requestLayout();

		selectAllIcon = (ImageView) bottomBar
				.findViewById(R.id.btn_checkbox_all);
		selectAllIcon.setOnClickListener(this);
		selectText = (TextView) bottomBar.findViewById(R.id.btn_select_all);
		selectText.setOnClickListener(this);
		markReadText = (TextView) bottomBar.findViewById(R.id.btn_mark);
		markReadText.setOnClickListener(this);
		deleteText = (TextView) bottomBar.findViewById(R.id.btn_delete);
		deleteText.setOnClickListener(this);
	}

	/**
	 * Selection mode changes only when the base adapter is a MsgCenterDetailAdapter; visible is
	 * passed to setIsShowFlag and the rows are redrawn.
	 */
	private void setAdapterSelectMode(boolean visible) {
		if (adapter instanceof MsgCenterDetailAdapter) {
			((MsgCenterDetailAdapter) detailAdapter).setIsShowFlag(visible);
			((MsgCenterDetailAdapter) detailAdapter).notifyDataSetChanged();
		}
	}

	/**
	 * Looks the icon up in the activity's view tree, which finds the same view as selectAllIcon
	 * once the footer is attached.
	 */
	private void updateSelectIcon(boolean checked) {
		ImageView selectIcon = (ImageView) findViewById(R.id.btn_checkbox_all);
		if (!checked) {
			selectIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_common_checkbox_unchecked));
		} else {
			selectIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_common_checkbox_checked));
		}
	}

	/**
	 * Only posts the load task; the rows appear after it sends UI_REFRESH. The handler must
	 * already exist when this runs.
	 */
	private void initListView() {
		// 从本地数据库加载当前类型的消息
		this.handler.post(loadRunnable);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			((TextView) findViewById(R.id.title)).setText(""
					+ intent.getStringExtra("msg_title"));
			// A missing extra leaves typeId null, and that value then goes into the type filter in
			// loadDetails.
			typeId = intent.getStringExtra("msg_type_id");
		}
	}

	private void initTitleAndList() {
		((TitleWidget) findViewById(R.id.top_title)).setMenuBtnDrawable(R.drawable.title_right_edit);
		((TitleWidget) findViewById(R.id.top_title)).setTitleButtonEvents(this);
		detailPanel = (LinearLayout) findViewById(R.id.footer);
		initBottomBar(detailPanel);

		listView.setOnItemClickListener(this);
	}

	/**
	 * The footer's visibility serves as the mode flag: GONE means normal mode, and anything else
	 * means edit mode.
	 */
	private void toggleBottomBar() {
		if (detailPanel.getVisibility() == View.GONE) {
			detailPanel.setVisibility(View.VISIBLE);
			setAdapterSelectMode(true);
		} else {
			detailPanel.setVisibility(View.GONE);
			setAdapterSelectMode(false);
		}
	}

	private void startMarkRead() {
		// The handler's hideLoading dismisses this dialog when the task reports back.
		progressDialog = DialogUtils.showTextDialog(
				MsgCenterDetailActivity.this, R.string.message_mark_text);
		handler.post(markReadRunnable);
	}

	private void startDelete() {
		progressDialog = DialogUtils.showTextDialog(
				MsgCenterDetailActivity.this, R.string.message_delete_text);
		handler.post(deleteRunnable);
	}

	/**
	 * When nothing is selected, this shows a toast and returns false, and the mark and delete
	 * tasks then only refresh the footer.
	 */
	final boolean checkSelection() {
		if (!hasSelected()) {
			Toast.makeText(MsgCenterDetailActivity.this, "必须先选择一条数据",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 是否存在已选数据
	 */
	private boolean hasSelected() {
		// Reads the selection flag stored on each MessageDetail in the adapter's list. An empty
		// list returns false.
		List<MessageDetail> items = detailAdapter.getMsgDetailMsg();
		for (MessageDetail item : items) {
			if (item.getMsgIsSelect()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据 typeId 加载指定类型的消息
	 */
	final void loadDetails() {
		details.clear();
		synchronized (details) {
			// With no logged-in user nothing is queried, so the list stays empty.
			if (MainApplication.getInstance().isLoggedIn()) {
				String userMobile = MainApplication.getInstance()
						.getUserMobile();
				QueryBuilder query = LocalDbManager.getInstance().getMessageDao()
						.queryBuilder();
				if (query != null) {
					// This second builder is used only to combine the conditions that are applied
					// to query.
					QueryBuilder builder = LocalDbManager.getInstance().getMessageDao()
							.queryBuilder();
					// Keeps rows whose mobile is the user's or empty and whose type equals typeId,
					// newest receive time first. Example: with user mobile M and type T, a row
					// (empty, T) is kept, and rows (M, U) or (N, T) are dropped.
					query.where(
							builder.and(
									builder.or(
											MessageDao.Properties.Mobile
													.eq(userMobile),
											MessageDao.Properties.Mobile.eq("")),
									MessageDao.Properties.MsgType.eq(typeId)))
							.orderDesc(MessageDao.Properties.ReceiveTime);
					List<InboxMessage> messages = query.list();
					for (InboxMessage msg : messages) {
						MessageDetail item = new MessageDetail();
						// The returned object replaces the freshly created one as the row added.
						item = item.getMsgByMessage(msg);
						details.add(item);
					}
				}
			}
		}
	}

	/**
	 * 标记已选中的消息为已读
	 */
	final void markSelectedRead() {
		// Only rows that are unread (status 0) and selected are written back with status 1, and
		// selected rows that are already read are skipped. The in-memory rows are rebuilt by the
		// loadDetails call that follows.
		List<MessageDetail> items = detailAdapter.getMsgDetailMsg();
		synchronized (items) {
			for (MessageDetail item : items)
				if (item.getStatus().intValue() == 0
						&& item.getMsgIsSelect()) {
					InboxMessage msg = item.getMsg(item);
					msg.setStatus(1);
					LocalDbManager.getInstance().getMessageDao()
							.update(msg);
				}
		}
	}

	final void deleteSelected() {
		// Each selected row is converted back to its database entity and deleted; the list is
		// rebuilt by the loadDetails call that follows.
		List<MessageDetail> items = detailAdapter.getMsgDetailMsg();
		synchronized (items) {
			for (MessageDetail item : items) {
				if (item.getMsgIsSelect()) {
					LocalDbManager.getInstance().getMessageDao()
							.delete(item.getMsg(item));
				}
			}
		}
	}

	final boolean computeAllSelected() {
		// A null or empty adapter list counts as all selected. Example: after every row is deleted
		// this returns true, so refreshBottomBar disables the footer buttons.
		List<MessageDetail> items = detailAdapter.getMsgDetailMsg();
		if (items == null || items.size() <= 0) {
			return true;
		}
		for (MessageDetail item : items) {
			if (!item.getMsgIsSelect()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 重新显示底边栏
	 */
	final void refreshBottomBar() {
		if (progressDialog != null && progressDialog.isShowing()) {
			DialogUtils.dismissDialog(progressDialog);
		}
		// 是否全部已选
		boolean allFlag = allSelected;
		// With no rows, the buttons are enabled only while allSelected is false. A first load of
		// an empty type leaves them enabled, while a mark or delete that empties the list sets
		// allSelected to true and disables them.
		if (details.size() == 0) {
			selectAllIcon.setEnabled(!allFlag);
			selectText.setEnabled(!allFlag);
			markReadText.setEnabled(!allFlag);
			deleteText.setEnabled(allFlag ? false : true);
		}
		// An empty list greys the labels and shows an unchecked icon whatever allSelected is. A
		// non-empty list restores the normal colours, red for delete, and shows the icon for
		// allSelected.
		if (details.size() == 0) {
			int unEnableColor = getResources().getColor(
					R.color.msg_color_disable);
			selectText.setTextColor(unEnableColor);
			markReadText.setTextColor(unEnableColor);
			deleteText.setTextColor(unEnableColor);
			updateSelectIcon(false);
		} else {
			int selectTextColor = getResources().getColor(
					R.color.msg_center_detail_text_color);
			int deleteTextColor = getResources().getColor(
					R.color.msg_center_detail_text_red_color);
			selectAllIcon.setBackgroundColor(getResources().getColor(
					R.color.msg_color_transparent_bg));
			selectText.setTextColor(selectTextColor);
			markReadText.setTextColor(selectTextColor);
			deleteText.setTextColor(deleteTextColor);
			updateSelectIcon(allFlag);
		}
		// The adapter is redrawn last, so the rows show what the finished task changed.
		detailAdapter.notifyDataSetChanged();
	}

	@Override
	protected BaseAdapter createAdapter() {
		// Keeps a typed reference as well, because the base class stores the adapter only as a
		// BaseAdapter.
		detailAdapter = new MsgCenterDetailAdapter(this,
				android.R.layout.simple_list_item_1, details);
		return detailAdapter;
	}

	@Override
	public void doTitleBtnEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;

		// The title bar's menu button switches edit mode on or off.
		case R.id.menu_btn:
			toggleBottomBar();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_checkbox_all:
		case R.id.btn_select_all:
			// The dialog text and the task's argument both follow the current allSelected: when it
			// is true the action deselects all, and otherwise it selects all.
			progressDialog = DialogUtils.showTextDialog(this,
					allSelected ? R.string.message_all_unselect_text
							: R.string.message_all_select_text);
			this.handler.post(new MsgDetailSelectAllTask(
					MsgCenterDetailActivity.this, allSelected ? false : true));
			break;

		case R.id.btn_mark:
			startMarkRead();
			break;

		case R.id.btn_delete:
			startDelete();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters here: super creates the list view and adapter, the handler must exist
		// before initListView posts to it, and the load is posted last so it runs after typeId is
		// read.
		super.onCreate(savedInstanceState);
		handler = new MsgDetailHandler(this, Looper.getMainLooper());
		details.clear();
		initTitleAndList();
		readIntentExtras();
		initListView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Opening a row first marks it read, both in memory and in the database.
		MsgCenterDetailAdapter adapter = (MsgCenterDetailAdapter) this.adapter;
		MessageDetail item = (MessageDetail) adapter.getItem(position);
		item.setStatus(1);
		InboxMessage detailItem = item.getMsgByMessage(item);
		detailItem.setStatus(1);
		LocalDbManager.getInstance().getMessageDao().update(detailItem);
		String jsonJumpUrlStr = item.getJumpurl();
		// A link containing the web scheme, and longer than that seven-character prefix, opens in
		// the web view with login. A link with the custom eight-character scheme is sent as a VIEW
		// intent with a custom action. Anything else is treated as the name of a class to start.
		if(jsonJumpUrlStr.contains("http://") && jsonJumpUrlStr.length() > 7){
			WebViewLauncher.startWebViewWithLogin(
					MsgCenterDetailActivity.this, jsonJumpUrlStr, false);
		}else if (jsonJumpUrlStr.contains("hnmcc://") && jsonJumpUrlStr.length() > 8){
			Intent i = new Intent("android.intent.action.hnmcc.VIEW",Uri.parse(jsonJumpUrlStr));
			startActivity(i);
		}else {
			if (detailAdapter != null) {
				detailAdapter.notifyDataSetChanged();
			}
			try {
				// If the link names no loadable class or no startable activity, the exception is
				// swallowed and nothing opens.
				Class<?> cls = Class.forName(detailItem.getJumpurl());
				Intent intent = new Intent(MsgCenterDetailActivity.this, cls);
				startActivity(intent);
			} catch (Exception ex) {
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on return, so a row opened from here shows its new read state.
		if (detailAdapter != null) {
			detailAdapter.notifyDataSetChanged();
		}
	}
}
