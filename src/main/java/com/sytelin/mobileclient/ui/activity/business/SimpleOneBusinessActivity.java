/*
 * Shows one catalogue business with its subscription state and related businesses. onCreate takes
 * the BrandInfo from the simple_one extra or from a numeric bid extra and closes when it gets
 * neither. It then builds the views with the content hidden and fills the header once logged in,
 * either at once or through finishWithLoginResult. Filling ends in refreshStatus, which sets the
 * loading state and posts a status query 3 seconds later; the order and unsubscribe steps likewise
 * show a wait dialog and post work on handler. onListResult turns BusinessConfig options into an
 * opened view or a fee view with an order bar, and showContent reveals the frame and loads related
 * businesses.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.SingleBusinessGalleryAdapter;
import com.sytelin.mobileclient.ui.resolver.EffectTimeResolver;
import com.sytelin.mobileclient.ui.widget.BisItem;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.MaxGridView;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.AlignLeftGallery;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.LogUtil;
import com.sytelin.mobileclient.utils.TextFormatter;

import java.util.List;

/**
 * 简单业务首页
 */
public class SimpleOneBusinessActivity extends BaseActivity{
    
    /*****************************views*****************************/
    
    private TitleWidget titleWidget;
    private View infoView;
    private ImageButton leftButton,rightButton;
    /**
     * Package-visible; refreshStatus switches it to LOADING, and initViews gives it
     * OneBusinessRefreshHideListener.
     */
    UiLoadingLayout loadingLayout9;
    private ImageView imageView;
    private TextView nameText,desText;
    private RadioGroup tabGroup;
    private TextView listTitle;
    private LinearLayout galleryLayout;
    private AlignLeftGallery gallery;
    
    /*****************************views of content*****************************/
    
    private View bisLayout,feeLayout;
    private FrameLayout contentFrame;
    private LinearLayout bisContainer,openLayout,bottomLayout;
    private MaxGridView feeGrid;
    private TextView feeTitle,feeContent;
    private Button subscribeButton;
    private TextView statusText;
    /**
     * Package-visible; initSecondaryViews inflates both into contentFrame, with statusLayout
     * hidden at first and buyLayout shown or hidden by onListResult.
     */
    View statusLayout,buyLayout;
    
    /*****************************data*****************************/
    
    /**要显示的业务对象**/
    BrandInfo business = null;
    /**关联业务列表适配器**/
    SingleBusinessGalleryAdapter galleryAdapter = null;
    /**是否有可使用的业务**/
    boolean hasItems = false;
    /**显示业务订购当前状态的提示信息**/
    String extraInfo = "";
    /**页面状态提示**/
    Dialog dialog;
    
    /*****************************handlers*****************************/
    
    /**消息处理器**/
    Handler handler = new OneBusinessMessageHandler(this);
    /**UI状态处理器**/
    final Handler uiHandler = new OneBusinessStatusHandler(
                    this);
    
    /*****************************methods for business*****************************/
    
    /**
     * 显示是否确定退订该业务
     * @param up
     */
    void showUnsubscribeDialog(final BrandInfo up){
        // up must be non-null, because its name is read straight away and placed between a fixed
        // prompt and a confirm question.
        String content = up.getBName();
        content = "您当前退订的业务为：\n"+ content + "\n确认需要退订吗？";
        DialogConfig config = new DialogConfig(content, "取消", "确定", "退订");
        config.setPositiveListener(new OneBusinessConfirmListener(this, up));
        config.setNegativeListener(new OneBusinessDismissListener(this));
        // Kept in the shared dialog field, which each dialog shown by this class overwrites.
        dialog = DialogUtils.showTwoButtonDialog(this, config);
    }
    
    // 供同包监听器调用
    static void accessShowUnsubscribeDialog(SimpleOneBusinessActivity activity, BrandInfo up){
        // Static forwarders like this one only call the instance method and make no checks of
        // their own.
        activity.showUnsubscribeDialog(up);
    }
    
    // 供同包监听器调用
    static void accessRefreshStatus(SimpleOneBusinessActivity activity, boolean clear){
        activity.refreshStatus(clear);
    }
    
    /**
     * 根据指定订购业务ID 查询该业务生效时长
     * @param sid
     */
    void queryEffectTime(String sid){
        // Sends a persInfoService queryEffectTime request with sid filled in for the @1
        // placeholder; the EffectTimeResolver it passes is built around handler, the activity's
        // message handler.
        HttpJsonResolver.requestJson(
                this,
                NetworkHelper
                        .fillPlaceholders(
                                "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryEffectTime\",\"busiNum\":\"@1\"},\"dynamicDataNodeName\":\"queryEffectTime_node\"}]",
                                sid), 900000L,
                false, new EffectTimeResolver(handler));
    }
    
    /**
     * 延迟刷新当前业务订购状态
     * @param sid
     * @param clear
     */
    private void delayedRefreshStatus(String sid, boolean clear){
        // 执行查询当前业务订购状态
        handler.postDelayed(
                new OneBusinessStateQueryRunnable(this, sid), 3000L);
    }
    
    /**
     * 显示等待提示，3秒后刷新当前业务状态
     * @param up
     */
    void showLoadingAndRefresh(BrandInfo up){
        // The wait dialog appears either way, but OneBusinessTransactRunnable is posted, 3 seconds
        // later, only when up is non-null with a non-empty sid.
        dialog = DialogUtils.showTextDialog(this, R.string.wait);
        if (up != null && !TextUtils.isEmpty(up.getSid())) {
            handler.postDelayed(
                    new OneBusinessTransactRunnable(this, up), 3000L);// 3秒后执行查询业务订购状态
        }
    }
    
    // 供同包监听器调用
    static void accessShowLoadingAndRefresh(SimpleOneBusinessActivity activity, BrandInfo up){
        activity.showLoadingAndRefresh(up);
    }
    
    // 供同包监听器调用
    static void accessQueryEffectTime(SimpleOneBusinessActivity activity, String sid){
        activity.queryEffectTime(sid);
    }
    
    /**
     * 显示底部订购按钮栏
     * @param isShow
     */
    private void setBottomVisible(boolean isShow){
        // GONE rather than INVISIBLE, so the hidden bar frees its space.
        bottomLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 查询当前订购状态
     * @param clear
     */
    void refreshStatus(boolean clear){
        // Without a business sid nothing happens; otherwise the loading state is shown at once,
        // and delayedRefreshStatus posts OneBusinessStateQueryRunnable with that sid 3 seconds
        // later.
        if (business != null && !TextUtils.isEmpty(business.getSid())) {
            // 正在刷新...
            loadingLayout9.setLoadingState(LoadingState.LOADING);
            LogUtil.d("SimpleOneBusinessActivity", "the sid is :" + business.getSid());
            delayedRefreshStatus(business.getSid(), clear);
        }
    }
    
    /**
     * 显示退订成功页面
     */
    final void showUnsubscribeSuccess(){
        // A single-button dialog whose positive button runs OneBusinessRefreshShowListener.
        String text = "退订成功！";
        DialogConfig config = new DialogConfig(text, "成功！");
        config.setPositiveListener(new OneBusinessRefreshShowListener(this));
        dialog = DialogUtils.showSingleButtonDialog(this, config);
    }
    
    /**
     * 显示办理或订购成功页面
     */
    final void showHandleSuccess(){
        // Same shape as showUnsubscribeSuccess, but the positive button runs
        // OneBusinessRefreshShowDialogListener.
        String text = "办理成功！";
        DialogConfig config = new DialogConfig(text, "成功！");
        config.setPositiveListener(new OneBusinessRefreshShowDialogListener(
                this));
        dialog = DialogUtils.showSingleButtonDialog(this, config);
    }
    
    /*****************************methods*****************************/
    private void initViews(){
        titleWidget = (TitleWidget) findViewById(R.id.title_bar);
        // business must be non-null here because the title is read from it; onCreate calls this
        // only after that check.
        titleWidget.setTitle(business.getBName());
        titleWidget.setTitleButtonEvents(new OneBusinessTitleBarListener(this));
        leftButton = (ImageButton) findViewById(R.id.left_button);
        rightButton = (ImageButton) findViewById(R.id.right_button);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        loadingLayout9 = (UiLoadingLayout) findViewById(R.id.custom_ui_loading_layout);
        // Only the second listener argument is given; the other two are null.
        loadingLayout9.setOnClickListener(null, new OneBusinessRefreshHideListener(this), null);
        infoView = findViewById(R.id.simpple_one_bis_info);
        nameText = (TextView) infoView.findViewById(R.id.simple_one_bis_name);
        desText = (TextView) infoView.findViewById(R.id.simple_one_bis_des);
        imageView = (ImageView)infoView.findViewById(R.id.simple_one_bis_img);
        tabGroup = (RadioGroup) findViewById(R.id.simple_one_bis_tabs);
        tabGroup.setOnCheckedChangeListener(new OneBusinessRadioGroupListener(
                this));
        initSecondaryViews();
        listTitle = (TextView) findViewById(R.id.list_title);
        galleryLayout = (LinearLayout) findViewById(R.id.gallery_layout);
        gallery = (AlignLeftGallery) findViewById(R.id.bis_gallery);
        // The adapter starts empty; loadBisList fills it when showContent runs.
        galleryAdapter = new SingleBusinessGalleryAdapter(this);
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemClickListener(new OneBusinessItemSelectListener(this));
        // hideContent needs contentFrame from initSecondaryViews and the list title and gallery
        // layout found just above, so it must stay last.
        hideContent();
    }

    /**
     * 初始化订购界面与状态界面
     */
    @SuppressLint("InflateParams")
    private void initSecondaryViews() {
        contentFrame = (FrameLayout) findViewById(R.id.simple_one_bis_frame);
        // Both layouts are inflated without a parent, which is why the InflateParams lint warning
        // is suppressed; root layout attributes in their XML are therefore not applied.
        buyLayout = getLayoutInflater().inflate(
                R.layout.activity_simple_one_buy_layout, null);
        statusLayout = getLayoutInflater().inflate(
                R.layout.activity_simple_one_status_layout, null);
        // Clearing first leaves exactly these two children, and statusLayout draws over buyLayout
        // because FrameLayout draws children in the order they were added.
        contentFrame.removeAllViews();
        contentFrame.addView(buyLayout);// 订购界面
        contentFrame.addView(statusLayout);// 状态界面
        statusLayout.setVisibility(View.GONE);
        // These activity-wide lookups run after both layouts are in the frame, so ids inside
        // either inflated layout can be found.
        openLayout = (LinearLayout) findViewById(R.id.simple_one_layout_open);
        bottomLayout = (LinearLayout)findViewById(R.id.simple_one_bottom_layout);
        bisLayout = findViewById(R.id.simple_one_bis_layout);
        bisContainer = (LinearLayout)bisLayout.findViewById(R.id.simple_one_bis_container);
        
        feeLayout = findViewById(R.id.simple_one_bis_fee_layout);
        feeTitle = (TextView)feeLayout.findViewById(R.id.common_title);
        feeTitle.setText(R.string.fee_explain);
        feeContent = (TextView)feeLayout.findViewById(R.id.simple_one_bis_fee);
        feeGrid = (MaxGridView) feeLayout.findViewById(R.id.simple_one_bis_fee_grid);
        feeGrid.setVisibility(View.GONE);
        // 底部按钮
        subscribeButton = (Button) buyLayout.findViewById(R.id.bottom_button);
        // The subscribe button sits in buyLayout, so it can only be reached while onListResult
        // leaves buyLayout visible.
        subscribeButton.setOnClickListener(new OneBusinessSidClickListener(this));
        // statusText receives the formatted introduce text in fillBusinessInfo.
        statusText = (TextView) statusLayout.findViewById(R.id.simple_one_bis_status_des);
    }
    
    /**
     * 填充当前业务的基本信息
     */
    private void fillBusinessInfo(){
        if (business != null) {
            // statusText keeps its layout text when the introduce text is empty.
            if (!TextUtils.isEmpty(business.getBIntroduce())) {
                statusText.setText(TextFormatter.format(business.getBIntroduce()));
            }
            String img = business.getBImage();
            if(!TextUtils.isEmpty(img)){
                // ImageLoader displays the image asynchronously; with no image URL the view keeps
                // its default.
                ImageLoader.getInstance().displayImage(img, imageView);
            }
            nameText.setText(business.getBName());
            // A null or empty description hides its line instead of showing blank text.
            if(business.getBDes() == null || "".equals(business.getBDes())){
                desText.setVisibility(View.GONE);
            }else{
                desText.setText(business.getBDes());
            }
        }
        // Called even without a business, in which case refreshStatus does nothing.
        refreshStatus(false);
    }
    
    /**
     * 加载当前业务关联的业务列表
     */
    private void loadBisList(){
        if (business != null) {
            // 依据当前显示的业务ID，再根据本地数据库中的业务关联，找出关联的列表
            List relations = BisManager.getInstance()
                    .getLinkedBises(Integer.valueOf(business.getBid()));
            // A null or empty link list falls back to the links stored under id 99999.
            if (relations == null || relations.size() == 0) {
                // 如果没有这个业务关联的列表，则使用默认的
                relations = BisManager.getInstance().getLinkedBises(Integer.valueOf(99999));
            }
            // With no links either way, the title and gallery are hidden again, undoing what
            // showContent just made visible.
            if (relations == null || relations.size() == 0) {
                // 仍然没有，就不加载
                listTitle.setVisibility(View.GONE);
                galleryLayout.setVisibility(View.GONE);
                return;
            }else{
                // A null result leaves the adapter's current list untouched.
                List bises = BisManager.getInstance().loadBisByLinkedList(relations);
                if(bises != null){
                    galleryAdapter.setList_bis(bises);
                }
            }
        }
    }
    
    /**
     * 显示办理确认对话框
     */
    final void showConfirmDialog(){
        String content;
        // business must be non-null. The status line, menu_order_status formatted with extraInfo,
        // is added only when extraInfo is non-empty: with empty extraInfo the text is tip, name
        // and wait on three lines, otherwise four lines with the status third.
        String name = business.getBName();
        if (extraInfo == null || "".equals(extraInfo)) {
            content = getResources().getString(R.string.menu_order_tip)
                    + "\n" + name
                    + "\n" + getResources().getString(R.string.menu_order_wait);
        } else {
            content = getResources().getString(R.string.menu_order_tip)
                    + "\n" + name
                    + "\n"
                    + String.format(getResources().getString(R.string.menu_order_status), extraInfo)
                    + "\n"
                    + getResources().getString(R.string.menu_order_wait);
        }
        DialogConfig config = new DialogConfig(content, getResources().getString(R.string.cancel),
                getResources().getString(R.string.sure), getResources()
                        .getString(R.string.menu_order_go));
        config.setPositiveListener(new OneBusinessDismissRefreshListener(this));
        config.setNegativeListener(new OneBusinessCancelListener(this));
        dialog = DialogUtils.showTwoButtonDialog(this, config);
    }
    
    /**
     * 显示等待提示，并延迟刷新当前业务订购状态
     */
    final void showWaitingThenFinish(){
        // Unlike showLoadingAndRefresh, it reads the current business instead of a parameter; the
        // wait dialog always shows, and OneBusinessOrderRunnable is posted 3 seconds later only
        // when that business has a sid.
        dialog = DialogUtils.showTextDialog(this, R.string.wait);
        if (business != null && !TextUtils.isEmpty(business.getSid())) {
            handler.postDelayed(new OneBusinessOrderRunnable(this), 3000L);//3秒后执行
        }
    }
    
    protected void hideContent(){
        // showContent makes all three visible again.
        contentFrame.setVisibility(View.GONE);
        listTitle.setVisibility(View.GONE);
        galleryLayout.setVisibility(View.GONE);
    }

    @Override
    protected void finishWithLoginResult(UserInfo userInfo, boolean success) {
        // The base class handles the result first; the business info is then filled for any
        // non-null userInfo, whatever success is.
        super.finishWithLoginResult(userInfo, success);
        if(userInfo != null){
            fillBusinessInfo();
        }
    }
    
    protected void onListResult(Object dataList) {
        // instanceof already rules out null; anything that is not a List takes the else branch at
        // the end.
        if(dataList != null && dataList instanceof List<?>){
            // The cast is unchecked, so every element is taken to be a BusinessConfig.
            List<BusinessConfig> options = (List<BusinessConfig>) dataList;
            // 判断是否有服务可以订购
            hasItems = options.size() > 0;
            // 如果有订购内容，则显示底部订购按钮
            buyLayout.setVisibility(hasItems ? View.VISIBLE
                    : View.GONE);
            // An empty list leaves hasItems false, hides buyLayout and only shows a toast; the
            // other layouts keep their state.
            if (options.size() == 0) {
                MainApplication.getInstance().showLongToast(
                        "无法获取此业务的开通情况！");
                return;
            } else if (options.size() == 1) {
               
                // 展示当前业务具体收费情况
                    BrandInfo bis = BisManager.getInstance().findBisByTitle(options.get(0).getSid());
                    // Only an isOpen of exactly "2" counts as open; the business is looked up by
                    // passing the option's sid to findBisByTitle.
                    boolean isOpen = "2".equals(options.get(0).getIsOpen());
                    LogUtil.d("SimpleOneBusinessActivity","====the isOpen is :" + isOpen);
                    // Open shows one BisItem in the opened section and hides the fee layout; not
                    // open shows the fee layout with text from BRate and hides the opened section.
                    if(isOpen){
                        openLayout.setVisibility(View.VISIBLE);
                        bisLayout.setVisibility(View.VISIBLE);
                        if(bis != null){
                            // Clearing first keeps a single BisItem if results arrive more than
                            // once.
                            bisContainer.removeAllViews();
                            BisItem bisItem = new BisItem(this);
                            if(!TextUtils.isEmpty(bis.getBName())){
                                bisItem.setBisNameItem(bis.getBName());
                            }
                            String rate = bis.getBRate();
                            // The price is the text before the first #: "10#monthly" gives "10",
                            // while "#monthly" gives an empty price, which hides the cost just as
                            // a rate without # does.
                            if(rate.contains("#")){
                                String price = rate.substring(0, rate.indexOf("#"));
                                if(TextUtils.isEmpty(price)){
                                    // 隐藏资费
                                    bisItem.hideBisCostItem();
                                }else{
                                    bisItem.setBisCostItem(price);
                                }
                            }else{
                                bisItem.hideBisCostItem();
                            }
                            bisContainer.addView(bisItem);
                            bisItem.setOnClickListener(new OneBusinessBeanClickListener(this, bis));
                        }
                        findViewById(R.id.simple_one_bis_fee_layout).setVisibility(View.GONE);
                        
                    }else{
                        findViewById(R.id.simple_one_bis_fee_layout).setVisibility(View.VISIBLE);
                        openLayout.setVisibility(View.GONE);
                        if(bis != null){
                            String rate = bis.getBRate();
                            // lastIndexOf returns -1 when there is no #, so the whole rate is
                            // shown; "10#a#b" shows "b".
                            int index = rate.lastIndexOf("#");
                            String feeInfo = rate.substring(index+1, rate.length());
                            feeContent.setText(TextFormatter.format(feeInfo));
                        }
                    }
                    // The order bar appears only when the business is not open.
                    setBottomVisible(!isOpen);
                }else if (options.size() > 1) {
                // 批量查询对应的业务信息
                List<BrandInfo> bises = BisManager.getInstance().loadBisFromResponses(options, 0);
                // The first option whose isOpen is "2" wins; index stays 0 when none is.
                boolean open = false;
                int index = 0;
                for(int i=0;i<options.size();i++){
                    if(options.get(i).getIsOpen().equals("2")){
                        open = true;
                        index = i;
                        break;
                    }
                }
                if(open){
                    // bises must line up with options by position, since the open option's index
                    // selects the BrandInfo.
                    BrandInfo bis = bises.get(index);
                    if(bis != null){
                        bisContainer.removeAllViews();
                        BisItem bisItem = new BisItem(this);
                        if(!TextUtils.isEmpty(bis.getBName())){
                            bisItem.setBisNameItem(bis.getBName());
                        }
                        String rate = bis.getBRate();
                        if(rate.contains("#")){
                            // Here the text before the first # is set even when it is empty,
                            // unlike in the single-option path.
                            bisItem.setBisCostItem(rate.substring(0, rate.indexOf("#")));
                        }else{
                            bisItem.hideBisCostItem();
                        }
                        bisContainer.addView(bisItem);
                        // This path uses OneBusinessItemClickListener, while the single-option
                        // path uses OneBusinessBeanClickListener.
                        bisItem.setOnClickListener(
                                new OneBusinessItemClickListener(this, bis));
                    }
                }else{
                    findViewById(R.id.simple_one_bis_fee_layout).setVisibility(View.VISIBLE);
                    openLayout.setVisibility(View.GONE);
                    // With no option open, the fee comes from the first business and, unlike the
                    // single-option path, keeps the text before the first #: "10#x" shows "10",
                    // and a rate without # is shown whole.
                    String rate = bises.get(0).getBRate();
                    if(!TextUtils.isEmpty(rate)){
                        feeContent.setText(TextFormatter.format(rate.contains("#") ? rate.substring(0, rate.indexOf("#")) : rate));
                    }
                }
                LogUtil.d("SimpleOneBusinessActivity","====the child isOpen is :" + open);
                // Same order-bar rule as the single-option case.
                setBottomVisible(!open);
            }
        }else{
            // A null or non-list result reuses the last hasItems, which starts false, so buyLayout
            // stays hidden until a list arrives.
            buyLayout.setVisibility(hasItems ? View.VISIBLE
                    : View.GONE);
        }
    }
    
    protected void showContent(){
        contentFrame.setVisibility(View.VISIBLE);
        // isShown is false when the view or any ancestor is not visible, so the visibility is set
        // in that case; loadBisList may hide both again.
        if(!listTitle.isShown()){
            listTitle.setVisibility(View.VISIBLE);
        }
        if(!galleryLayout.isShown()){
            galleryLayout.setVisibility(View.VISIBLE);
        }
        loadBisList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place when the base class creates itself.
        setRequireLogin(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_one_business);
        // simple_one is the key BusinessNavigator uses; without it, a numeric bid extra is looked
        // up in the local catalogue.
        business = (BrandInfo) getIntent().getSerializableExtra("simple_one");
        if(business == null){
            // 依据bid查询业务
            String bid = getIntent().getStringExtra("bid");
            if(!TextUtils.isEmpty(bid)){
                try{
                    // A non-numeric bid is only logged; with no business the screen closes below.
                    int id = Integer.parseInt(bid);
                    // 从本地数据库中获取这个业务对象
                    business = BisManager.getInstance().findBisById(id);
                    
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
        // Closing here keeps initViews from running without a business.
        if (business == null) {
            finish();
            return;
        }
        initViews();
        // When not logged in, filling is left to finishWithLoginResult, which does it for a
        // non-null user.
        if(MainApplication.getInstance().isLoggedIn()){
            fillBusinessInfo();
        }
    }
    
    
    
}
