/*
 * Shows one base business with its subscription state, its combination businesses and its linked
 * businesses. onCreate resolves the BrandInfo from a serialized extra or a numeric "bid" string,
 * and finishes when neither yields one. It then builds the views, fills the header and, for a
 * logged-in user, posts a delayed state query on uiHandler. The query result list goes to
 * onListResult, which switches between the opened and not-opened layouts and fills the grid and
 * item rows. Every dialog shown here is stored in loadingDialog, and subscribe or unsubscribe
 * outcomes lead back to reloads of the same business.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.model.BusinessConfig;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.SingleBusinessGalleryAdapter;
import com.sytelin.mobileclient.ui.adapter.SingleBusinessGridAdapter;
import com.sytelin.mobileclient.ui.widget.BisItem;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.MaxGridView;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.AlignLeftGallery;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.TextFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保底业务详情界面。<br>
 * 显示单个业务信息，业务的已开通信息，以及相应业务的关联业务信息。<br>
 */
public class SimpleListBusinessActivity extends BaseActivity
{

    /**
     * 用于开通组合商务信息的网格视图
     */
    private MaxGridView gridView;
    /**
     * 显示组合商务列表的网格适配器
     */
    private SingleBusinessGridAdapter gridAdapter;
    /**
     * 保底业务图片
     */
    private ImageView bisImage;
    /**
     * 保底业务的所有介绍信息
     */
    private TextView introText;
    /**
     * 与保底业务关联的业务名称控件
     */
    private TextView galleryTitle;
    /**
     * 保底业务所关联的组合商务界面布局
     */
    private LinearLayout galleryLayout;
    /**
     * 保底业务关联的组合商务列表控件
     */
    private AlignLeftGallery galleryView;
    /**
     * 当前显示的对话框
     */
    Dialog loadingDialog;
    /**
     * 当前界面对应的保底业务数据
     */
    BrandInfo businessData = null;
    /**
     * 当前判定的已开通业务信息
     */
    private BrandInfo selectedBusiness = null;
    /**
     * 已开通的一组商务信息列表
     */
    List openBusinessList = new ArrayList();
    /**
     * 界面 主列表商务已开通条目，即顶级页面业务信息、服务状态、订购/退订的界面布局
     */
    private View openStateLayout;
    /**
     * 已开通状态的容器界面
     */
    private View openInfoLayout;
    /**
     * 用来表示生效期信息的文本 
     */
    private TextView effectTimeText;
    /**
     * 用来表示失效日期信息的文本 
     */
    private TextView closeTimeText;
    /**
     * 保底业务未开通条目，即顶级页面业务信息、服务状态、订购/退订的界面布局
     */
    private View closedStateLayout;
    /**
     * 业务列表布局
     */
    private LinearLayout bisListLayout;
    /**
     * 订购提示布局，默认隐藏
     */
    private LinearLayout subTipLayout;
    /**
     * 用来表示折扣信息的 文本控件
     */
    private TextView rateText;
    /**
     * 业务名称
     */
    private TextView bisNameText;
    /**
     * 业务命令描述
     */
    private TextView bisDesText;
    /**
     * 保底业务的展示列表
     */
    View listPanel;
    /**
     * 保底业务的介绍面板
     */
    View introPanel;
    /**
     * 保底业务上方的布局容器
     */
    private View headerView;
    /**
     * 标题栏左侧按钮
     */
    private ImageButton leftButton;
    /**
     * 标题栏右侧按钮
     */
    private ImageButton rightButton;
    /**
     * 标题栏对象
     */
    private TitleWidget titleWidget;
    /**
     * 已开通业务条目的容器
     */
    private LinearLayout bisItemContainer;
    /**
     * 列表和介绍切换标签列表
     */
    private RadioGroup tabGroup;
    /**
     * 包含关联业务、业务列表、业务介绍等内容的框架容器
     */
    private FrameLayout contentFrame;
    /**
     * 标记业务查询结果是否有效
     */
    boolean hasList = false;
    float offset = 0.0F;
    /**
     * 网格项点击事件监听
     */
    private ListItemClickStatListener gridItemListener = null;
    /**
     * 附加保底业务关联产品的滚动列表适配器
     */
    SingleBusinessGalleryAdapter galleryAdapter = null;
    /**
     * 附加保底业务关联产品的数据列表
     */
    List relatedList = new ArrayList();
    /**
     * 延迟发起开通情况查询的Handler
     */
    Handler uiHandler = new SimpleListBusinessHandler(this);

    /**
     * 延迟办理业务的Handler
     */
    Handler delayHandler = new SimpleListMessageHandler(this);

    /**
     * 显示取消订购的业务确定对话框
     */
    void showUnsubscribeDialog(BrandInfo BackUpBis)
    {
        // The prompt embeds the business name between fixed lines, so the user sees exactly which
        // business the confirm button will act on.
        String detail = "您当前退订的业务为：\n" + BackUpBis.getBName() + "\n确认需要退订吗？";
        DialogConfig config = new DialogConfig(detail, "取消", "确定", "退订");
        // The positive listener is handed this exact BrandInfo, so confirming acts on the business
        // named in the prompt rather than on a field that may change meanwhile.
        config.setPositiveListener(new ListBeanConfirmListener(this, BackUpBis));
        config.setNegativeListener(new ListDialogDismissListener(this));
        // Each show call overwrites loadingDialog, so it only ever references the most recent
        // dialog.
        loadingDialog = DialogUtils.showTwoButtonDialog(this, config);
    }

    /**
     * 重新查询保底业务及其附加业务的开通情况
     * @param backup 当前保底业务对象
     * @param isBackUpChanged 开通关系上是否变更
     */
    private void reloadBusiness(BrandInfo backup, boolean isBackUpChanged)
    {
        // When no user is logged in nothing happens at all: the loading state is left alone and no
        // query is posted.
        if (MainApplication.getInstance().isLoggedIn())
        {
            // Loading state is set before the sid check; the query is only scheduled when backup
            // is non-null with a non-empty sid.
            loadingLayout.setLoadingState(LoadingState.LOADING);
            if (backup != null && !TextUtils.isEmpty(backup.getSid()))
                requestSubscriptionDelayed(backup.getSid(), isBackUpChanged);
        }
    }

    /**
     * 创建请求延迟
     * @param productId 保底业务对应的产品信息
     */
    private void requestSubscriptionDelayed(String productId, boolean isBackUpChanged)
    {
        // 延迟3秒后查询开通情况
        final String product = productId;
        // Each call posts its own runnable carrying this activity and the product id, run after
        // 3000 ms; isBackUpChanged is not forwarded.
        uiHandler.postDelayed(new ListStateQueryRunnable(this, product), 3000);
    }

    /**
     * 刷新网格数据，并按传入的sub_bis_id打开对应业务
     * @param datas 网格的数据列表
     */
    private void setupGrid(List datas)
    {
        // The adapter receives the list before the size check, so a null or empty list still
        // replaces whatever the grid showed.
        gridAdapter.setList_data(datas);
        if (datas != null && datas.size() > 0)
        {
            // -1 is the default when no "sub_bis_id" extra was passed, and the loop below is
            // skipped in that case.
            int index = getIntent().getIntExtra("sub_bis_id", -1);
            // The extra is removed right after reading, so later setupGrid calls from reloads do
            // not reopen the same combination business again.
            getIntent().removeExtra("sub_bis_id");
            if (index != -1)
            {
                for (int i = 0; i < datas.size(); i++)
                {
                    BrandInfo infoTmp = (BrandInfo) datas.get(i);
                    // The requested id is matched against each entry's bid; the first match wins,
                    // e.g. bids [5, 12, 12] with sub_bis_id 12 select position 1.
                    if (index == infoTmp.getBid())
                    {
                        // 更新网格的指向位置
                        gridAdapter.setCurSelectPos(i);
                        // 打开匹配的组合业务信息
                        openChoosedMultiBusiness(datas, i);
                        // Stopping at the first match ensures only one
                        // ChoosedMultiBusinessActivity is started.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Hands the whole list plus the chosen position to the next screen, so it can show the
     * selected entry among its siblings.
     */
    void openChoosedMultiBusiness(List datas, int index)
    {
        // 跳转到组合业务信息的显示界面
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChoosed", true);
        bundle.putInt("choosed_index", index);
        // The cast requires the list object to be Serializable; ArrayList is, a list type that is
        // not would throw ClassCastException here.
        bundle.putSerializable("choosed_simple_one", (Serializable) datas);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(SimpleListBusinessActivity.this, ChoosedMultiBusinessActivity.class);
        
        // Request code 409 is what onActivityResult checks, together with result code 204, before
        // reloading the state.
        startActivityForResult(intent, 409);
    }

    /**
     * 显示加载框并进行订购业务
     * @param bis
     */
    void showLoadingThenOpen(BrandInfo bis)
    {
        // The text dialog is shown even when bis is null or has no sid; in that case no runnable
        // is posted after it.
        loadingDialog = DialogUtils.showTextDialog(this, R.string.loading_text_info);
        if (bis != null && !TextUtils.isEmpty(bis.getSid()))
        {
            int delayMilliSecond = 3000;
            // The transaction runnable runs on delayHandler after 3000 ms and gets the business
            // object, not just its sid.
            delayHandler.postDelayed(new ListTransactRunnable(this, bis), delayMilliSecond);
        }
    }

    /**
     * 刷新当前保底业务状态查询开通情况
     * @param isBackUpChanged 开通关系上是否变更
     */
    void reloadCurrent(boolean isBackUpChanged)
    {
        // Unlike reloadBusiness this does not check login, and it leaves the loading state
        // untouched when businessData or its sid is missing.
        if (businessData != null && !TextUtils.isEmpty(businessData.getSid()))
        {
            loadingLayout.setLoadingState(LoadingState.LOADING);
            requestSubscriptionDelayed(businessData.getSid(), isBackUpChanged);
        }
    }

    /**
     * 显示退订成功对话框
     */
    final void showUnsubscribeSuccess()
    {
        String message = "成功！";
        DialogConfig config = new DialogConfig("退订成功！", message);
        // The unsubscribe result dialog uses ListRefreshShowListener, while the subscribe result
        // dialog uses ListRefreshShowDialogListener.
        config.setPositiveListener(new ListRefreshShowListener(this));
        loadingDialog = DialogUtils.showSingleButtonDialog(this, config);
    }

    /**
     * 显示办理成功对话框
     */
    final void showHandleSuccess()
    {
        String message = "成功！";
        DialogConfig config = new DialogConfig("办理成功！", message);
        config.setPositiveListener(new ListRefreshShowDialogListener(this));
        loadingDialog = DialogUtils.showSingleButtonDialog(this, config);
    }

    /**
     * 初始化界面View和View的事件
     */
    private void initViews()
    {
        // businessData must be non-null here, because the title reads its name; onCreate finishes
        // the activity before this point otherwise.
        titleWidget = (TitleWidget) this.findViewById(R.id.simplelist_title);
        titleWidget.setTitle(businessData.getBName());
        titleWidget.setTitleButtonEvents(new ListTitleBarListener(this));
        
        leftButton = (ImageButton) this.findViewById(R.id.title_left_button);
        rightButton = (ImageButton) this.findViewById(R.id.title_right_button);
        // The shared title bar buttons are hidden, so only the events given to
        // setTitleButtonEvents apply.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        
        headerView = findViewById(R.id.pane_bis_header);
        bisNameText = (TextView) headerView.findViewById(R.id.text_business_name);
        bisDesText = (TextView) headerView.findViewById(R.id.text_pro_simpledes);
        bisImage = (ImageView) headerView.findViewById(R.id.image_business_outer);
        // This assigns the loadingLayout field that reloadBusiness and reloadCurrent later switch
        // to LOADING.
        loadingLayout = (UiLoadingLayout) this.findViewById(R.id.ui_progress);
        loadingLayout.setOnClickListener(null, new ListRefreshHideListener(this), null);
        tabGroup = (RadioGroup) findViewById(R.id.group_radio_bis_tabs);
        tabGroup.setOnCheckedChangeListener(new ListRadioGroupListener(this));
        // 初始化信息面板
        initIntroViews();
        // 初始化关联业务列表部分
        galleryTitle = (TextView) findViewById(R.id.text_pro_gallery_title);
        galleryLayout = (LinearLayout) findViewById(R.id.layout_gallery);
        galleryView = (AlignLeftGallery) findViewById(R.id.related_gallery);
        galleryAdapter = new SingleBusinessGalleryAdapter(this);
        galleryView.setAdapter(galleryAdapter);
        galleryView.setOnItemClickListener(new ListItemSelectListener(this));
        // galleryTitle and galleryLayout must already be found, since hideContent touches them;
        // content stays hidden until onListResult or showContent reveals it.
        hideContent();
    }

    /**
     * 初始化介绍信息和操作信息的View以及事件绑定
     */
    @SuppressLint("InflateParams")
    private void initIntroViews()
    {
        // The list and intro panels are inflated without a parent and stacked in one frame; the
        // intro starts hidden.
        contentFrame = (FrameLayout) findViewById(R.id.ui_content);
        listPanel = getLayoutInflater().inflate(R.layout.pane_simplelist, null);
        introPanel = getLayoutInflater().inflate(R.layout.pane_businss_intro, null);
        // Clearing first ensures the frame holds just these two panels even if this setup runs
        // again.
        contentFrame.removeAllViews();
        contentFrame.addView(listPanel);
        contentFrame.addView(introPanel);
        introPanel.setVisibility(View.GONE);
        
        // These lookups go through the activity, which finds views inside the panels only because
        // they were added to the frame just above.
        openStateLayout = (LinearLayout) findViewById(R.id.layout_open_state);
        bisListLayout = (LinearLayout) findViewById(R.id.bis_list_layout);
        subTipLayout = (LinearLayout) findViewById(R.id.sub_tip_layout);
        // The subscription tip is hidden from the start and nothing in this activity shows it
        // again.
        subTipLayout.setVisibility(View.GONE);

        openInfoLayout = findViewById(R.id.bis_open_info);
        bisItemContainer = (LinearLayout) openInfoLayout.findViewById(R.id.layout_business_item);
        effectTimeText = (TextView) openInfoLayout.findViewById(R.id.text_effect_time_inave);
        closeTimeText = (TextView) openInfoLayout.findViewById(R.id.text_close_time_indate);

        // 未开通布局
        closedStateLayout = listPanel.findViewById(R.id.layout_close_state);
        // The rate view starts hidden; onListResult later writes discount text into it.
        rateText = (TextView) closedStateLayout.findViewById(R.id.text_pro_rate);
        rateText.setVisibility(View.GONE);
        gridView = (MaxGridView) closedStateLayout.findViewById(R.id.gridview_lower);
        gridItemListener = new ListItemClickStatListener(this);
        gridView.setOnItemClickListener(gridItemListener);
        gridAdapter = new SingleBusinessGridAdapter(this);
        gridView.setAdapter(gridAdapter);

        introText = (TextView) introPanel.findViewById(R.id.text_pro_intro);
        // A line break is inserted before every "【", e.g. "A【B】C【D】" becomes "A\n【B】C\n【D】", so
        // each bracketed section starts on its own line.
        introText.setText(TextFormatter.format(businessData.getBIntroduce().replace("【", "\n【")));
    }

    /**
     * 填充保底业务基础信息
     */
    private void fillBusinessInfo()
    {
        // Unlike initViews, this tolerates a null businessData and then leaves every view as it
        // is.
        if (businessData != null)
        {
            // With an empty introduction the text from initIntroViews stays in place instead of
            // being cleared.
            if (!TextUtils.isEmpty(businessData.getBIntroduce()))
                introText.setText(TextFormatter.format(businessData.getBIntroduce().replace("【", "\n【")));
            String images = businessData.getBImage();
            
            if (!TextUtils.isEmpty(images))
            {
                // ImageLoader fetches and decodes the image asynchronously and sets it on bisImage
                // when done; an empty URL leaves the layout's image.
                ImageLoader.getInstance().displayImage(images, bisImage);
            }
            bisNameText.setText(businessData.getBName());
            // A null or empty description hides its view; otherwise the text is set without
            // changing visibility.
            if (businessData.getBDes() == null || "".equals(businessData.getBDes()))
            {
                bisDesText.setVisibility(View.GONE);
            }
            else
            {
                bisDesText.setText(businessData.getBDes());
            }
        }
    }

    /**
     * 根据联系关系表，装载关联保底业务<br>
     * 如果找不到对应的保底关联业务，使用默认关联
     */
    private void loadRelatedBis()
    {
        if (businessData != null)
        {
            // 如果不存在关联业务，不布局关联区域
            List relatedBises = BisManager.getInstance().getLinkedBises(Integer.valueOf(businessData.getBid()));
            // When this business has no links of its own, the list under key 99999, described as
            // the default links, is tried instead.
            if (relatedBises == null || relatedBises.size() == 0)
            {
                // 查询默认关联业务
                relatedBises = BisManager.getInstance().getLinkedBises(Integer.valueOf(99999));
            }
            // If even the default lookup is empty, the linked-business title and gallery are both
            // hidden.
            if (relatedBises == null || relatedBises.size() == 0)
            {
                galleryTitle.setVisibility(View.GONE);
                galleryLayout.setVisibility(View.GONE);
            }
            else
            {
                List datas = BisManager.getInstance().loadBisByLinkedList(relatedBises);
                // A null result from loadBisByLinkedList leaves the gallery adapter with its
                // previous list.
                if (datas != null)
                    galleryAdapter.setList_bis(datas);
            }
        }
    }

    /**
     * 隐藏内容区域及关联业务列表部分
     */
    protected void hideContent()
    {
        contentFrame.setVisibility(View.GONE);
        galleryTitle.setVisibility(View.GONE);
        galleryLayout.setVisibility(View.GONE);
    }

    @Override
    protected void finishWithLoginResult(UserInfo userInfo, boolean isRelogined)
    {
        super.finishWithLoginResult(userInfo, isRelogined);
        // Only a non-null user leads to refilling the header and querying the state again, with
        // isBackUpChanged false.
        if (userInfo != null)
        {
            fillBusinessInfo();
            reloadBusiness(businessData, false);
        }
    }

    protected void onListResult(Object datasObj)
    {
        // The instanceof check also rejects null, so any other object falls to the else branch at
        // the end.
        if (datasObj != null && datasObj instanceof List)
        {
            List list = (List) datasObj;
            // hasList keeps whether the last valid result had rows; the else branch reuses it when
            // an invalid result arrives.
            hasList = list.size() > 0;
            contentFrame.setVisibility(View.VISIBLE);
            listPanel.setVisibility(hasList ? View.VISIBLE : View.GONE);
            // An empty result shows a toast and, because hasList is false, the list panel is
            // hidden.
            if (list.size() == 0)
            {
                // 提示无法获取开通情况
                MainApplication.getInstance().showLongToast("无法获取此业务的开通情况！");
            }
            else if (list.size() == 1)
            {
                // 将查询结果转换为业务列表
                relatedList = BisManager.getInstance().loadBisByResponses(list, 1);
                setupGrid(relatedList);
                
                
                // The base business is looked up by the sid of the single returned row, and may be
                // null if none matches.
                BrandInfo backupBis = BisManager.getInstance().findBisByTitle(((BusinessConfig) list.get(0)).getSid());
                // 设置已订购或未订购的界面内容，以及开通情况的各项子项
                if ("2".equals(((BusinessConfig) list.get(0)).getIsOpen()))
                {
                    
                    // A row whose isOpen equals "2" gets the opened layout, with the item row and
                    // effect and close times.
                    openStateLayout.setVisibility(View.VISIBLE);
                    openInfoLayout.setVisibility(View.VISIBLE);
                    if (backupBis != null)
                    {
                        bisItemContainer.removeAllViews();
                        // 添加已订购的业务列表
                        String rate = backupBis.getBRate();
                        // Only the part before the first '#' is shown, e.g. rate "5#A#B" shows
                        // "5".
                        if (rate.contains("#"))
                            rate = rate.substring(0, rate.indexOf("#"));
                        BisItem subItem = new BisItem(this);
                        if (!TextUtils.isEmpty(backupBis.getBName()))
                            subItem.setBisNameItem(backupBis.getBName());
                        if (!TextUtils.isEmpty(rate))
                            subItem.setBisCostItem(rate);
                        bisItemContainer.addView(subItem);
                        // The row click listener is given the matched base business, so it acts on
                        // that object.
                        subItem.setOnClickListener(new ListBeanClickListener(this, backupBis));
                    }
                    effectTimeText.setText(((BusinessConfig) list.get(0)).getEffectTime());
                    closeTimeText.setText(((BusinessConfig) list.get(0)).getCloseTime());
                    
                    closedStateLayout.setVisibility(View.GONE);
                    // The bid is trimmed before parsing; a non-numeric bid makes Integer.valueOf
                    // throw NumberFormatException.
                    selectedBusiness = BisManager.getInstance().findBisById(Integer.valueOf(((BusinessConfig) list.get(0)).getBid().trim()));
                }
                else
                {
                    closedStateLayout.setVisibility(View.VISIBLE);
                    openStateLayout.setVisibility(View.GONE);
                    
                    if (backupBis != null)
                    {
                        String rate = backupBis.getBRate();
                        // Only the part after the last '#' becomes the discount text, e.g. "5#A#B"
                        // gives "B"; rates of two characters or fewer are skipped.
                        if (!TextUtils.isEmpty(rate) && rate.length() > 2 && rate.contains("#"))
                        {
                            rate = rate.substring(rate.lastIndexOf("#") + 1, rate.length());
                            rateText.setText(TextFormatter.format(rate));
                        }
                    }
                }
            }
            else if (list.size() > 1)
            {
                // 将查询结果转换为业务列表
                relatedList = BisManager.getInstance().loadBisByResponses(list, 1);
                setupGrid(relatedList);
                // This second list from the same rows decides whether any state section is shown;
                // when it is empty both sections are hidden.
                List subbed = BisManager.getInstance().loadBisFromResponses(list, 1);
                int subedSize = subbed.size();
                if (subedSize != 0)
                {
                    // The business list layout is shown only when the grid list built from the
                    // rows is non-empty.
                    if (relatedList.size() == 0)
                    {
                        bisListLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        bisListLayout.setVisibility(View.VISIBLE);
                    }
                    
                    // The opened list is cleared rather than replaced, so it only holds the
                    // businesses from this result.
                    if (openBusinessList != null)
                        openBusinessList.clear();
                    else
                        openBusinessList = new ArrayList();
                    // 是否存在已开通的业务
                    boolean hasOpened = false;
                    for (int k = 0; k < list.size(); k++)
                    {
                        // isOpen is trimmed before comparing with "2", so padded values still
                        // count as opened.
                        if (((BusinessConfig) list.get(k)).getIsOpen().trim().equals("2"))
                        {
                            String openedProductId = ((BusinessConfig) list.get(k)).getBid();
                            String effecTime = ((BusinessConfig) list.get(k)).getEffectTime();
                            String closeTime = ((BusinessConfig) list.get(k)).getCloseTime();
                            // selectedBusiness ends up as the lookup for the last opened row, e.g.
                            // rows opened at k=1 and k=3 leave the k=3 match.
                            selectedBusiness = BisManager.getInstance().findBisById(Integer.valueOf(openedProductId.trim()));
                            // 此处集合用来存储整体的开通情况
                            if (selectedBusiness != null)
                                openBusinessList.add(selectedBusiness);
                            // hasOpened is set even when the lookup returned null, so the opened
                            // layout shows with only the rows that were found.
                            hasOpened = true;
                        }
                    }
                    if (hasOpened)
                    {
                        openStateLayout.setVisibility(View.VISIBLE);
                        openInfoLayout.setVisibility(View.VISIBLE);
                        bisItemContainer.removeAllViews();
                        
                        // 添加已经订购的条目信息

                        if (openBusinessList != null && !openBusinessList.isEmpty())
                            for (int m = 0; m < openBusinessList.size(); m++)
                            {
                                BisItem subItem = new BisItem(this);
                                if (!TextUtils.isEmpty(((BrandInfo) openBusinessList.get(m)).getBName()))
                                    subItem.setBisNameItem(((BrandInfo) openBusinessList.get(m)).getBName());
                                if (!TextUtils.isEmpty(((BrandInfo) openBusinessList.get(m)).getBRate()))
                                    subItem.setBisCostItem(((BrandInfo) openBusinessList.get(m)).getBRate());
                                bisItemContainer.addView(subItem);
                                // The listener stores the position m, which indexes
                                // openBusinessList, so the list's order must stay the same until a
                                // click.
                                subItem.setOnClickListener(new ListItemClickListener(this, m));
                            }
                        // Returning here skips the not-opened setup below, so the two layouts are
                        // never both switched on in this branch.
                        return;
                    }
                    // No opened row was found, so the not-opened layout is shown with the discount
                    // from the first grid entry.
                    closedStateLayout.setVisibility(View.VISIBLE);
                    openStateLayout.setVisibility(View.GONE);
                    
                    String rate = ((BrandInfo) relatedList.get(0)).getBRate();
                    if (!TextUtils.isEmpty(rate) && rate.length() > 2 && rate.contains("#"))
                    {
                        rate = rate.substring(rate.lastIndexOf("#") + 1, rate.length());
                        rateText.setText(TextFormatter.format(rate));
                    }
                }
                else
                {
                    openStateLayout.setVisibility(View.GONE);
                    bisListLayout.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            // An invalid result keeps the list panel as the last valid result left it.
            listPanel.setVisibility(hasList ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示内容区域并加载关联业务列表
     */
    protected void showContent()
    {
        contentFrame.setVisibility(View.VISIBLE);
        // isShown also checks ancestors, so the views are forced visible whenever any of them
        // hides them on screen.
        if (!galleryTitle.isShown())
        {
            galleryTitle.setVisibility(View.VISIBLE);
        }
        if (!galleryLayout.isShown())
        {
            galleryLayout.setVisibility(View.VISIBLE);
        }
        // Links are loaded after the gallery is shown, so loadRelatedBis can still hide it again
        // when no links exist.
        loadRelatedBis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 409 coming back with result 204 triggers a reload, with isBackUpChanged
        // true.
        if (requestCode == 409 && resultCode == 204)
        {
            // 刷新当前的状态
            reloadBusiness(businessData, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // 设置需要登录
        setRequireLogin(true);
        // The login requirement is set ahead of super.onCreate, so the base class already sees it
        // during its own creation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_basic_activity);
        // 优先需要解析传递时的业务对象
        businessData = (BrandInfo) this.getIntent().getSerializableExtra("simple_list");
        if (businessData == null)
        {
            // 如果为空获取业务编号
            String bid = getIntent().getStringExtra("bid");
            if (!TextUtils.isEmpty(bid))
            {
                // 查询相应的业务信息
                try
                {
                    // A bid such as "42" looks up business 42; a non-numeric bid is caught and
                    // leaves businessData null.
                    int id = Integer.parseInt(bid);
                    businessData = BisManager.getInstance().findBisById(Integer.valueOf(id));
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        }
        if (businessData == null)
        {
            // Finishing and returning stops initViews from running, since it reads fields of
            // businessData.
            finish();
            return;
        }
        // Views must exist before fillBusinessInfo writes into them, and the state query is posted
        // last, after the screen is built.
        initViews();
        fillBusinessInfo();
        reloadBusiness(businessData, false);
    }
}
