/*
 * Shows one business, a BrandInfo taken from the intent or looked up by id, and drives subscribing
 * to it and cancelling it. onCreate resolves the business and builds the views. Once a user is
 * logged in, either already or later through finishWithLoginResult, bindBusiness fills the header
 * and calls refreshOpenState, which posts a QueryBusinessStateTask on timeoutHandler 3 seconds
 * later. showOpenStatus renders a BusinessConfig list into the open-info panel. The confirm
 * dialogs lead to a delayed order task or to queryEffectTime, and the success dialogs query the
 * state again; the shared dialog field lets each listener dismiss its own dialog.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.model.BusinessConfig;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.SingleBusinessGalleryAdapter;
import com.sytelin.mobileclient.ui.resolver.EffectTimeResolver;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.MaxGridView;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.AlignLeftGallery;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.TextFormatter;

import java.util.List;

public class AddFlowBusActivity2 extends BaseActivity
{
	/*******************************************************************************************************************
	 * VIEWS
	 ******************************************************************************************************************/
	private TitleWidget titleWidget;

	private ImageButton leftButton;
	private ImageButton rightButton;

	private View headerView;
	private TextView nameText;
	private TextView descText;
	private ImageView coverImage;
	private RadioGroup tabGroup;

	private FrameLayout contentFrame;
	/**
	 * Inflated in initOpenViews and stacked in contentFrame; the tab group toggles which one is
	 * visible, and showOpenStatus also sets openPanel's visibility.
	 */
	View openPanel, introPanel;

	private LinearLayout bottomLayout;
	private Button actionButton;
	/**
	 * Each confirm and success listener dismisses whatever this field points at when clicked, so
	 * it must still be the dialog that listener belongs to.
	 */
	Dialog dialog;

	private LinearLayout openInfoLayout;
	private View openInfoView;
	private TextView openCountText;
	private TextView bizNameText;
	private TextView rateText;
	private TextView effectTimeText;
	private TextView closeTimeText;
	private Button subscribeButton;

	private View detailDivider, relatedView;
	private TextView relatedLabel, relatedDesc;
	private MaxGridView gridView;

	private TextView introText;

	private TextView galleryTitle;
	private LinearLayout galleryLayout;
	private AlignLeftGallery gallery;

	// ===============================================
	BrandInfo business = null;

	SingleBusinessGalleryAdapter galleryAdapter = null;// 业务组成员

	/**
	 * Keeps its last value when showOpenStatus receives no list, so a failed query leaves
	 * openPanel as the last successful query left it.
	 */
	boolean hasOpenRecord = false;// 标记是否开过业务
	/**
	 * Formatted into the msg_phone_number line of confirmHandle's message; starts as an empty
	 * string.
	 */
	String inputNumber = "";

	/*******************************************************************************************************************
	 * PRIVATES
	 ******************************************************************************************************************/

	void queryEffectTime(String sid)
	{
		// Builds a jsonParam form body holding one request to /persInfoService with method
		// queryEffectTime and response node queryEffectTime_node; @1 marks where fillPlaceholders
		// puts sid.
		StringBuilder json = new StringBuilder();
		json.append("jsonParam=[{");
		json.append("\"dynamicURI\":\"/persInfoService\",");
		json.append("\"dynamicParameter\":{");
		json.append("\"method\":\"queryEffectTime\",");
		json.append("\"busiNum\":\"@1\"");
		json.append("},");
		json.append("\"dynamicDataNodeName\":\"queryEffectTime_node\"");
		json.append("}]");

		String string = NetworkHelper.fillPlaceholders(json.toString(), sid);

		// The resolver is given timeoutHandler, this activity's AddFlowBusHandler, to report back
		// through.
		HttpJsonResolver.requestJson(this, string, 900000L, false,
				new EffectTimeResolver(timeoutHandler));
	}

	/**
	 * Schedules the state query 3000 ms later on timeoutHandler instead of running it now;
	 * isHandled travels with the task unchanged.
	 */
	private void queryOpenStatusDelayed(String sid, boolean isHandled)
	{
		QueryBusinessStateTask task = new QueryBusinessStateTask(this, sid, isHandled);
		timeoutHandler.postDelayed(task, 3000L);
	}

	private void setBottomVisible(boolean visible)
	{
		bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns silently when there is no business or no sid, leaving the loading state as it was.
	 * Otherwise it shows LOADING at once and queries after the delay. The success dialogs pass
	 * true; first bind and retry pass false.
	 */
	void refreshOpenState(boolean isHandled)
	{
		if (business == null || TextUtils.isEmpty(business.getSid()))
			return;

		loadingLayout.setLoadingState(LoadingState.LOADING);

		queryOpenStatusDelayed(business.getSid(), isHandled);
	}

	/**
	 * Its OK button dismisses the dialog and queries the open state again with isHandled true, so
	 * the panel is rebuilt from fresh data.
	 */
	final void showCancelSuccess()
	{
		DialogConfig config = new DialogConfig("退订成功！", "成功！");
		config.setPositiveListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 点击成功后隐藏对话框，并且重新获取订购状态
				dialog.dismiss();
				refreshOpenState(true);
			}
		});
		dialog = DialogUtils.showSingleButtonDialog(this, config);
	}

	/**
	 * Same flow as showCancelSuccess, used after a successful subscription.
	 */
	final void showHandleSuccess()
	{
		DialogConfig config = new DialogConfig("办理成功！", "成功！");
		config.setPositiveListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				// 重新加载查询
				refreshOpenState(true);
			}
		});
		dialog = DialogUtils.showSingleButtonDialog(this, config);
	}

	/**
	 * Runs only when business is non-null (see onCreate), because initOpenViews reads its
	 * introduction. hideGallery at the end needs contentFrame, which initOpenViews looks up, so
	 * the calls must stay in this order.
	 */
	private void initViews()
	{
		// 标题
		titleWidget = (TitleWidget) findViewById(R.id.title_widget);
		if (business != null)
			titleWidget.setTitle(business.getBName());

		titleWidget.setTitleButtonEvents(new TitleBarListener()
		{
			@Override
			public void doTitleBtnEvent(View v)
			{
				finish();
			}
		});

		loadingLayout = (UiLoadingLayout) findViewById(R.id.loading_view);
		// Only the middle of the three listener slots is set, and it retries the query with
		// isHandled false.
		loadingLayout.setOnClickListener(null, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 重试
				refreshOpenState(false);
			}
		}, null);

		leftButton = (ImageButton) findViewById(R.id.titlebar_left_button);
		rightButton = (ImageButton) findViewById(R.id.titlebar_right_button);

		// Both title-bar image buttons start hidden, and nothing in this class shows them again.
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);

		// 详情
		headerView = findViewById(R.id.header_view);
		nameText = (TextView) headerView.findViewById(R.id.business_name);
		descText = (TextView) headerView.findViewById(R.id.business_info);
		coverImage = (ImageView) headerView.findViewById(R.id.business_img);

		// 办理状态选择状态
		tabGroup = (RadioGroup) findViewById(R.id.service_type_group);
		tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Any other checked id, including -1 when the check is cleared, shows the intro
				// panel.
				if (checkedId == R.id.service_type_view)
				{// 业务已开通
					openPanel.setVisibility(View.VISIBLE);
					introPanel.setVisibility(View.GONE);
				}
				else
				{// 业务介绍
					openPanel.setVisibility(View.GONE);
					introPanel.setVisibility(View.VISIBLE);
				}
			}
		});

		initOpenViews();

		// 关联业务
		galleryTitle = (TextView) findViewById(R.id.gallery_title);
		galleryLayout = (LinearLayout) findViewById(R.id.gallery_area);
		gallery = (AlignLeftGallery) findViewById(R.id.business_gallery);
		galleryAdapter = new SingleBusinessGalleryAdapter(this);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Opens another instance of this same activity for the tapped business, passing it
				// under the "simple_one" key that onCreate reads first.
				BrandInfo linkBis = (BrandInfo) galleryAdapter.getItem(position);
				Bundle params = new Bundle();
				params.putSerializable("simple_one", linkBis);
				openActivity(AddFlowBusActivity2.class, params);
			}
		});
		// Content and gallery start hidden; showContent makes them visible and loads the gallery.
		hideGallery();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	private void initOpenViews()
	{
		contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		// Inflated with a null parent, so the panel root's layout attributes are ignored and the
		// FrameLayout gives it default params when the panel is added.
		openPanel = getLayoutInflater().inflate(R.layout.panel_business_subscribe, null);
		introPanel = getLayoutInflater().inflate(R.layout.panel_business_intro, null);
		// Clearing first keeps a repeated call from stacking duplicate panels.
		contentFrame.removeAllViews();
		contentFrame.addView(openPanel);
		contentFrame.addView(introPanel);
		introPanel.setVisibility(View.GONE);

		// These lookups run on the activity after the panels are attached, so views inside the
		// panels just added are reachable too.
		openInfoLayout = (LinearLayout) findViewById(R.id.subscribe_status_area);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		openInfoView = findViewById(R.id.subscribed_service_info);
		detailDivider = openInfoView.findViewById(R.id.divider1);
		// The divider, subscribeButton and gridView all start hidden, and nothing in this class
		// makes them visible again.
		detailDivider.setVisibility(View.GONE);
		bizNameText = (TextView) openInfoView.findViewById(R.id.service_name);
		rateText = (TextView) openInfoView.findViewById(R.id.service_rate);
		openCountText = (TextView) openInfoView.findViewById(R.id.open_status);// 订购次数
		subscribeButton = (Button) openInfoView.findViewById(R.id.handle_button);
		subscribeButton.setVisibility(View.GONE);
		subscribeButton.setOnClickListener(new ActionButtonClickListener(this));

		// 生效失效时间
		effectTimeText = (TextView) openInfoView.findViewById(R.id.effect_time);
		closeTimeText = (TextView) openInfoView.findViewById(R.id.close_time);
		// 相关联的服务
		relatedView = findViewById(R.id.be_related_service_info);
		relatedLabel = (TextView) relatedView.findViewById(R.id.section_label);
		relatedLabel.setText(R.string.be_related_service);
		relatedDesc = (TextView) relatedView.findViewById(R.id.section_content);
		gridView = (MaxGridView) relatedView.findViewById(R.id.grid_view);
		gridView.setVisibility(View.GONE);

		// 按钮
		actionButton = (Button) openPanel.findViewById(R.id.action_button);
		// actionButton and subscribeButton each get their own ActionButtonClickListener bound to
		// this activity.
		actionButton.setOnClickListener(new ActionButtonClickListener(AddFlowBusActivity2.this));

		// 业务介绍
		introText = (TextView) introPanel.findViewById(R.id.intro_text);
		// A newline is inserted before each 【, so each bracketed section starts on its own line
		// before formatting: "a【b】c【d】" becomes "a\n【b】c\n【d】".
		introText.setText(TextFormatter.format(business.getBIntroduce().replace("【", "\n【")));
	}

	/**
	 * Fills the header and then calls refreshOpenState(false); with a null business the header is
	 * skipped and the query returns early.
	 */
	private void bindBusiness()
	{
		if (business != null)
		{
			String url = business.getBImage();
			if (!TextUtils.isEmpty(url))
				ImageLoader.getInstance().displayImage(url, coverImage);

			nameText.setText(business.getBName());
			// A null or empty description hides descText, and nothing here makes it visible again.
			if (business.getBDes() == null || "".equals(business.getBDes()))
			{
				descText.setVisibility(View.GONE);
			}
			else
			{
				descText.setText(business.getBDes());
			}
		}

		refreshOpenState(false);
	}

	/** 加载相关的关联业务 */
	private void loadGallery()
	{
		// When the business has no links, falls back to the links stored under id 99999; if both
		// are empty, the gallery title and area are hidden. A null result from loadBisByLinkedList
		// leaves the adapter with its previous list.
		if (business != null)
		{
			List<Integer> list = BisManager.getInstance().getLinkedBises(business.getBid());
			if (list == null || list.size() == 0)
				list = BisManager.getInstance().getLinkedBises(99999);

			if (list != null && list.size() != 0)
			{
				List<BrandInfo> list_bis = BisManager.getInstance().loadBisByLinkedList(list);
				if (null != list_bis)
				{
					galleryAdapter.setList_bis(list_bis);
				}
			}
			else
			{
				galleryTitle.setVisibility(View.GONE);
				galleryLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requires a non-null business, and does nothing when its name is empty. Confirming does not
	 * cancel directly: it dismisses the dialog and calls queryEffectTime, whose resolver reports
	 * through timeoutHandler.
	 */
	final void confirmUnsubscribe()
	{
		String serviceName = business.getBName();
		if (!TextUtils.isEmpty(serviceName))
		{
			String message = "您当前退订的业务为：\n" + serviceName + "\n确认需要退订吗？";
			DialogConfig config = new DialogConfig(message, "取消", "确定", "退订");
			config.setPositiveListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					queryEffectTime(business.getSid());
				}
			});
			config.setNegativeListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			dialog = DialogUtils.showTwoButtonDialog(AddFlowBusActivity2.this, config);
		}
	}

	/**
	 * The message joins, one per line, the confirm prompt, the business name, the phone line with
	 * inputNumber formatted in, and the unsubscription tip. Confirming dismisses the dialog and
	 * starts waitForOpenResult.
	 */
	final void confirmHandle()
	{
		String serviceName = business.getBName();
		if (!TextUtils.isEmpty(serviceName))
		{
			String string = getResources().getString(R.string.msg_confirm_handle);
			StringBuilder builder = new StringBuilder(string);
			builder.append("\n");
			builder.append(serviceName);
			builder.append("\n");
			builder.append(String.format(getResources().getString(R.string.msg_phone_number), inputNumber));
			builder.append("\n");
			builder.append(getResources().getString(R.string.msg_unsubscription_tip));
			DialogConfig config = new DialogConfig(builder.toString(), getResources().getString(R.string.title_hint),
					getResources().getString(R.string.button_ok), getResources().getString(R.string.button_cancel));
			config.setPositiveListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					waitForOpenResult();
				}
			});
			config.setNegativeListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			dialog = DialogUtils.showTwoButtonDialog(AddFlowBusActivity2.this, config);
		}
	}

	/**
	 * The progress text dialog is shown first and takes over the dialog field. OrderBusinessTask
	 * is posted 3000 ms later only when a sid exists; without one, the text dialog is shown but no
	 * task is queued.
	 */
	final void waitForOpenResult()
	{
		dialog = DialogUtils.showTextDialog(AddFlowBusActivity2.this, R.string.msg_business_handling);
		if (business != null && !TextUtils.isEmpty(business.getSid()))
		{
			OrderBusinessTask task = new OrderBusinessTask(AddFlowBusActivity2.this);
			timeoutHandler.postDelayed(task, 3000L);
		}
	}

	/**
	 * Mirrors waitForOpenResult, posting CancelBusinessTask instead.
	 */
	final void waitForCloseResult()
	{
		dialog = DialogUtils.showTextDialog(AddFlowBusActivity2.this, R.string.msg_business_handling);
		if (business != null && !TextUtils.isEmpty(business.getSid()))
		{
			CancelBusinessTask task = new CancelBusinessTask(AddFlowBusActivity2.this);
			timeoutHandler.postDelayed(task, 3000L);
		}
	}

	/**
	 * Created during field initialization, so it exists before onCreate runs; the delayed tasks
	 * and the effect-time resolver all go through it.
	 */
	Handler timeoutHandler = new AddFlowBusHandler(this);

	final Handler refreshHandler = new BusinessResultHandler(this);

	/**
	 * Hides contentFrame as well, so the open and intro panels are hidden together with the
	 * gallery until showContent.
	 */
	protected void hideGallery()
	{
		contentFrame.setVisibility(View.GONE);

		galleryTitle.setVisibility(View.GONE);
		galleryLayout.setVisibility(View.GONE);
	}

	/**
	 * A null user leaves the screen unbound; with the isLoggedIn check in onCreate, this is the
	 * second route into bindBusiness.
	 */
	@Override
	protected void finishWithLoginResult(UserInfo user, boolean hasLogon)
	{
		super.finishWithLoginResult(user, hasLogon);

		if (user != null)
			bindBusiness();
	}

	/**
	 * Anything other than a List, including null, keeps the previous hasOpenRecord and only
	 * applies it to openPanel again. For a list, hasOpenRecord becomes size > 0. One entry is
	 * rendered by its open count, and for several entries the first one whose isOpen is "2" is
	 * shown.
	 */
	protected void showOpenStatus(Object object)
	{
		// 显示开通信息
		if (object == null || !(object instanceof List))
		{
			openPanel.setVisibility(hasOpenRecord ? View.VISIBLE : View.GONE);
			return;
		}

		List<BusinessConfig> list_bis_config = (List<BusinessConfig>) object;
		hasOpenRecord = list_bis_config.size() > 0;
		openPanel.setVisibility(hasOpenRecord ? View.VISIBLE : View.GONE);

		// Not an else chain: size 0 skips both later branches, so only the toast runs and the
		// bottom bar is left as it was.
		if (list_bis_config.size() == 0)
		{
			MainApplication.getInstance().showLongToast("无法获取此业务的开通情况！");
		}
		if (list_bis_config.size() == 1)
		{
			List<BrandInfo> list_bis = BisManager.getInstance().loadBisByResponses(list_bis_config, 0);
			// Any open count other than the exact string "0" counts as subscribed, including null.
			boolean subscribed = !"0".equals(list_bis_config.get(0).getOpenNum());
			if (subscribed)
			{
				openCountText.setVisibility(View.VISIBLE);
				// Appends the 次 suffix, so an open count of "3" is shown as "3次".
				openCountText.setText(list_bis_config.get(0).getOpenNum() + "次");
				openInfoLayout.setVisibility(View.VISIBLE);
				openInfoView.setVisibility(View.VISIBLE);

				bizNameText.setText(list_bis.get(0).getBName());
				effectTimeText.setText(list_bis_config.get(0).getEffectTime());
				closeTimeText.setText(list_bis_config.get(0).getCloseTime());

				// 资费取“#”之前的部分
				String rate = list_bis.get(0).getBRate();
				// With no "#" the whole rate is shown; "A#B#C" gives "A".
				if (rate.indexOf("#") >= 0)
					rate = rate.substring(0, rate.indexOf("#"));
				rateText.setText(rate);
				// The subscribed branch hides the related-service section, and the other branch
				// shows it.
				findViewById(R.id.be_related_service_info).setVisibility(View.GONE);
			}
			else
			{
				openCountText.setVisibility(View.GONE);
				findViewById(R.id.be_related_service_info).setVisibility(View.VISIBLE);
				openInfoLayout.setVisibility(View.GONE);
				// 资费取最后一个“#”之后的部分
				String rate = list_bis.get(0).getBRate();
				// lastIndexOf gives -1 when there is no "#", so the start index is 0 and the whole
				// string is kept; "A#B#C" gives "C".
				rate = rate.substring(rate.lastIndexOf("#") + 1, rate.length());
				relatedDesc.setText(TextFormatter.format(rate));
			}
			setBottomVisible(true);
		}
		else if (list_bis_config.size() > 1)
		{
			// list_bis is indexed in step with list_bis_config, so it needs at least index + 1
			// entries when a match is found.
			List<BrandInfo> list_bis = BisManager.getInstance().loadBisFromResponses(list_bis_config, 0);
			int index = -1;
			boolean havaRes = false;
			for (int i = 0; i < list_bis_config.size(); ++i)
			{// 遍历List
				// Only the first entry with isOpen "2" is shown; later matches are ignored.
				if (list_bis_config.get(i).getIsOpen().equals("2"))
				{
					havaRes = true;
					index = i;
					break;
				}
			}
			if (havaRes)
			{
				bizNameText.setText(list_bis.get(index).getBName());
				// Unlike the single-entry branch, the rate is shown whole, without being cut at
				// "#".
				rateText.setText(list_bis.get(index).getBRate());
				effectTimeText.setText(list_bis_config.get(index).getEffectTime());
				closeTimeText.setText(list_bis_config.get(index).getCloseTime());
			}
			else
			{// 无订购信息
				// With no entry marked "2", the open-info block is hidden but the bottom bar is
				// still shown below.
				openInfoLayout.setVisibility(View.GONE);
			}
			setBottomVisible(true);
		}
	}

	/**
	 * Undoes hideGallery and then fills the gallery. isShown() also reports false when an ancestor
	 * is hidden, so VISIBLE may be set on a view that already has it; loadGallery can hide both
	 * again.
	 */
	protected void showContent()
	{
		contentFrame.setVisibility(View.VISIBLE);
		if (!galleryTitle.isShown())
			galleryTitle.setVisibility(View.VISIBLE);
		if (!galleryLayout.isShown())
			galleryLayout.setVisibility(View.VISIBLE);
		loadGallery();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Called before super.onCreate, so the flag is already set when BaseActivity's onCreate
		// runs.
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_add);

		// Lookup order is a serialized BrandInfo under "simple_one" first, then a numeric "bid"
		// string resolved through BisManager. A non-numeric bid such as "12a" is only logged and
		// leaves business null.
		business = (BrandInfo) getIntent().getSerializableExtra("simple_one");
		if (business == null)
		{
			String id = getIntent().getStringExtra("bid");
			if (!TextUtils.isEmpty(id))
			{
				try
				{
					int parseId = Integer.parseInt(id);
					business = BisManager.getInstance().findBisById(parseId);
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
		}

		// Without a business, initViews is skipped and every view field stays null. Without a
		// logged-in user, binding waits for finishWithLoginResult.
		if (business != null)
		{
			initViews();
			if (MainApplication.getInstance().isLoggedIn())
				bindBusiness();
		}
	}
}
