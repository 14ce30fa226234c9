/*
 * Floating, draggable panel showing the logged-in user's balance, monthly fee and remaining data
 * flow. The constructor inflates the layout, fills it from values cached per mobile number, then
 * starts RefreshTask, which calls update() once a second on refreshHandler. update() picks
 * visibility from the per-user overlay setting and from the foreground package checked against
 * AppState.cachedList, and it calls sendReq(). The resolvers that sendReq() creates post back to
 * the OverLayoutHandler in mHandler, which writes the widgets directly. Touches move the window
 * through WindowManager, and a short press expands the large layout.
 */
package com.sytelin.mobileclient.ui.desktop;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.storage.AppState;
import com.sytelin.mobileclient.ui.resolver.GprsResolver;
import com.sytelin.mobileclient.ui.resolver.RealTimeCallsResolver;
import com.sytelin.mobileclient.ui.widget.OverlaysCircleView;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

import java.math.BigDecimal;
import java.util.List;

/**
 * 悬浮窗显示布局类
 *
 */
@SuppressLint("HandlerLeak")
@SuppressWarnings("unchecked")
public class OverLayoutView extends LinearLayout {

    /**
     * Log tag, also used by OverLayoutHandler.
     */
    static final String tag = OverLayoutView.class.getSimpleName();

    /**
     * "window" is the value of Context.WINDOW_SERVICE. Field initializers run after
     * super(context), so getContext() is already set here.
     */
    private WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService("window");
    public static WindowManager.LayoutParams params;
    // 定义浮动窗口布局
    private WindowManager.LayoutParams wmParams = ((MainApplication) getContext()
            .getApplicationContext()).getWindowParams();

    private LinearLayout hideIv;
    // 小布局
    RelativeLayout smallRelativeLayout;
    // 大布局 隐藏/显示
    RelativeLayout bigRelativeLayout;
    // 刷新按钮
    LinearLayout refreshLayout;
    // 剩余流量数值
    TextView bigSurGrpsTv;
    // 话费余额数值
    TextView charBalanceTv;
    // 本月消费数值
    TextView curMonthConsTv;
    // 流量圆进度条
    OverlaysCircleView roundProgressBar;
    // 小窗口剩余流量
    TextView surGprsTv;
    // 根布局
    private View rootView = null;
    // 上下文
    Context context = null;
    // 处理刷新数据
    Handler refreshHandler = new Handler();
    /**
     * Target for every resolver created in sendReq(). Like refreshHandler, it binds to the looper
     * of the thread that constructs this view.
     */
    private Handler mHandler = new OverLayoutHandler(this);
    // 控制动画
    private Animation animation;
    // 刷新按钮
    ImageView refreshIv;
    // 记录按下与抬起的时间
    private long fristTime = 0;
    private long secondTime = 0;

    // 过期时间
    private static final long TIMEOUT = 1000 * 60 * 30;
    // 判断单击的时间间隔
    private static final long TIME_USED = 300;

    /**
     * Order matters: initView() must look up the widgets before initData() and the first tick use
     * them. The update field is initialized before this body runs, so initHandler() posts a
     * non-null task.
     */
    public OverLayoutView(Context context) {
        super(context);
        this.context = context;
        initView();
        initHandler();
    }

    public OverLayoutView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * 加载缓存数据并显示
     */
    private void initData() {

        // Logged-out users get no cached values, and the views keep whatever the layout gave them.
        if (MainApplication.getInstance().isLoggedIn()) {
            String mobile = MainApplication.getInstance().getUserMobile();
            // Cache keys are the mobile number plus a suffix; the flow keys match the ones
            // GprsResolver writes.
            String accountBalance = AnalyticsTracker.getInstance(context).getString(mobile + "hfye");
            String monthFeeStr = AnalyticsTracker.getInstance(context).getString(mobile + "monthExpense");
            // 显示详情话费和消费情况
            if (!TextUtils.isEmpty(accountBalance)) {
                charBalanceTv.setText(accountBalance + "元");
            } else {
                charBalanceTv.setText("--元");
            }

            if (!TextUtils.isEmpty(monthFeeStr)) {
                curMonthConsTv.setText(monthFeeStr + "元");
            } else {
                curMonthConsTv.setText("--元");
            }

            String mGprsTotal = AnalyticsTracker.getInstance(context).getString(mobile + "_totalFlow");
            String mGprsUsed = AnalyticsTracker.getInstance(context).getString(mobile + "_usedFlow");

            float mTotal = 0;
            float mUsed = 0;
            // If total parses and used does not, mTotal keeps its value and mUsed stays 0, so
            // "500" and "x" show 500.0M at 0%.
            if (!TextUtils.isEmpty(mGprsTotal) && !TextUtils.isEmpty(mGprsUsed)) {
                try {
                    mTotal = Float.parseFloat(mGprsTotal);
                    mUsed = Float.parseFloat(mGprsUsed);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            float mRemain = mTotal - mUsed;
            mRemain = getTwoScale(mRemain);
            int mPercenInt = 0;
            // Zero or negative remaining flow shows placeholders and passes -1 to the ring; this
            // includes missing cache values, which give 0 - 0.
            if (mRemain > 0) {
                surGprsTv.setText(mRemain + "M");
                bigSurGrpsTv.setText(mRemain + "M");

                if (0 != mTotal) {
                    // For example, 100 used of 300 gives 33.33, which rounds to 33.
                    float mPercenFloat = mUsed * 100 / mTotal;
                    mPercenInt = Math.round(mPercenFloat);
                }

                roundProgressBar.setProgress(mPercenInt);
            } else {
                surGprsTv.setText("--M");
                bigSurGrpsTv.setText("--M");
                roundProgressBar.setProgress(-1);
            }

        }
    }

    /**
     * 启动定时刷新任务
     */
    private void initHandler() {
        // post() runs the first update on a later looper pass; RefreshTask then reposts the same
        // runnable every second.
        refreshHandler.post(update);
    }

    /**
     * One shared runnable: RefreshTask reposts this field, so the single initHandler() call starts
     * one chain of ticks.
     */
    Runnable update = new RefreshTask(this);

    @SuppressLint("InlinedApi")
    private void initView() {
        // Passing this as root attaches overlay_layout's children to this LinearLayout, so
        // rootView is this view.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.overlay_layout, this);
        smallRelativeLayout = (RelativeLayout) rootView
                .findViewById(R.id.small_Rl);
        bigRelativeLayout = (RelativeLayout) rootView
                .findViewById(R.id.big_Rl);
        refreshIv = (ImageView) rootView.findViewById(R.id.over_refresh_Img);
        refreshLayout = (LinearLayout) rootView
                .findViewById(R.id.over_refresh_ll);

        hideIv = (LinearLayout) rootView.findViewById(R.id.over_hide_ll);

        surGprsTv = (TextView) rootView.findViewById(R.id.sur_gprs_tv);
        bigSurGrpsTv = (TextView) rootView.findViewById(R.id.big_sur_gprs_txt);
        charBalanceTv = (TextView) rootView.findViewById(R.id.char_balance_txt);
        curMonthConsTv = (TextView) rootView.findViewById(R.id.cur_month_cons_txt);

        roundProgressBar = (OverlaysCircleView) rootView.findViewById(R.id.roundProgressBar);
        // Each listener object receives this view.
        hideIv.setOnClickListener(new OverLayoutSmallClickListener(this));
        refreshLayout.setOnClickListener(new OverLayoutSendReqClickListener(this));
        roundProgressBar.setOnClickListener(new OverLayoutHousekeeperClickListener(this));
        // Last, because it writes the text views and the ring looked up above.
        initData();
    }

    /**
     * True only for a logged-in user whose per-mobile "_overl" value is Boolean true; a missing or
     * non-Boolean value counts as false.
     */
    private boolean isShowOverlays() {
        if (MainApplication.getInstance().isLoggedIn()) {
            String mobile = MainApplication.getInstance().getUserMobile();

            Object value = AnalyticsTracker.getInstance(context).getObject(mobile + "_overl");
            if (value instanceof Boolean) {
                Boolean showOverlays = (Boolean) value;
                if (showOverlays) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 加载数据，发送请求
     */
    final void sendReq(boolean isRefreshData) {
        // Request bodies for the queryRealTimeCalls_node and queryGprs_node nodes; the flow body
        // holds an @1 placeholder, which gets "1" or "0" below.
        String paramMy = "jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"queryRealTimeCalls\",\"busiNum\":\"SSHF\"},\"dynamicDataNodeName\":\"queryRealTimeCalls_node\"}]";
        String paramGprs = "jsonParam=[{\"dynamicURI\":\"/queryGprs\",\"dynamicParameter\":{\"method\":\"queryTotalAndUsedGprsNew\",\"flushFlag\":\"@1\"},\"dynamicDataNodeName\":\"queryGprs_node\"}]";
        // The flag picks the boolean given to requestJson and the placeholder value. Both requests
        // pass TIMEOUT (1,800,000 ms) and report to mHandler.
        if (isRefreshData) {
            // 余额查询请求
            HttpJsonResolver.requestJson(context, paramMy, TIMEOUT, true, new RealTimeCallsResolver(mHandler));

            // 流量查询请求
            paramGprs = NetworkHelper.fillPlaceholders(paramGprs, "1");
            HttpJsonResolver.requestJson(context, paramGprs, TIMEOUT, true, new GprsResolver(mHandler));
        } else {
            // 余额查询请求
            HttpJsonResolver.requestJson(context, paramMy, TIMEOUT, false, new RealTimeCallsResolver(mHandler));

            paramGprs = NetworkHelper.fillPlaceholders(paramGprs, "0");
            // 流量查询请求
            HttpJsonResolver.requestJson(context, paramGprs, TIMEOUT, false, new GprsResolver(mHandler));
        }
        // Only a user refresh spins the icon; OverLayoutHandler stops it through closeAnim when
        // any reply arrives.
        if (isRefreshData) {
            showAnim(refreshIv);
        }
    }

    /**
     * 展示动画
     * @param view 需要设置动画的控件
     */
    private void showAnim(ImageView view) {
        // Stored in the field so that closeAnim can tell an animation has been started.
        animation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.refresh);
        view.setAnimation(animation);
        animation.start();
        view.invalidate();
    }

    /**
     * 定时更新窗口UI界面
     */
    final void update() {
        ActivityManager am = null;
        try {
            am = (android.app.ActivityManager) getContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningActivityList = am.getRunningTasks(1);
            // An empty task list makes get(0) throw; the catch below prints it, and that tick
            // changes nothing.
            ActivityManager.RunningTaskInfo foregroungActivity = runningActivityList.get(0);
            String foregroundPackageName = foregroungActivity.topActivity.getPackageName();

            // With no package list, visibility follows only the overlay setting, and requests go
            // out only while the panel is shown.
            if ((AppState.cachedList == null)
                    || (AppState.cachedList != null
                    && AppState.cachedList.isEmpty())) {
                if (isShowOverlays()) {
                    setVisibility(View.VISIBLE);
                    sendReq(false);
                } else {
                    setVisibility(View.INVISIBLE);
                }
            } else {
                // With a list, requests follow the setting on every tick, whatever app is in
                // front.
                if (isShowOverlays()) {
                    sendReq(false);
                }

                // Stops at the first entry that equals the foreground package, ignoring case. Each
                // entry before it sets INVISIBLE, so the panel ends INVISIBLE when nothing
                // matches. With list [a, b] and b in front, a hides the panel and b shows it if
                // the setting is on.
                for (String pkgName : (List<String>) AppState.cachedList) {
                    if (foregroundPackageName.equalsIgnoreCase(pkgName)) {
                        if (isShowOverlays()) {
                            setVisibility(View.VISIBLE);
                        } else {
                            setVisibility(View.INVISIBLE);
                        }
                        return;
                    } else {
                        setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新显示窗口位置
     */
    private void updateViewPosition() {
        // Window origin is the raw pointer position minus the touch point inside the view, which
        // keeps the grabbed spot under the finger: raw x 300 with touch x 40 gives 260.
        int X = (int) (x - mTouchStartX);
        int Y = (int) (y - mTouchStartY);
        wmParams.x = X;
        wmParams.y = Y;
        wm.updateViewLayout(this, wmParams);
    }

    /**
     * 判断是否是新的位置
     * @param newX 新的X坐标
     * @param newY 新的Y坐标
     * @return 任一方向移动不少于5像素时返回true
     */
    public boolean isNewPosition(float newX, float newY) {

        // Measures from the ACTION_DOWN point, truncated to int. Under 5 px on both axes counts as
        // the same place: (3, 4) returns false, (3, 6) returns true.
        int swidth = (int) (newX - x2);
        int sheight = (int) (newY - y2);
        if (Math.abs(swidth) < 5 && Math.abs(sheight) < 5) {
            return false;
        } else {
            return true;
        }
    }

    // 布局X, Y坐标
    private float mTouchStartX;
    /**
     * Pointer offset inside the view at ACTION_DOWN; ACTION_UP resets it to 0.
     */
    private float mTouchStartY;

    /**
     * Latest raw pointer position; y is shifted by the same fixed 25 as y2, so the two points
     * compare in one frame.
     */
    private float x;
    private float y;
    /**
     * Raw pointer position at ACTION_DOWN, the reference point for isNewPosition().
     */
    private float x2;
    private float y2;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        x = event.getRawX();
        y = event.getRawY() - 25;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();

                x2 = event.getRawX();
                y2 = event.getRawY() - 25;

                // Start time for the press-length check on ACTION_UP.
                fristTime = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_MOVE:
                // Ignores movement under 5 px, so a tap does not nudge the window.
                if (isNewPosition(x, y)) {
                    updateViewPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 判断为新坐标自动适应位置
                if (isNewPosition(x, y)) {
                    updateViewPosition();
                }
                secondTime = System.currentTimeMillis();
                mTouchStartX = 0;
                mTouchStartY = 0;
                // 按下到抬起的时间足够短视为单击，展开大布局
                if ((secondTime - fristTime) <= TIME_USED) {
                    // Only elapsed time decides, so a drag that lasts no more than TIME_USED (300
                    // ms) also expands the large layout.
                    smallRelativeLayout.setVisibility(GONE);
                    refreshLayout.setVisibility(VISIBLE);
                    bigRelativeLayout.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
        // Consumes every event, so the rest of the gesture keeps arriving here after ACTION_DOWN.
        return true;
    }

    /**
     * 保留两位小数
     * @param value 需要处理的浮点
     * @return 返回保留两位小数的浮点
     */
    final float getTwoScale(float value) {
        // new BigDecimal(float) takes the exact binary value widened to double. HALF_UP at scale 2
        // turns 99.8765 into 99.88 before converting back to float.
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return decimal.floatValue();
    }

    final void closeAnim(ImageView imageView) {
        // Does nothing until showAnim has run once. After that, animation stays set, so every
        // later call clears the icon's animation.
        if(animation!=null){
            imageView.clearAnimation();
            imageView.postInvalidate();
        }
    }
}
