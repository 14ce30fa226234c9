/*
 * Shows the user's mobile data usage report: a dial and percentage for used against total data, a
 * daily bar chart, a six-month line chart and the top three apps by locally recorded traffic. Each
 * remote section is loaded by posting a JSON query through HttpJsonResolver with a response
 * handler that wraps one of three Handlers. Results come back as untyped objects to
 * onReportLoaded, onDayDataLoaded and onBrokenDataLoaded, which check the type and then draw. The
 * report is kept in reportData because its threshold sets the colours of the daily bars, so daily
 * data drawn before a report arrives uses the default threshold of 50. Loading starts in onCreate
 * when the user is logged in and online, or after login; pull-to-refresh reloads every section and
 * each refresh icon reloads one.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao2.FlowCountManager;
import com.sytelin.mobileclient.model.ChartBarStyle;
import com.sytelin.mobileclient.model.ChartEntry;
import com.sytelin.mobileclient.model.ChartLabel;
import com.sytelin.mobileclient.model.DailyFlux;
import com.sytelin.mobileclient.model.FlowRecord;
import com.sytelin.mobileclient.model.GprsFlow;
import com.sytelin.mobileclient.model.IconInfo;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.share.ShareBean;
import com.sytelin.mobileclient.ui.resolver.DailyFluxResponseHandler;
import com.sytelin.mobileclient.ui.resolver.GprsFlowResponseHandler;
import com.sytelin.mobileclient.ui.resolver.MonthlyFlowResponseHandler;
import com.sytelin.mobileclient.ui.widget.ChartBrokenView;
import com.sytelin.mobileclient.ui.widget.ChartPoint;
import com.sytelin.mobileclient.ui.widget.ChartView;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.FormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the click listener for the share button and the four refresh icons, and as the
 * pull-to-refresh callback.
 */
public class HouseReportActivity extends BaseActivity implements View.OnClickListener, PullRefreshListener {
    private TextView tvDate; // 日期
    private TextView tvDay; // 今天
    private TextView tvRemainDays; // 月份剩余天数
    private TextView tvUsedAmount; // 已用流量
    private TextView tvUsageRate; // 使用率
    private TextView tvRecentFirst; // 应用流量占比
    private TextView tvRecentSecond; // 应用流量占比
    private TextView tvRecentThird; // 应用流量占比
    private TextView tvPercent; // 百分比
    /**
     * Rotated by rotateDial about its own centre, which is measured once before its first draw.
     */
    ImageView ivDial; // 刻度表
    ImageView ivRefreshTotal;
    ImageView ivRefreshDaily;
    ImageView ivRefreshSixMonth;
    ImageView ivRefreshLocal;
    private LinearLayout dayChartContainer; // 日流量数据
    private RelativeLayout brokenChartContainer; // 6个月流量数据
    private RelativeLayout brokenLabelContainer;
    HorizontalScrollView scrollDayChart;
    HorizontalScrollView scrollBrokenChart;
    private PullToRefreshScrollView pullToRefresh;
    PullToRefreshHelper pullHelper;
    Animation refreshAnimation; // 刷新图标的动画
    Dialog loadingDialog;
    boolean forceRefresh;
    /**
     * Half of the dial's width and height in pixels, filled by the pre-draw listener in initViews;
     * both are 0 until that listener has run.
     */
    float dialPivotX, dialPivotY;
    /**
     * Latest parsed usage report; it stays set even when binding it fails, so parseThreshold can
     * still read its threshold for the chart colours.
     */
    private GprsFlow reportData;

    private ChartView dayChart;
    private ChartBrokenView brokenChart;
    private ChartBrokenView.LabelView brokenChartLabels; /*折线图的Label*/

    private GprsFlowResponseHandler totalTask; // 总流量
    private DailyFluxResponseHandler dayTask; // 每日流量
    private MonthlyFlowResponseHandler sixMonthTask; // 六个月流量

    private Paint bottomLinePaint;

    private int screenWidth;

    private Button shareButton;
    private String usedFlowText;//分享的流量

    /**
     * totalTask is built on handlerDay and dayTask on handlerTotal; handlerTotal and handlerBroken
     * are also used to post the scroll and spinner-stop tasks.
     */
    private Handler handlerTotal = new HouseReportMessageHandler(this);
    private Handler handlerBroken = new HouseReportDetailHandler(this);
    private Handler handlerDay = new HouseReportAlternateHandler(this);

    /**
     * 从当前月和年获取当前月的天数
     */
    private int daysInMonth(int month, int year) {
        // Month is 1-based, and any other value falls to the February branch. The leap rule is
        // Gregorian: 2024 and 2000 give 29, 1900 gives 28.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    return 29;
                } else {
                    return 28;
                }
        }
    }

    /**
     * 根据当前已经用的流量大于套餐流量，显示的颜色不一样
     */
    private Paint createRatePaint(float acutalValue, GprsFlow report) {
        // Bar colour: a value at or below the threshold, equal included, uses black5 and anything
        // above uses red; with no report the threshold is 50, so a 50 bar is black and a 50.1 bar
        // is red.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        if (acutalValue <= parseThreshold(report)) {
            paint.setColor(getResources().getColor(R.color.black5));
        } else {
            paint.setColor(getResources().getColor(R.color.red));
        }
        return paint;
    }

    /**
     * Must run before any data arrives, because every later bind writes to the views looked up
     * here.
     */
    private void initViews() {
        setContentView(R.layout.activity_houseflow_report);
        setupTitle((TitleWidget) findViewById(R.id.title_bar));

        tvDay = (TextView) findViewById(R.id.tv_day); // 天
        tvDate = (TextView) findViewById(R.id.tv_date); // 日期
        tvRemainDays = (TextView) findViewById(R.id.tv_remain_days);

        pullToRefresh = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scroll);
        pullToRefresh.setOnRefreshListener(this);
        pullHelper = new PullToRefreshHelper(pullToRefresh);

        tvUsedAmount = (TextView) findViewById(R.id.tv_used_amount); // 使用流量
        tvUsageRate = (TextView) findViewById(R.id.tv_usage_rate); // 使用率
        tvPercent = (TextView) findViewById(R.id.tv_percent);
        scrollDayChart = (HorizontalScrollView) findViewById(R.id.hscroll_daily);
        scrollBrokenChart = (HorizontalScrollView) findViewById(R.id.hscroll_broken);

        ivDial = (ImageView) findViewById(R.id.img_dial);
        // Width and height are 0 until layout, so the pivot is read at the first pre-draw; the
        // listener removes itself so this happens once, and returning true lets that draw go
        // ahead.
        ivDial.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The integer division happens before the float conversion, so a 101-pixel width
                // gives 50, not 50.5.
                dialPivotX = ivDial.getWidth() / 2;
                dialPivotY = ivDial.getHeight() / 2;

                ivDial.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        dayChartContainer = (LinearLayout) findViewById(R.id.container_chart_daily);
        brokenChartContainer = (RelativeLayout) findViewById(R.id.container_chart_broken);
        brokenLabelContainer = (RelativeLayout) findViewById(R.id.container_chart_label_broken);
        tvRecentFirst = (TextView) findViewById(R.id.tv_last_app_1);
        tvRecentSecond = (TextView) findViewById(R.id.tv_last_app_2);
        tvRecentThird = (TextView) findViewById(R.id.tv_last_app_3);
        ivRefreshTotal = (ImageView) findViewById(R.id.img_refresh);
        ivRefreshDaily = (ImageView) findViewById(R.id.refresh_daily);
        ivRefreshSixMonth = (ImageView) findViewById(R.id.img_refresh_six_month);
        ivRefreshLocal = (ImageView) findViewById(R.id.refresh_local);

        shareButton = (Button) findViewById(R.id.share_button);

        ivRefreshTotal.setOnClickListener(this);
        ivRefreshDaily.setOnClickListener(this);
        ivRefreshSixMonth.setOnClickListener(this);
        ivRefreshLocal.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * The dial sweeps from -120 degrees at 0% to +120 at 100%, which is 2.4 degrees per percent.
     */
    private static final float ANGLE_FROM_ZERO = -120f;
    private static final float ANGLE_FROM_FULL = 120f;

    /**
     * Always animates from the zero position, so each new report replays the sweep from the start.
     * Duration is 8 ms per degree travelled: 35% ends at -36 degrees, 84 degrees away, which takes
     * 672 ms.
     */
    void rotateDial(float toAngle) {
        RotateAnimation rotate = new RotateAnimation(ANGLE_FROM_ZERO, toAngle, dialPivotX, dialPivotY);
        rotate.setDuration(animationDuration(Math.round(Math.abs(toAngle - ANGLE_FROM_ZERO))));
        // Keeps the dial at its end angle once the animation finishes instead of snapping back.
        rotate.setFillAfter(true);
        ivDial.startAnimation(rotate);
    }

    private void playRefreshAnimation(ImageView refreshView) {
        // The cast requires refresh_animation to load as an AnimationSet; the animation is also
        // kept in refreshAnimation, which stopRefreshAnimation checks.
        refreshAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.refresh_animation);
        refreshView.startAnimation(refreshAnimation);
    }

    private void bindReport(GprsFlow report) {
        if (report != null) {
            // Percent used, rounded: 350 of 1000 gives 35. Non-numeric strings throw
            // NumberFormatException, which onReportLoaded catches. A total of "0" gives 0.
            float total = Float.valueOf(report.getTotal());
            int persent = total > 0 ? Math.round(Float.valueOf(report.getUsed()) / total * 100F) : 0;
            // Kept as text for shareReport; a used value of "350" becomes "350.0".
            usedFlowText = String.valueOf(Float.valueOf(report.getUsed()));
            tvUsedAmount.setText(getString(R.string.usage_amount, String.valueOf(Float.valueOf(report.getUsed()))));
            tvUsageRate.setText(FormatUtils.highlight(getString(R.string.usage_rate, persent) + "%", "\\d+."
                    , R.color.motion_color, -1.0F));
            tvPercent.setText(String.valueOf(persent) + "%");
            // At 35% this gives -120 + 2.4 * 35 = -36 degrees; 50% gives 0 and 100% gives 120.
            rotateDial(ANGLE_FROM_ZERO + (ANGLE_FROM_FULL / 50F) * persent);
        }
    }

    private void setupTitle(TitleWidget titleWidget) {
        titleWidget.setTitle(getString(R.string.house_air_flow));
        titleWidget.setTitleButtonEvents(new HouseReportTitleListener(this));
    }

    /**
     * Stores the report before binding it, so a bind that throws on a bad number still leaves the
     * threshold available to the daily chart; anything that is not a GprsFlow is ignored.
     */
    void onReportLoaded(Object data) {
        if (data != null && (data instanceof GprsFlow)) {
            try {
                reportData = (GprsFlow) data;
                bindReport(reportData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only checks that data is a List; the elements are cast to DailyFlux while the chart is
     * built, so a list of another type fails there.
     */
    void onDayDataLoaded(Object data) {
        if (data != null && (data instanceof List)) {
            drawDayChart((List<DailyFlux>) data);
        }
    }

    /**
     * Only null and non-List data are dropped; an empty list is still drawn.
     */
    void onBrokenDataLoaded(Object data) {
        if (data != null && (data instanceof List)) {
            drawBrokenChart((List<FlowRecord>) data);
        }
    }

    /**
     * 8 ms per degree, so the full 240-degree sweep from 0% to 100% takes 1920 ms.
     */
    private long animationDuration(int angle) {
        return angle * 8L;
    }

    /**
     * Pixels per unit of flow: the chart's drawable height divided by the largest daily value. It
     * reads dayChart, so the chart must already exist.
     */
    private float chartScale(float rawMaxValue) {
        return dayChart.getAcutalRectHeight() / rawMaxValue;
    }

    /**
     * A null or empty list leaves the previous chart in place.
     */
    private void drawDayChart(List<DailyFlux> dailyFluxList) {
        if (dailyFluxList == null || dailyFluxList.isEmpty()) {
            return;
        }
        // One ChartView is reused across refreshes, and it must exist before buildDayChartData
        // runs because its scale reads the chart's height.
        if (dayChart == null) {
            dayChart = new ChartView(this);
        }
        List<ChartEntry> chartEntries = buildDayChartData(dailyFluxList);

        dayChart.setListDrawDatas(chartEntries);
        dayChart.setItemWidth(FormatUtils.dpToPx(40));
        dayChart.setConstWidth(FormatUtils.dpToPx(24));
        dayChart.setBottomLinePaint(getBottomLinePaint());
        dayChart.setHasLine(true);

        // 实际宽度
        int actualDayChartWidth = FormatUtils.dpToPx(20)
                + dailyFluxList.size() * FormatUtils.dpToPx(40)
                + dailyFluxList.size() * FormatUtils.dpToPx(24);
        // Width is 20 dp plus a 40 dp bar and a 24 dp gap per day, so 30 days give 1940 dp; a
        // narrower chart is stretched to the screen width.
        if (actualDayChartWidth < screenWidth) {
            actualDayChartWidth = screenWidth;
        }

        dayChart.setActualWidth(actualDayChartWidth);

        ViewGroup.LayoutParams lp = dayChartContainer.getLayoutParams();
        lp.width = actualDayChartWidth;
        lp.height = dayChart.getCurrentHeight();

        dayChartContainer.setLayoutParams(lp);
        // The reused chart is still attached to this container from the previous draw, and addView
        // rejects a view that already has a parent, so the container is cleared first.
        dayChartContainer.removeAllViews();
        dayChartContainer.addView(dayChart, new LinearLayout.LayoutParams(lp.width, lp.height));

        // Posted so the scroll runs after the new width is laid out, which returns the view to the
        // first day.
        handlerTotal.post(new Runnable() {
            public void run() {
                scrollDayChart.scrollTo(0, 0);
            }
        });
    }

    /**
     * Works in two passes: the first finds the largest flow to fix one scale for all bars, and the
     * second builds a bar, a day label and a value label for each entry in list order.
     */
    private List<ChartEntry> buildDayChartData(List<DailyFlux> dailyFluxSource) {

        List<ChartEntry> list = new ArrayList<ChartEntry>();

        // 日期标签样式
        Paint monthPaint = new Paint();
        monthPaint.setAntiAlias(true);
        monthPaint.setStyle(Style.FILL);
        monthPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, this.getResources().getDisplayMetrics()));
        monthPaint.setColor(getResources().getColor(R.color.black50));
        monthPaint.setAlpha(255);

        float rawMaxValue = 0;
        float floatValue = 0;
        // Each flow string is parsed here and again below; a non-numeric one throws
        // NumberFormatException out of drawDayChart.
        for (DailyFlux dailyFlux : dailyFluxSource) {
            floatValue = Float.valueOf(dailyFlux.getFlow());
            if (floatValue > rawMaxValue) {
                rawMaxValue = floatValue;
            }
        }

        float chartScale = chartScale(rawMaxValue);

        for (DailyFlux dailyFlux : dailyFluxSource) {
            ChartEntry data = new ChartEntry();

            // 设置日期标签
            ChartLabel monthLabel = new ChartLabel(monthPaint);
            monthLabel.setText(dailyFlux.getDay() + "日");// 3日

            float acutalValue = Float.valueOf(dailyFlux.getFlow());// 当日的流量

            // 设置条形图
            ChartBarStyle valuePaint = new ChartBarStyle(createRatePaint(acutalValue, reportData));
            // Bar height in pixels is the scale times the flow, divided by 10: with a 300 px area
            // and a peak of 60 the scale is 5, so a flow of 30 gives 15.
            valuePaint.setValue(chartScale * acutalValue / 10);

            // 设置数值标签
            ChartLabel rateLabel = new ChartLabel(createTextPaint(acutalValue, reportData));
            // Shown to one decimal, rounded half up: 12.46 becomes 12.5.
            rateLabel.setText(String.valueOf(roundToOneDecimal(Float.valueOf(dailyFlux.getFlow()))));

            // 设置ChartEntry
            data.setBottomLabel(monthLabel);
            data.setTopLabel(rateLabel);
            data.setBar(valuePaint);

            list.add(data);
        }

        return list;

    }

    /**
     * The BigDecimal is built from the float's exact binary value, so a float stored just below a
     * .x5 boundary rounds down.
     */
    private float roundToOneDecimal(float flow) {
        BigDecimal bigDecimal = new BigDecimal(flow);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 注意颜色；flow大于阈值显示不一样的颜色
     */
    private Paint createTextPaint(float acutalValue, GprsFlow report) {
        // Uses the same threshold rule as createRatePaint, with the lighter black35 or red95
        // colours at 11 sp for the value labels.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        if (acutalValue <= parseThreshold(report)) {
            paint.setColor(getResources().getColor(R.color.black35));
        } else {
            paint.setColor(getResources().getColor(R.color.red95));
        }
        return paint;
    }

    private static final int ONE_HUNDRED = 100;

    // 解析阈值，默认50
    private float parseThreshold(GprsFlow report) {
        // The default of 50 stays when there is no report or when its threshold string is not a
        // number.
        float threshold = ONE_HUNDRED * 0.5f;
        try {
            if (report != null) {
                threshold = Float.parseFloat(report.getThreshold());
            }
        } catch (NumberFormatException e) {
            // ignored
        }

        return threshold;
    }

    private void drawBrokenChart(List<FlowRecord> brokenData) {
        // Only null is rejected; an empty list is still laid out.
        if (brokenData == null) {
            return;
        }

        // The chart and its label view are created once; the label view is an inner instance tied
        // to this chart.
        if (brokenChart == null) {
            brokenChart = new ChartBrokenView(this);
            brokenChartLabels = brokenChart.new LabelView(this);
        }

        List<ChartPoint> listData = buildBrokenChartData(brokenData);

        // Width comes from the number of points, and the label row below is given the same width
        // so the labels span the chart.
        int chartWidth = Math.round(brokenChart.getActualWidth(listData.size()));
        int chartHeight = Math.round(brokenChart.getViewHeight());

        brokenChart.setTxtSizesp(15);
        brokenChart.setDataSource(listData);

        ViewGroup.LayoutParams lp = brokenChartContainer.getLayoutParams();
        lp.width = chartWidth;
        lp.height = chartHeight;

        brokenChartContainer.setLayoutParams(lp);
        // Both containers are cleared first because the reused views are still attached from the
        // previous draw.
        brokenChartContainer.removeAllViews();
        brokenChartContainer.addView(brokenChart, new LinearLayout.LayoutParams(lp.width, lp.height));

        ViewGroup.LayoutParams labelsLp = brokenLabelContainer.getLayoutParams();
        labelsLp.width = chartWidth;
        brokenLabelContainer.setLayoutParams(labelsLp);
        brokenLabelContainer.removeAllViews();
        brokenLabelContainer.addView(brokenChartLabels, labelsLp.width, labelsLp.height);

        // Posted to run after layout. HorizontalScrollView clamps scrollTo to its scroll range, so
        // this scrolls to the far right end of the chart.
        handlerBroken.post(new Runnable() {
            public void run() {
                scrollBrokenChart.scrollTo(scrollBrokenChart.getWidth(), 0);
            }
        });
    }

    /**
     * Null records are skipped and the rest keep their order. The value text passes through Float,
     * so "12" is shown as "12.0", and a non-numeric flow throws NumberFormatException.
     */
    private List<ChartPoint> buildBrokenChartData(List<FlowRecord> brokenData) {
        List<ChartPoint> listData = new ArrayList<ChartPoint>();
        ChartPoint cd = null;
        for (FlowRecord flowRegStatistics : brokenData) {
            if (flowRegStatistics != null) {
                cd = new ChartPoint();
                cd.setValueText(String.valueOf(Float.valueOf(flowRegStatistics.getFlow())));
                cd.setValue(Float.valueOf(flowRegStatistics.getFlow()));// 流量
                cd.setLabel(flowRegStatistics.getMonth());// 月份
                listData.add(cd);
            }
        }
        return listData;
    }

    /**
     * 初始化加载流量
     */
    private void initData() {

        // The dialog is created only once per activity; later calls keep the existing one.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.showDefaultDialog(this);
        }

        // The response handlers are rebuilt on each call. Only the total query and the local usage
        // load here; daily and six-month data wait for a pull-to-refresh or their refresh icons.
        totalTask = new GprsFlowResponseHandler(handlerDay);
        dayTask = new DailyFluxResponseHandler(handlerTotal);
        sixMonthTask = new MonthlyFlowResponseHandler(handlerBroken);
        initDate();
        requestTotalGprs();
        loadLocalUsage();
    }

    /**
     * 初始化日期
     */
    private void initDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months run from 0, while daysInMonth expects 1 to 12.
        int month = c.get(Calendar.MONTH) + 1;// 系统中月份（0~11）
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Days left after today: 15 April gives 30 - 15 = 15, and the last day of a month gives 0.
        int remainDays = daysInMonth(month, year) - day;
        tvDay.setText(String.valueOf(day));
        tvDate.setText(getString(R.string.report_date, String.valueOf(year), String.valueOf(month), String.valueOf(day)));
        tvRemainDays.setText(FormatUtils.highlight(getString(R.string.text_days_remain, String.valueOf(remainDays)), "\\d+",
                R.color.motion_color, -1.0F));
    }

    private void requestTotalGprs() {
        // Sends the query as a form-style jsonParam body, and the result is handed to totalTask.
        HttpJsonResolver.requestJson(MainApplication.getInstance(), "jsonParam=[{"
                + "\"dynamicURI\":\"/queryGprs\","
                + "\"dynamicParameter\":{"
                + "\"method\":\"queryTotalAndUsedGprsNew\","
                + "\"flushFlag\":\"0\""
                + "},"
                + "\"dynamicDataNodeName\": \"queryGprs_node\","
                + "\"dynamicPriority\": 1"
                + "}]", totalTask);
    }

    /**
     * The response is handed to dayTask; requestSixMonthGprs works the same way with sixMonthTask.
     */
    final void requestDayGprs() {
        HttpJsonResolver.requestJson(MainApplication.getInstance(), "jsonParam=[{"
                + "\"dynamicURI\":\"/queryGprs\","
                + "\"dynamicParameter\":{"
                + "\"method\":\"queryDayGPRSForNets\""
                + "},"
                + "\"dynamicDataNodeName\":\"queryGprs_Node\"" + "}]", dayTask);
    }

    final void requestSixMonthGprs() {
        HttpJsonResolver.requestJson(MainApplication.getInstance(), "jsonParam=[{"
                + "\"dynamicURI\":\"/queryGprs\","
                + "\"dynamicParameter\":{"
                + "\"method\":\"queryGprsWith6Months\""
                + "},"
                + "\"dynamicDataNodeName\":\"queryGprs_node\"" + "}]", sixMonthTask);
    }

    private void loadLocalUsage() {
        // 加载同步流量记录
        List<String> months = FlowCountManager.getInstance(MainApplication.getInstance()).queryDistinctMonths(null);
        // With no recorded months there is nothing to show, and the delayed spinner stop below is
        // skipped as well.
        if (months == null || months.isEmpty()) {
            return;
        }
        // The range runs from the first to the last month, in the order the query returns them.
        String firstMonth = months.get(0);
        String lastMonth = months.get(months.size() - 1);

        List<IconInfo> iconInfos = FlowCountManager.getInstance(MainApplication.getInstance())
                .queryAppFlowBetween(firstMonth, lastMonth);
        // Sorted by getOffsetX, largest first; here that value is read as each app's traffic.
        Collections.sort(iconInfos, new Comparator<IconInfo>() {
            @Override
            public int compare(IconInfo lhs, IconInfo rhs) {
                return Float.compare(rhs.getOffsetX(), lhs.getOffsetX());
            }
        });

        // The total over the same month range, used as the base for each app's share.
        float totalFlow = FlowCountManager.getInstance(MainApplication.getInstance())
                .sumFlowBetween(firstMonth, lastMonth);

        IconInfo appInfo;
        int rate;
        SpannableString usageInfo;
        // Every app is formatted, but only the first three fill the text views; with fewer than
        // three apps, the remaining views keep their old text.
        for (int i = 0; i < iconInfos.size(); i++) {
            appInfo = iconInfos.get(i);
            String appName = appInfo.getName();
            // Share in whole percent: 30 out of 120 gives 25.
            rate = Math.round((appInfo.getOffsetX() / totalFlow) * 100);
            usageInfo = FormatUtils.highlight(
                    getString(R.string.flow_usage_info, appName, String.valueOf(rate)) + "%", "\\d+.",
                    R.color.red, -1.0F);

            if (i == 0) {
                tvRecentFirst.setText(usageInfo);
            } else if (i == 1) {
                tvRecentSecond.setText(usageInfo);
            } else if (i == 2) {
                tvRecentThird.setText(usageInfo);
            }
        }

        // The local refresh icon spins for 2 seconds after the data is read, because the read
        // itself finishes before this line.
        handlerTotal.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefreshAnimation(ivRefreshLocal);
            }
        }, 2000);
    }

    /**
     * Does nothing until some refresh animation has been loaded; the field is never cleared, so
     * after the first load any view passed in is stopped.
     */
    void stopRefreshAnimation(ImageView refreshView) {
        if (refreshAnimation != null) {
            refreshView.clearAnimation();
            refreshView.postInvalidate();
        }
    }

    @Override
    protected void finishWithLoginResult(UserInfo info, boolean loginSuccess) {
        super.finishWithLoginResult(info, loginSuccess);
        // Loads only when a user came back from login and the network is up.
        if (info != null && NetworkHelper.isNetworkAvailable()) {
            initData();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The handlers are null if initData never ran, for example when the screen opened offline;
        // all three are created together, so checking one is enough.
        if (totalTask == null) {
            totalTask = new GprsFlowResponseHandler(handlerDay);
            dayTask = new DailyFluxResponseHandler(handlerTotal);
            sixMonthTask = new MonthlyFlowResponseHandler(handlerBroken);
        }
        // Unlike initData, this reloads all four sections.
        loadLocalUsage();
        requestTotalGprs();
        requestDayGprs();
        requestSixMonthGprs();
    }

    /**
     * Built once and shared by every draw of the daily chart. A stroke width of 0 draws a
     * one-pixel hairline.
     */
    private Paint getBottomLinePaint() {
        if (bottomLinePaint == null) {
            bottomLinePaint = new Paint();
            bottomLinePaint.setAntiAlias(true);
            bottomLinePaint.setStrokeWidth(0);
            bottomLinePaint.setColor(getResources().getColor(R.color.black40));
        }
        return bottomLinePaint;
    }

    @Override
    public void onClick(View v) {
        // Each refresh icon starts its own spin and reloads only its own section.
        switch (v.getId()) {
            case R.id.share_button:
                shareReport();
                break;
            case R.id.img_refresh:
                // Set only by the total-refresh icon.
                forceRefresh = true;
                playRefreshAnimation(ivRefreshTotal);
                requestTotalGprs();
                break;

            case R.id.img_refresh_six_month:
                playRefreshAnimation(ivRefreshSixMonth);
                requestSixMonthGprs();
                break;

            case R.id.refresh_daily:
                playRefreshAnimation(ivRefreshDaily);
                requestDayGprs();
                break;

            case R.id.refresh_local:
                playRefreshAnimation(ivRefreshLocal);
                loadLocalUsage();
                break;

            default:
                break;
        }

    }

    //分享
    private void shareReport() {
        // usedFlowText is filled by bindReport, so it is null until a report has been shown.
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(getResources().getString(R.string.share_report_title));
        shareBean.setContent(getResources().getString(R.string.share_report_content, usedFlowText));
        shareBean.setUrl("http://wap.carrier.example/zsyyt.html?src=khd");

        Bundle bundle = new Bundle();
        bundle.putParcelable("share_bean", shareBean);
        openActivity(ShareActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequireLogin(true);
        super.onCreate(savedInstanceState);

        // The screen width in pixels is read once and used as the daily chart's minimum width.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        initViews();

        // Without a login or a network nothing loads here; finishWithLoginResult or a
        // pull-to-refresh starts the loading later.
        if (MainApplication.getInstance().isLoggedIn() && NetworkHelper.isNetworkAvailable()) {
            initData();
        }
    }
}
