/*
 * Shows per-app network traffic, sorted and with a total, first for the current month and then for
 * any range the user picks. onCreate wires the views and loads the current month through
 * queryDistinctMonths and loadFlowData. The two date buttons open date pickers, and the query
 * button validates startDate and endDate before calling queryFlowRange. When rows exist,
 * loadFlowData shows the loading view and starts LoadIconsThread, which attaches icons off the UI
 * thread and signals AppFlowHandler to give the list to the adapter. Flow queries take yyyyMMdd
 * strings, while summaryView shows month and day labels.
 */
package com.sytelin.mobileclient.ui.activity.flow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao2.FlowCountManager;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.AppInfoAdapter;
import com.sytelin.mobileclient.ui.widget.DateSelectDialog;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AppFlowSeqActivity extends BaseActivity implements View.OnClickListener,
        TitleBarListener {

    /**
     * Tag passed to LogUtil when a date string fails to parse.
     */
    static final String TAG = AppFlowSeqActivity.class.getSimpleName();
    private Button startDateButton, endDateButton, queryButton;
    private TextView startDateView, endDateView;
    private TitleWidget titleWidget;
    /**
     * Package-private so AppFlowHandler can hide it once the icons are loaded.
     */
    RelativeLayout loadingLayout10;
    private TextView summaryView;
    private ListView listView;
    /**
     * Package-private so AppFlowHandler can pass it the loaded list; loadFlowData replaces it with
     * a new adapter when a result is empty.
     */
    AppInfoAdapter adapter;

    /**
     * Result of the last flow query, sorted in place. LoadIconsThread sets an icon on each
     * element, and AppFlowHandler then passes this field to the adapter.
     */
    List appFlows;

    /**
     * Created during construction, so it is bound to the main looper and its messages run on the
     * UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new AppFlowHandler(this);

    /*****
     * 指定日期范围流量统计
     * @param startDate String
     * @param endDate String
     */
    private void loadFlowData(String startDate, String endDate){
        //流量历史
        appFlows = FlowCountManager.getInstance(this).queryAppFlowBetween(startDate, endDate);
        // An empty result clears the list and the total; the loading view keeps its previous
        // state.
        if(appFlows != null && !appFlows.isEmpty()) {
            //排序
            FlowItemComparator comparator = new FlowItemComparator(this);
            // Sorted before the icons load, so the adapter receives the list in comparator order.
            Collections.sort(appFlows, comparator);

            //求总流量
            AppInfoAdapter.allAppFlow = FlowCountManager.getInstance(this).sumFlowBetween(startDate, endDate);

            // Stays visible until AppFlowHandler handles the completion message from
            // LoadIconsThread.
            loadingLayout10.setVisibility(View.VISIBLE);
            // getAppIcon scans every installed package for each item, so this work runs on a
            // separate thread.
            new LoadIconsThread(this).start();
        } else {
            // The total is still computed for an empty range, and a new adapter is installed
            // instead of passing data to the existing one.
            AppInfoAdapter.allAppFlow = FlowCountManager.getInstance(this).sumFlowBetween(startDate, endDate);
            listView.setAdapter(adapter = new AppInfoAdapter(this));
        }
    }

    /*****
     * 根据指定的日期查询流量统计
     * @param startDate Date
     * @param endDate Date
     */
    @SuppressLint("SimpleDateFormat")
    private void queryFlowRange(Date startDate, Date endDate){
        // Formats both bounds as yyyyMMdd strings, the form that the flow queries and the
        // recorded-day list use.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String fromDate = format.format(startDate.getTime());
        String toDate = format.format(endDate.getTime());



        //显示起始日期(已统计的)
        List months = FlowCountManager.getInstance(this).queryDistinctMonths(null);
        // With a null argument, the result is used as the full list of recorded yyyyMMdd days. Its
        // first and last entries are the span that the chosen range is checked against.
        showSelectedRange((ArrayList) months, startDate, endDate);

        //加载流量数据
        loadFlowData(fromDate, toDate);
    }

    /**
     * Sets summaryView for the current-month view from the first and last yyyyMMdd entries. Equal
     * entries give a single month/day label; otherwise a start-end range is shown, in both cases
     * followed by the caption. A null or empty list changes nothing, and a parse failure is only
     * printed.
     */
    @SuppressLint("SimpleDateFormat")
    private void showDateLabel(List dates) {
        if(dates != null && dates.size() > 0) {

            String startDate = (String) dates.get(0);
            String endDate = (String) dates.get(dates.size()-1);

            if(startDate.equals(endDate)){

                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                Date d = null;
                try {
                    d = format.parse(startDate);
                    // Date.getMonth is zero-based, hence the +1; getDate returns the day of the
                    // month.
                    int month = d.getMonth() + 1;
                    int day = d.getDate();
                    String dateText = month + "月"
                            + day + "日";
                    // Html.fromHtml renders the date and the caption as two differently colored
                    // spans in one TextView.
                    summaryView.setText(Html.fromHtml("<font color=\"#e40177\">" + dateText + "</font>"
                            + "<font color=\"#929ca5\">所有可联网软件共产生流量：</font>"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {

                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                Date s = null;
                Date e = null;
                try {
                    s = format.parse(startDate);
                    e = format.parse(endDate);

                    String sText = String.valueOf(s.getMonth() + 1) + "月" + String.valueOf(s.getDate()) + "日";
                    String eText = String.valueOf(e.getMonth() + 1) + "月" + String.valueOf(e.getDate()) + "日";

                    summaryView.setText(Html.fromHtml("<font color=\"#e40177\">" + sText + "-" + eText + "</font>"
                            + "<font color=\"#929ca5\">所有可联网软件共产生流量：</font>"));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * Checks the chosen range against the recorded span, from the first to the last entry of
     * dates. A range that ends before the first recorded day, or starts after the last one, gets a
     * message or a toast. Otherwise the label shows the overlap. A parse failure is logged, and
     * summaryView keeps its text.
     */
    @SuppressLint("SimpleDateFormat")
    private void showSelectedRange(List dates, Date start, Date end) {

        if (dates != null && dates.size() > 0) {

            String fromDate = (String) dates.get(0);
            String toDate = (String) dates.get(dates.size()-1);

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date aDate = null;
            Date bDate = null;
            try {

                aDate = format.parse(fromDate);
                bDate = format.parse(toDate);

                // Here the text names the first recorded day instead of showing a traffic label.
                if(end.getTime() < aDate.getTime()) {
                    //查询范围，小于起始日期
                    int month = aDate.getMonth() + 1;
                    int day = aDate.getDate();
                    String dateText = month + "月"
                            + day + "日开始流量统计的，查询日期超出了统计时间。";

                    summaryView.setText(dateText);

                } else if(start.getTime() > bDate.getTime()) {
                    showToast(R.string.query_date_invalid);
                } else {

                    Date shownStart;
                    Date shownEnd;
                    // The start is raised to the first recorded day and the end lowered to the
                    // last one. With records from day 3 to day 20, a query for days 1 to 10 shows
                    // 3 to 10, and a query for days 10 to 25 shows 10 to 20.
                    if(start.getTime() >= aDate.getTime()) {
                        shownStart = start;
                    }else {
                        shownStart = aDate;
                    }

                    if(end.getTime() <= bDate.getTime()) {
                        shownEnd = end;
                    } else {
                        shownEnd = bDate;
                    }

                    // With a single recorded day, only whether the query covers that day matters.
                    if(aDate.getTime() == bDate.getTime()) {
                        //只有一天的流量数据
                        if(start.getTime() <= aDate.getTime() && end.getTime() >= aDate.getTime()) {
                            //在指定的查询范围内
                            int month = aDate.getMonth() + 1;
                            int day = aDate.getDate();
                            String dateText = month + "月"
                                    + day + "日";
                            summaryView.setText(Html.fromHtml("<font color=\"#e40177\">" + dateText + "</font>"
                                    + "<font color=\"#929ca5\">所有可联网软件共产生流量：</font>"));
                        } else {
                            showToast(R.string.query_date_invalid);
                        }

                    } else if(shownStart.getTime() == shownEnd.getTime()) {

                        int month = shownStart.getMonth() + 1;
                        int day = shownStart.getDate();
                        String dateText = month + "月"
                                + day + "日";
                        summaryView.setText(Html.fromHtml("<font color=\"#e40177\">" + dateText + "</font>"
                                + "<font color=\"#929ca5\">所有可联网软件共产生流量：</font>"));

                    } else {

                        String fromDateText = String.valueOf(shownStart.getMonth() + 1) + "月" + String.valueOf(shownStart.getDate()) + "日";
                        String toDateText = String.valueOf(shownEnd.getMonth() + 1) + "月" + String.valueOf(shownEnd.getDate()) + "日";

                        summaryView.setText(Html.fromHtml("<font color=\"#e40177\">" + fromDateText + "-" + toDateText + "</font>"
                                + "<font color=\"#929ca5\">所有可联网软件共产生流量：</font>"));
                    }

                }

            } catch (ParseException e) {
                LogUtil.log(TAG, e.toString());
            }

        }
    }

    /*****
     * 获取应用程序图标
     * @param appId int
     * @return Drawable
     */
    Drawable getAppIcon(int appId) {

        // Matches the given id against each installed package's application uid and returns the
        // first match's icon. It returns null when there is no package manager, listing fails or
        // no uid matches. It is called from LoadIconsThread once per flow item, so each call is a
        // full scan off the UI thread.
        PackageManager pm = getPackageManager();
        List infos = null;
        if (pm != null) {
            try {
                infos = pm.getInstalledPackages(0);
            } catch (Exception e) {
                LogUtil.log("ceshi", "Exception is " + e.toString());
            }
            if (infos != null && infos.size() > 0) {
                for (Object object : infos) {
                    PackageInfo info = (PackageInfo) object;
                    if (appId == info.applicationInfo.uid) {
                        return info.applicationInfo.loadIcon(getPackageManager());
                    }
                }
            }
        }
        return null;
    }

    private void initViews() {
        // Must run after setContentView, and before initList, which needs listView.
        startDateView = (TextView) findViewById(R.id.query_app_flow_from);
        startDateButton = (Button) findViewById(R.id.select_app_flow_from_date);
        endDateView = (TextView) findViewById(R.id.query_app_flow_to);
        endDateButton = (Button) findViewById(R.id.select_app_flow_to_date);
        queryButton = (Button) findViewById(R.id.query_app_flow_btn);

        startDateButton.setOnClickListener(this);
        endDateButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);

        summaryView = (TextView) findViewById(R.id.flow_high_saved_saved);

        listView = (ListView) findViewById(R.id.app_flow_list);
        loadingLayout10 = (RelativeLayout) findViewById(R.id.flow_manager_loading_network);

        titleWidget = (TitleWidget) findViewById(R.id.app_flow_title_widget);
        // Routes title-bar button clicks to doTitleBtnEvent.
        titleWidget.setTitleButtonEvents(this);
    }

    private void initList() {
        // The adapter is attached before any data loads. loadCurrentMonth then either fills it
        // through the icon thread or, for an empty result, replaces it.
        adapter = new AppInfoAdapter(this);
        listView.setAdapter(adapter);

        loadCurrentMonth();
    }

    /*****
     * 加载当月数据
     */
    private void loadCurrentMonth() {
        //显示统计日期
        Calendar today = Calendar.getInstance();
        // Builds a yyyyMM key with a zero-padded month, so March ends in "03" and November in
        // "11".
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        String yearMonth;
        if (month < 10) {
            yearMonth = String.valueOf(year) + "0" + String.valueOf(month);
        } else {
            yearMonth = String.valueOf(year) + String.valueOf(month);
        }
        // The first and last entries of the returned list are used as the bounds of the month's
        // flow query.
        List months = (ArrayList) FlowCountManager.getInstance(this).queryDistinctMonths(yearMonth);

        showDateLabel(months);

        //显示流量统计
        if (months != null && !months.isEmpty()) {
            int size = months.size();

            loadFlowData((String) months.get(0), (String) months.get(size - 1));
        }

    }

    @Override
    public void doTitleBtnEvent(View v) {

        // Only the back button is handled; it closes the activity.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_app_flow_from_date:
                // showDialog builds a dialog through onCreateDialog only once per id and reuses it
                // on later clicks.
                showDialog(1);
                break;

            case R.id.select_app_flow_to_date:
                showDialog(2);
                break;

            case R.id.query_app_flow_btn:
                // No query runs until both dates have been chosen.
                if (startDate == null || endDate == null) {
                    break;
                }

                //比较数据的准确性(起始日期必须小于等于结束日期)
                if (startDate.getTime() > endDate.getTime()) {
                    // A start after the end shows a toast instead of querying; equal dates are
                    // allowed.
                    showToast(R.string.query_start_not_equal_dest);
                    break;
                }

                queryFlowRange(startDate, endDate);

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews looks the views up.
        setContentView(R.layout.app_flow_activity);

        initViews();
        initList();
    }

    /**
     * Bounds of the chosen range; null until chosen, and checked for null before each query.
     */
    Date startDate;
    Date endDate;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 builds the start-date picker and id 2 the end-date picker. Each is preset to today
        // and tied to its label view and to a DatePickListener that carries the same id.
        switch (id) {
            case 1:
                Calendar c1 = Calendar.getInstance();
                int year1 = c1.get(Calendar.YEAR);
                int month1 = c1.get(Calendar.MONTH);
                int day1 = c1.get(Calendar.DAY_OF_MONTH);

                DateSelectDialog datePickerDialog = new DateSelectDialog(
                        this, new DatePickListener(this, 1), startDateView, year1, month1, day1);
                datePickerDialog.setInverseBackgroundForced(true);
                return datePickerDialog;

            case 2:
                Calendar c2 = Calendar.getInstance();
                int year2 = c2.get(Calendar.YEAR);
                int month2 = c2.get(Calendar.MONTH);
                int day2 = c2.get(Calendar.DAY_OF_MONTH);
                DateSelectDialog datePickerDialog2 = new DateSelectDialog(
                        this, new DatePickListener(this, 2), endDateView, year2, month2, day2);
                datePickerDialog2.setInverseBackgroundForced(true);
                return datePickerDialog2;

            default:
                break;
        }

        // Other ids fall back to the platform's default behavior.
        return super.onCreateDialog(id);
    }
}
