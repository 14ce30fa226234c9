/*
 * Shows a phone account's monthly bill as an expandable fee list, a pie chart of fee items and a
 * bar chart of monthly totals, and lets the user pick a month and a day range before opening
 * CommonDetailActivity for itemised records. Three radio groups drive the screen: tabGroup1
 * chooses between billListPanel and chartPanel, monthRadioGroup maps six buttons onto the month
 * keys in summaryData, and tabGroup2 chooses between detailPanel and emptyPanel. Requests go out
 * through ApiClient with request objects built around the shared BillHandler. The dispatch methods
 * copy BillData, DetailData or month-total lists into the shared lists that the adapters and chart
 * views read. Login state decides the path: without a usable login the user is sent to
 * SMSChkCodeActivity and the flow resumes in onActivityResult.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.Wheel.NumericWheelAdapter;
import com.sytelin.mobileclient.Wheel.OnWheelScrollListener;
import com.sytelin.mobileclient.Wheel.WheelView;
import com.sytelin.mobileclient.db.dao.BusinessEntity;
import com.sytelin.mobileclient.db.dao.localdb.LocalBillRecord;
import com.sytelin.mobileclient.db.manager.DaoManager;
import com.sytelin.mobileclient.model.AmountItem;
import com.sytelin.mobileclient.model.BaseResponse;
import com.sytelin.mobileclient.model.BillData;
import com.sytelin.mobileclient.model.BillItem;
import com.sytelin.mobileclient.model.ChartBar;
import com.sytelin.mobileclient.model.ChartGroup;
import com.sytelin.mobileclient.model.ChartLabel;
import com.sytelin.mobileclient.model.DetailData;
import com.sytelin.mobileclient.model.MonthAmount;
import com.sytelin.mobileclient.model.PieItem;
import com.sytelin.mobileclient.net.ApiClient;
import com.sytelin.mobileclient.net.NetworkUtils;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.business.BusinessDispatcher;
import com.sytelin.mobileclient.ui.adapter.BillGroupAdapter;
import com.sytelin.mobileclient.ui.adapter.CricleListItemAdapter;
import com.sytelin.mobileclient.ui.adapter.DetailBillAdatper;
import com.sytelin.mobileclient.ui.request.AccountBillRequest;
import com.sytelin.mobileclient.ui.request.HistoryBillRequest;
import com.sytelin.mobileclient.ui.request.MonthDetailRequest;
import com.sytelin.mobileclient.ui.widget.ChartView;
import com.sytelin.mobileclient.ui.widget.MaxExpandableListView;
import com.sytelin.mobileclient.ui.widget.PieceView;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DateUtils;
import com.sytelin.mobileclient.utils.DialogInfo;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.SpHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is its own click, radio-group, pull-to-refresh and title-bar listener, so every
 * user action arrives in onClick, onCheckedChanged, onRefresh or doTitleBtnEvent on this one
 * instance.
 */
public class BillAndDetailActivity extends BaseActivity implements
		android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		PullRefreshListener, TitleBarListener {
	private RadioButton monthRadio4;

	private RadioButton monthRadio5;

	private RadioButton monthRadio6;

	/**
	 * Fee items of the current bill; billGroupAdapter and drawPieChart both read this list, so it
	 * is refilled in place instead of being replaced.
	 */
	private List billList = new ArrayList();

	private List billDetailList = new ArrayList();

	/**
	 * Month keys behind the six month buttons. onCheckedChanged maps a button to an entry only
	 * when exactly six keys are present, and both bill and detail results overwrite this list.
	 */
	private List summaryData = new ArrayList();

	private GridView dateGrid;

	private BillGroupAdapter billGroupAdapter;

	private String phoneNumber;

	/**
	 * Month used for the bill query and for highlighting the matching bar; selectedDateKey is the
	 * month used by the detail query.
	 */
	private String selectedMonth = "";

	private String selectedDateKey = "";

	AutoCompleteTextView searchInput;

	private List pieItems = new ArrayList();

	ImageView clearSearchIcon;

	private BaseAdapter circleAdapter;

	private List detailItems = new ArrayList();

	/**
	 * 展示饼图的容器
	 */
	private RelativeLayout pieContainer;

	/**
	 * 展示柱状图的容器<br>
	 * 注：调整大小是为了适应后面画的图大小。
	 */
	private LinearLayout chartContainer;

	private DetailBillAdatper detailAdapter;

	private ListView detailListView;

	private int screenWidth;

	private PullToRefreshScrollView scrollView;

	PullToRefreshHelper pullRefreshHelper;

	private int screenHeight;

	private AccountBillRequest billRequest;

	private String queryTitle = "";

	private String queryMonth = "";

	private MonthDetailRequest monthDetailRequest;

	private View emptyView;

	Dialog loadingDialog;

	/**
	 * Index into detailItems used by the query button; it defaults to 0, so the first detail item
	 * is used unless the field is changed.
	 */
	int selectedIndex;

	private String queryType = "";

	/**
	 * Becomes true after a successful SMS login result, which makes the detail tab load month
	 * details instead of checking login again.
	 */
	boolean returnedFromLogin = false;

	private SpHelper spHelper;

	private RadioGroup monthRadioGroup;

	RadioButton loggedInRadio;

	private RadioButton monthRadio1;

	private RadioButton monthRadio2;

	private RadioButton monthRadio3;

	private RadioButton smsRadio;

	WheelView dayWheel;

	WheelView endDayWheel;

	/**
	 * Months with 31 days, matched against the last two characters of a month key; together with
	 * shortMonthArray, any other suffix is treated as February.
	 */
	String[] longMonthArray = { "01", "03", "05", "07", "08", "10", "12" };

	List longMonths;

	String[] shortMonthArray = { "04", "06", "09", "11" };

	List shortMonths;

	private View billListPanel;

	private View chartPanel;

	private View detailPanel;

	private View emptyPanel;

	private RadioGroup tabGroup1;

	private RadioGroup tabGroup2;

	private TextView monthTitleText;

	private TextView totalAmountText;

	private RadioButton chartTypeRadio1;

	private RadioButton chartTypeRadio2;

	TextView startDayText;
	TextView endDayText;

	private String currentMonth = "";

	/**
	 * Today's day of month, used as the last selectable day when the newest month button is
	 * chosen.
	 */
	private int currentDay;
	private Button queryButton;
	private String startDate = "";
	private String endDate = "";

	/**
	 * 返回之前保存的单次更新时间;或返回当前时间戳
	 * 
	 */
	final long getBillTimestamp() {
		if (billRequest != null) {
			LocalBillRecord record = billRequest.getLocalRecord();
			return record == null ? System.currentTimeMillis() : record.getUpdateTime()
					.longValue();
		}
		return System.currentTimeMillis();
	}

	private void onBillDataLoaded(BillData billData2) {
		try {
			// When either fee list is missing or empty, the empty view is shown and the method
			// stops, leaving the old lists, charts and the date popup as they were.
			if (billData2.getFeeItems() == null || billData2.getFeeItems().size() == 0
					|| billData2.getFeeDetails() == null || billData2.getFeeDetails().size() == 0) {
				setSummaryVisible(true);
				return;
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		// The popup is closed and the summary made visible before the views are refilled.
		datePopup.dismiss();
		setSummaryVisible(false);
		showBillSummary(billData2);
		showSummaryByType(billData2.getMonths(), BillViewType.BILL);
		// All three lists are cleared and refilled rather than replaced, because the adapters keep
		// references to these same list objects.
		billList.clear();
		billDetailList.clear();
		summaryData.clear();
		billList.addAll(billData2.getFeeItems());
		billDetailList.addAll(billData2.getFeeDetails());
		summaryData.addAll(billData2.getMonths());
		billGroupAdapter.notifyDataSetChanged();
		// drawPieChart reads billList and refills pieItems, so it must run after the addAll above
		// and before circleAdapter is notified.
		drawPieChart(billList);
		circleAdapter.notifyDataSetChanged();
	}

	private void onDetailDataLoaded(DetailData detailData) {
		detailItems.clear();
		detailItems.addAll(detailData.getDetailItems());
		detailAdapter.notifyDataSetChanged();
		showDetailList(detailData.getMonths());
	}

	/**
	 * Only a BillData result is handled here; any other result type is ignored.
	 */
	private void dispatchBillResult(Object result) {
		if (result instanceof BillData) {
			onBillDataLoaded((BillData) result);
		}
	}

	private void showDetailList(List list) {
		summaryData.clear();
		summaryData.addAll(list);
		showSummaryByType(list, BillViewType.DETAIL);
	}

	/**
	 * For each of the first six month keys, the key's last two characters are formatted into a
	 * string resource and set on the matching button. Extra keys are ignored, and buttons past the
	 * end of a shorter list keep their old text. For example, a key ending in "07" puts "07" into
	 * the format for its button.
	 */
	private void fillSummaryItems(List data, TextView txt1, TextView txt2,
			TextView txt3, TextView txt4, TextView txt5, TextView txt6) {
		int len = data.size();
		for (int i = 0; i < len; i++) {
			if (i == 0)
				txt1.setText(String.format(getResources()
						.getString(2131296622), getLastTwoChars((String) data
						.get(i))));
			if (i == 1)
				txt2.setText(String.format(getResources()
						.getString(2131296622), getLastTwoChars((String) data
						.get(i))));
			if (i == 2)
				txt3.setText(String.format(getResources()
						.getString(2131296622), getLastTwoChars((String) data
						.get(i))));
			if (i == 3)
				txt4.setText(String.format(getResources()
						.getString(2131296622), getLastTwoChars((String) data
						.get(i))));
			if (i == 4)
				txt5.setText(String.format(getResources()
						.getString(2131296622), getLastTwoChars((String) data
						.get(i))));
			if (i == 5)
				txt6.setText(String.format(getResources()
						.getString(2131296622), getLastTwoChars((String) data
						.get(i))));
		}

	}

	/**
	 * The bill and detail views share the same six month buttons, so both are filled the same way.
	 */
	private void showSummaryByType(List data, BillViewType type) {
		fillSummaryItems(data, monthRadio1, monthRadio2, monthRadio3,
				monthRadio4, monthRadio5, monthRadio6);
	}

	/**
	 * One handler is shared by every request object this activity creates, so all results come
	 * back through the same BillHandler.
	 */
	private final Handler handler = new BillHandler(this);

	private void postAccountBill(boolean showDialog, String phoneNum,
			String month) {
		// The "@1" and "@2" placeholders in the JSON template are replaced with the phone number
		// and the month, in that order, before the request is sent with billRequest as its
		// callback.
		ApiClient
				.requestWithTimeout(this,
						"jsonParam=[{\"dynamicURI\":\"/bill\",\"dynamicParameter\":{\"method\":\"getAccountBill\",\"busiNum\":\"@1 \",\"beginDate\":\"@2\",},\"dynamicDataNodeName\":\"getAccountBill_node\"}]"
								.replace("@1", phoneNum).replace("@2", month),
						900000L, showDialog, billRequest, 10000);
	}

	private void showBillSummary(BillData data) {
		monthTitleText.setText(String.format(getResources().getString(
				2131296621), data.getBillPeriod()));
		// Takes the characters at indexes 20 and 21 of the billing period text; "00" there shows
		// the notice that bills are issued from the 1st. A period shorter than 22 characters
		// throws StringIndexOutOfBoundsException.
		String day = data.getBillPeriod().substring(20, 22);
		if (day.equals("00")) {
			noticeText.setText("每月1日为出账单，请您在1日以后查询，谢谢");
			noticeText.setTextSize(14F);
			emptyView.setVisibility(0);
		}
		totalAmountText.setText(data.getTotalAmount());
	}

	private void dispatchBillList(Object result) {
		if (result instanceof List) {
			refreshChart((List) result);
		}
	}

	private TextView popupTitleText;

	private void showMessageDialog(String info) {
		DialogInfo dialogInfo = new DialogInfo(info, "确定");
		dialogInfo.setOnConfirmListener(new DialogOkListener(this));
		loadingDialog = DialogUtils.showInfoDialog(this, dialogInfo);
		loadingDialog.setCancelable(false);
		loadingDialog
				.setOnCancelListener(new DialogCancelListener(this));
	}

	/**
	 * Synchronized so that overlapping refreshes don't interleave dialog handling and list
	 * clearing. An empty month is ignored. Any dialog still showing is dismissed first so that the
	 * new loading dialog replaces it.
	 */
	private synchronized void queryBillData(String month, boolean forceRefresh) {
		if (TextUtils.isEmpty(month)) {
			return;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// A phone number change found at startup forces the refresh path, so the old account's
		// views are not cleared through the non-forced branch.
		if (phoneChanged) {
			forceRefresh = true;
		}
		if (MainApplication.getInstance().isLoggedIn() && NetworkUtils.isNetworkAvailable()) {
			loadingDialog = DialogUtils.showLoadingDialog(this);
		}
		// Without forceRefresh the charts, total and lists are emptied before the new data
		// arrives.
		if (!forceRefresh) {
			clearAllViews();
			clearBillLists();
		}
		// forceRefresh is passed on as the showDialog argument of both requests.
		if (MainApplication.getInstance().isLoggedIn()) {
			String phoneNum = "aaa";
			requestAccountBill(phoneNum, month, forceRefresh);
			requestHistoryBill(forceRefresh);
		}
	}

	private void clearAllViews() {
		totalAmountText.setText("");
		pieContainer.removeAllViews();
		chartContainer.removeAllViews();
	}

	private void refreshChart(List chartData) {
		drawChart(chartData);
	}

	private void requestHistoryBill(boolean showDialog) {
		if (NetworkUtils.isNetworkAvailable()) {
			ApiClient
					.requestWithTimeout(this,
							"jsonParam=[{\"dynamicURI\":\"/bill\",\"dynamicParameter\":{\"method\":\"getHistoryAccountBill\",\"busiNum\":\"aaa\",},\"dynamicDataNodeName\":\"getHistoryAccountBill_node\"}]",
							900000L, showDialog, new HistoryBillRequest(handler,
									this), 10000);
		}
	}

	/**
	 * Does nothing until a detail month key is known. The chosen item supplies title and query
	 * type; the day texts from the date popup become the range; an empty search box sends an empty
	 * phone number.
	 */
	private void onBillItemSelected(int index) {
		if (!TextUtils.isEmpty(selectedDateKey)) {
			BillItem data = (BillItem) detailItems.get(index);
			String date = selectedDateKey;
			String queryType = data.getQueryType();
			Calendar calendar = Calendar.getInstance();
			int y = Integer.valueOf(date.substring(0, 4)).intValue();
			calendar.set(1, y);
			int mon = Integer.parseInt(date.substring(date.length() - 2, date
					.length()));
			calendar.set(2, mon);
			String startPickDate = startDayText.getText().toString();
			calendar.set(2, mon - 1);
			String endPickDate = endDayText.getText().toString();
			String title = data.getTitle();
			if (!TextUtils.isEmpty(searchInput.getText().toString())) {
				phoneNumber = searchInput.getText().toString();
			} else {
				phoneNumber = "";
			}
			queryTitle = title;
			queryMonth = date;
			// One-digit days are zero-padded, so "5" becomes "05" while "12" stays as it is.
			startDate = ((startPickDate.length() == 1) ? "0" + startPickDate
					: startPickDate);
			endDate = ((endPickDate.length() == 1) ? "0" + endPickDate
					: endPickDate);
			this.queryType = queryType;
			startCommonDetail();
		}
	}

	private void dispatchDetailData(Object result) {
		if (result instanceof DetailData) {
			onDetailDataLoaded((DetailData) result);
		}
	}

	private ChartView chartView = null;

	/**
	 * 画图
	 * 
	 * @param data
	 */
	private void drawChart(List data) {
		// A new ChartView is made on each call, and it is assigned before buildChartItems runs so
		// that its rect height sets the bar scale. The container is then sized to the screen width
		// and the chart's height, and its old children are removed.
		chartView = new ChartView(this);
		chartView.setListDrawDatas(buildChartItems(data));
		android.view.ViewGroup.LayoutParams args = chartContainer
				.getLayoutParams();
		args.width = screenWidth;
		args.height = chartView.getCurrentHeight();
		chartContainer.setLayoutParams(args);
		chartContainer.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				args.width, args.height);
		chartContainer.addView(chartView, params);
		chartView.postInvalidate();
	}

	private void requestMonthDetail(boolean showDialog) {
		if (NetworkUtils.isNetworkAvailable()) {
			// monthDetailRequest must be assigned before requestMonthDetailList, which passes this
			// field to ApiClient.
			monthDetailRequest = new MonthDetailRequest(handler, this);
			requestMonthDetailList(showDialog);
		}
	}

	private synchronized void loadBillByMonth(String month, boolean showDialog) {
		requestMonthDetail(showDialog);
	}

	private boolean phoneChanged;

	/**
	 * Stores the current phone number under "tp_phone" and returns true only when both the stored
	 * and the current number are non-empty and differ. A first run, or an empty current number,
	 * stores the value and returns false.
	 */
	private boolean isPhoneNumberChanged() {
		spHelper = SpHelper.getInstance(this);
		boolean result = false;
		String phone = MainApplication.getInstance().getPhoneNumber();
		String oldPhone = spHelper.getString("tp_phone");
		if (oldPhone == null || oldPhone.equals("")) {
			if (phone != null && !"".equals(phone))
				spHelper.putString("tp_phone", phone);
			else
				spHelper.putString("tp_phone", "");
		} else if (phone != null && !"".equals(phone)) {
			if (!phone.equals(oldPhone)) {
				spHelper.putString("tp_phone", phone);
				result = true;
			}
		} else {
			spHelper.putString("tp_phone", "");
		}
		return result;
	}

	private float findMaxAmount(List list) {
		// Starts at 0, so an empty list, or a list with no positive amount, gives 0.
		// buildChartItems treats 0 as a special case. A non-numeric amount throws
		// NumberFormatException.
		float max = 0.0F;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			MonthAmount element = (MonthAmount) iter.next();
			float value = Float.valueOf(element.getAmount()).floatValue();
			if (value > max)
				max = value;
		}

		return max;
	}

	Boolean servicePwdFlag;

	/**
	 * A value shorter than two characters throws StringIndexOutOfBoundsException.
	 */
	private String getLastTwoChars(String value) {
		return value.substring(value.length() - 2, value.length());
	}

	private void readSchemePath() {
		List pathList = null;
		Intent intent = getIntent();
		if (intent == null)
			return;
		// Only the first entry of the "scheme_path" list is acted on; a missing intent or an empty
		// list leaves the tabs as they are.
		pathList = intent.getStringArrayListExtra("scheme_path");
		if (pathList == null || pathList.size() <= 0)
			return;
		for (int i = 0; i < pathList.size(); i++)
			if (i == 0)
				selectTabByPath((String) pathList.get(i));

	}

	/**
	 * 外部路径为 T1 时切到详单页并选中最后一个月
	 */
	private void selectTabByPath(String path) {
		if (!TextUtils.isEmpty(path) && !path.equals("T0")
				&& path.equals("T1")) {
			smsRadio.setChecked(true);
			monthRadioGroup.check(2131230759);
		}
	}

	/**
	 * Uses the monthDetailRequest field, so callers must build it first, as requestMonthDetail
	 * does.
	 */
	private void requestMonthDetailList(boolean showDialog) {
		ApiClient
				.request(this,
						"jsonParam=[{\"dynamicURI\":\"/bill\",\"dynamicParameter\":{\"method\":\"getMonthDetailBillList\",},\"dynamicDataNodeName\":\"getMonthDetailBillList_node\"}]",
						900000L, showDialog, monthDetailRequest);
	}

	private void requestAccountBill(String phoneNum, String month,
			boolean showDialog) {
		if (NetworkUtils.isNetworkAvailable()) {
			// A fresh AccountBillRequest is kept in billRequest, which postAccountBill sends and
			// getBillTimestamp reads later.
			billRequest = new AccountBillRequest(handler, this);
			postAccountBill(showDialog, phoneNum, month);
		}
	}

	/**
	 * Builds one group per MonthAmount, each with a month label, a bar and an amount label. The
	 * three paints differ only in colour.
	 */
	private List buildChartItems(List list) {
		List result = new ArrayList();
		result.clear();

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(MainApplication.getInstance().scaleTextSize(15));
		paint.setColor(getResources().getColor(2131099694));

		Paint numPaint = new Paint();
		numPaint.setAntiAlias(true);
		numPaint.setStyle(Paint.Style.FILL);
		numPaint.setTextSize(MainApplication.getInstance().scaleTextSize(15));
		numPaint.setColor(getResources().getColor(2131099677));

		Paint keyPaint = new Paint();
		keyPaint.setAntiAlias(true);
		keyPaint.setStyle(Paint.Style.FILL);
		keyPaint.setTextSize(MainApplication.getInstance().scaleTextSize(15));
		keyPaint.setColor(getResources().getColor(2131099691));
		float max = findMaxAmount(list);
		// Scale factor: 10 when there is no chart view or the maximum is 0, otherwise the chart's
		// rect height divided by the largest amount.
		float rate = chartView == null || max == 0F ? 10F : (float) chartView
				.getAcutalRectHeight() / max;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			MonthAmount amount = (MonthAmount) iter.next();
			ChartGroup group = new ChartGroup();
			ChartLabel key = new ChartLabel(keyPaint);
			key.setText((new StringBuilder())
					.append(amount.getMonth()).append("月").toString());
			ChartBar bar = new ChartBar(paint);
			float value = Float.valueOf(amount.getAmount()).floatValue();
			// Bar height is value * rate / 10. For example, with a rect height of 400 and a
			// maximum of 200, rate is 2, so an amount of 100 gives a bar 20 high. With the
			// fallback rate of 10, the height equals the amount.
			float height = value * rate / 10F;
			bar.setHeight(height);
			bar.setVisible(true);
			// The bar whose month equals the last two characters of selectedMonth gets the
			// highlight colour; all the others get the muted colour.
			if (!TextUtils.isEmpty(selectedMonth)
					&& selectedMonth.length() >= 2
					&& amount.getMonth().equals(
							selectedMonth.subSequence(selectedMonth.length()-2, selectedMonth.length())))
				bar.setColor(Color.parseColor("#20AFF9"));
			else
				bar.setColor(Color.parseColor("#B8D0DD"));
			ChartLabel num = new ChartLabel(numPaint);
			num.setText(amount.getAmount());
			group.setKeyLabel(key);
			group.setValueLabel(num);
			group.setBar(bar);
			result.add(group);
		}

		return result;
	}

	private void switchListPanel(boolean visible) {
		// Passing false hides both panels; the callers then make one of them visible again.
		billListPanel.setVisibility(visible ? 0 : 8);
		chartPanel.setVisibility(visible ? 0 : 8);
	}

	private float sumAmounts(List list) {
		float sum = 0.0F;
		// The whole summing happens in the loop header: each amount is trimmed and parsed. An
		// empty or non-numeric amount throws NumberFormatException here, before drawPieChart's own
		// empty check is reached.
		for (Iterator iter = list.iterator(); iter.hasNext(); sum += Float
				.valueOf(((AmountItem) iter.next()).getAmount().trim()).floatValue())
			;
		return sum;
	}

	/**
	 * Checking the last month button when it is not already checked fires onCheckedChanged, which
	 * sets the day range for the current month and queries its bill.
	 */
	private void restoreTabSelection() {
		if (loggedInRadio.isChecked())
			monthRadioGroup.check(2131230759);
	}

	private void switchDetailPanel(boolean visible) {
		detailPanel.setVisibility(visible ? 0 : 8);
		emptyPanel.setVisibility(visible ? 0 : 8);
	}

	private void initAdapters() {
		// Both month keys start at the current month from DateUtils. The adapters wrap the shared
		// lists, so later clear/addAll plus notifyDataSetChanged calls update the screen. This
		// needs the views bound by initViews.
		String date = DateUtils.formatMonth(System.currentTimeMillis());
		currentMonth = date;
		selectedDateKey = selectedMonth = currentMonth;
		MaxExpandableListView listView = billExpandableList;
		billGroupAdapter = new BillGroupAdapter(billList, billDetailList);
		listView.setAdapter(billGroupAdapter);
		circleAdapter = new CricleListItemAdapter(this, pieItems);
		dateGrid.setAdapter(circleAdapter);
		detailItems.clear();
		detailAdapter = new DetailBillAdatper(this,
				android.R.layout.simple_list_item_1, detailItems);
		detailListView.setAdapter(detailAdapter);
		detailAdapter.setOnItemClickListener(new BillItemClickListener(this));
	}

	private void drawPieChart(List innerList) {
		// Nothing is drawn for an empty list or a zero total; the early return also leaves
		// pieItems untouched.
		if (innerList == null || innerList.size() == 0)
			return;
		float total = sumAmounts(innerList);
		float ratio = total == 0.0F ? 0.0F : 1.0F;
		if (ratio == 0.0F)
			return;
		List list = new ArrayList();
		list.clear();
		for (Iterator iter = innerList.iterator(); iter.hasNext();) {
			AmountItem element = (AmountItem) iter.next();
			PieItem item = new PieItem();
			float temp = TextUtils.isEmpty(element.getAmount()) ? 0.0F : Float.valueOf(
					element.getAmount()).floatValue();
			// Each share is its amount over the total; for example, amounts 30 and 70 give 0.3 and
			// 0.7.
			float cent = temp / total;
			item.setPercent(cent);
			int index = innerList.indexOf(element);
			// Colours cycle through seven entries, so the eighth item reuses the first colour.
			int colorIndex = index % 7;
			item.setName(element.getName());
			item.setColor(PieItem.COLORS[colorIndex]);
			list.add(item);
		}

		pieContainer.removeAllViews();
		PieceView pieceView = new PieceView(this, screenWidth, screenHeight);
		pieceView.setListDrawUnitDatas(list);
		// The pie takes the full screen width, and half that width plus 10 dp of height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth / 2 + MainApplication.getInstance()
						.dpToPx(10));
		pieContainer.addView(pieceView, params);
		pieceView.requestLayout();
		pieceView.invalidate();
		pieItems.clear();
		pieItems.addAll(list);
	}

	private View popupView;

	private void queryBillIfLoggedIn(boolean showDialog) {
		// The query runs only when the user is logged in and loggedInRadio is checked; otherwise
		// checkLoginState decides between the SMS login screen and the message dialog.
		if (MainApplication.getInstance().isLoggedIn() && loggedInRadio.isChecked()) {
			queryBillData(selectedMonth, showDialog);
		} else {
			checkLoginState();
		}
	}

	private void initViews() {
		// The popup must be inflated first, because initWheelViews looks up its wheels inside
		// popupView.
		initPopupWindow();
		initWheelViews();
		loggedInRadio = (RadioButton) findViewById(2131230951);
		smsRadio = (RadioButton) findViewById(2131230952);
		billListPanel = findViewById(2131230956);
		chartPanel = findViewById(2131231026);
		queryButton = (Button) findViewById(2131230963);
		queryButton.setOnClickListener(this);
		totalAmountText = (TextView) chartPanel.findViewById(2131231028);
		monthTitleText = (TextView) chartPanel.findViewById(2131231029);
		searchInput = (AutoCompleteTextView) findViewById(2131230961);
		clearSearchIcon = (ImageView) findViewById(2131230962);
		clearSearchIcon.setOnClickListener(new ClearSearchClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		monthRadioGroup = (RadioGroup) findViewById(2131230753);
		monthRadio1 = (RadioButton) monthRadioGroup
				.findViewById(2131230754);
		monthRadio2 = (RadioButton) monthRadioGroup
				.findViewById(2131230755);
		monthRadio3 = (RadioButton) monthRadioGroup
				.findViewById(2131230756);
		monthRadio4 = (RadioButton) monthRadioGroup
				.findViewById(2131230757);
		monthRadio5 = (RadioButton) monthRadioGroup
				.findViewById(2131230758);
		monthRadio6 = (RadioButton) monthRadioGroup
				.findViewById(2131230759);
		monthRadioGroup.setOnCheckedChangeListener(this);
		dateGrid = (GridView) chartPanel.findViewById(2131230941);
		chartTypeRadio1 = (RadioButton) chartPanel
				.findViewById(2131231031);
		chartTypeRadio2 = (RadioButton) chartPanel
				.findViewById(2131231032);
		detailPanel = findViewById(2131230939);
		emptyPanel = findViewById(2131230943);
		pieContainer = (RelativeLayout) detailPanel
				.findViewById(2131230940);
		chartContainer = (LinearLayout) detailPanel
				.findViewById(2131230942);
		detailListView = (ListView) findViewById(2131230960);
		scrollView = (PullToRefreshScrollView) findViewById(2131230955);
		pullRefreshHelper = new PullToRefreshHelper(scrollView);
		scrollView.setOnRefreshListener(this);
		// Fixed-size list views over the month arrays, used by onCheckedChanged to decide between
		// 31 and 30 days.
		longMonths = Arrays.asList(longMonthArray);
		shortMonths = Arrays.asList(shortMonthArray);
		startDayText = (TextView) findViewById(2131230958);
		endDayText = (TextView) findViewById(2131230959);
		startDayText.setOnClickListener(this);
		endDayText.setOnClickListener(this);
		emptyView = findViewById(2131230953);
		noticeText = (TextView) findViewById(2131230954);
		popupConfirmButton = (Button) findViewById(2131230977);
		popupConfirmButton.setOnClickListener(new PopupConfirmListener(this));
		popupCancelButton = (Button) findViewById(2131230976);
		popupCancelButton.setOnClickListener(new PopupCancelListener(this));
		billExpandableList = (MaxExpandableListView) findViewById(2131230944);
		tabGroup1 = (RadioGroup) findViewById(2131230950);
		tabGroup1.setOnCheckedChangeListener(this);
		tabGroup2 = (RadioGroup) findViewById(2131231030);
		tabGroup2.setOnCheckedChangeListener(this);
		TitleWidget titleWidget = (TitleWidget) findViewById(2131230949);
		titleWidget.setTitleButtonEvents(this);
	}

	/**
	 * The parameter means "show empty": true hides the scroll view and shows emptyView; false does
	 * the opposite.
	 */
	private void setSummaryVisible(boolean hide) {
		scrollView.setVisibility(hide ? 8 : 0);
		emptyView.setVisibility(hide ? 0 : 8);
	}

	private void initPopupWindow() {
		android.view.LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
		popupView = inflater.inflate(2130903190, null);
		// The popup is full width (-1, MATCH_PARENT), wraps its content in height (-2,
		// WRAP_CONTENT) and is not focusable.
		datePopup = new PopupWindow(popupView, -1, -2, false);
		datePopup.setOutsideTouchable(false);
		datePopup.setTouchable(true);
		popupTitleText = (TextView) popupView.findViewById(2131231407);
		popupTitleText.setOnClickListener(this);
	}

	private void setDayOptionsVisible(boolean visible) {
		monthRadio1.setVisibility(visible ? 0 : 8);
		monthRadio2.setVisibility(visible ? 0 : 8);
		monthRadio3.setVisibility(visible ? 0 : 8);
		monthRadio4.setVisibility(visible ? 0 : 8);
		monthRadio5.setVisibility(visible ? 0 : 8);
		monthRadio6.setVisibility(visible ? 0 : 8);
	}

	private void showDatePopup() {
		// Gravity 80 is Gravity.BOTTOM, so the popup appears at the bottom of the given anchor's
		// window.
		datePopup.showAtLocation(findViewById(2131230948), 80, 0, 0);
	}

	private void initWheelViews() {
		dayWheel = (WheelView) popupView.findViewById(2131231408);
		endDayWheel = (WheelView) popupView.findViewById(2131231409);
		// Both wheels start at days 1–30 with the first item selected; onCheckedChanged replaces
		// their adapters to suit the chosen month.
		dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		dayWheel.TEXT_SIZE = computeTextSize(getWindow().getWindowManager());
		dayWheel.setCyclic(false);
		dayWheel.setLabel("日");
		dayWheel.setCurrentItem(0);
		endDayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		endDayWheel.TEXT_SIZE = computeTextSize(getWindow().getWindowManager());
		endDayWheel.setCyclic(false);
		endDayWheel.setLabel("日");
		endDayWheel.setCurrentItem(0);
		dayWheel.addScrollingListener(wheelScrollListener);
		endDayWheel.addScrollingListener(wheelScrollListener);
	}

	private PopupWindow datePopup;

	private Calendar calendar;

	private Button popupCancelButton;

	private Button popupConfirmButton;

	private TextView noticeText;

	private MaxExpandableListView billExpandableList;

	/**
	 * Created during construction, so the listener already exists when initWheelViews registers it
	 * on both wheels.
	 */
	OnWheelScrollListener wheelScrollListener = new WheelScrollListener(this);

	int scrollCount = 0;

	final void openBusinessService() {
		BusinessEntity data = DaoManager.getInstance().getBusiness("4GTC");
		BusinessDispatcher businessDispatcher = BusinessDispatcher.getInstance(this);
		businessDispatcher.dispatch(data);
	}

	final void requestRefreshStatus() {
		sendEvent(17476);
	}

	/**
	 * Clears only the fee, fee-detail and pie lists; summaryData and detailItems are kept.
	 */
	private void clearBillLists() {
		billList.clear();
		billDetailList.clear();
		pieItems.clear();
		billGroupAdapter.notifyDataSetChanged();
		circleAdapter.notifyDataSetChanged();
	}

	/**
	 * Maps the display width in pixels to a wheel text size: 240 or less gives 20, up to 320 gives
	 * 24, up to 480 gives 34, up to 540 gives 36, and anything wider gives 40. A 720-pixel screen
	 * therefore gets 40.
	 */
	public static int computeTextSize(WindowManager windowManager) {
		int width = windowManager.getDefaultDisplay().getWidth();
		int textSize = 40;
		if (width <= 240)
			textSize = 20;
		else if (width <= 320)
			textSize = 24;
		else if (width <= 480)
			textSize = 34;
		else if (width <= 540)
			textSize = 36;
		return textSize;
	}

	/**
	 * 跳转详单列表
	 */
	private void startCommonDetail() {
		Intent intent = new Intent();
		// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(0x10000000);
		intent.setClass(this, CommonDetailActivity.class);
		intent.putExtra("title", queryTitle);
		intent.putExtra("month", new String(queryMonth));
		intent.putExtra("phone_num", phoneNumber);
		intent.putExtra("start_date", startDate);
		intent.putExtra("end_date", endDate);
		intent.putExtra("queryType", queryType);
		startActivity(intent);
	}

	/**
	 * A missing login user or a login state other than 0 goes to SMS login. Otherwise the detail
	 * view is hidden when smsRadio is checked, and the message dialog is shown.
	 */
	private void checkLoginState() {
		BaseResponse data = MainApplication.getInstance()
				.getLoginUser();
		if (data == null || data.getClientLoginState() != 0) {
			startSmsLogin();
		} else {
			if (smsRadio.isChecked()) {
				setDayOptionsVisible(false);
				billListPanel.setVisibility(8);
			}
			showMessageDialog("您当前使用的是短信密码登录，为保证您的信息安全，请使用服务密码登录查询详单");
		}
	}

	private void startSmsLogin() {
		// Request code 112 is the one onActivityResult matches for SMS login results.
		startActivityForResult(new Intent(this, SMSChkCodeActivity.class), 112);
	}

	@Override
	public void doTitleBtnEvent(View view) {
		finish();
	}

	/**
	 * Pull-to-refresh reruns the logged-in bill query with showDialog true, which also acts as
	 * forceRefresh in queryBillData.
	 */
	@Override
	public void onRefresh(PullToRefreshBase startOrFinish) {
		queryBillIfLoggedIn(true);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A result with no intent for request 0 and result code 100 closes the activity.
		if (intent == null && resultCode == 100 && requestCode == 0) {
			finish();
			return;
		}
		// A successful SMS login restores the day options and the bill list panel, then loads
		// month details.
		if (resultCode == 10113 && requestCode == 112) {
			returnedFromLogin = true;
			setDayOptionsVisible(true);
			billListPanel.setVisibility(0);
			loadBillByMonth(currentMonth, true);
		} else if (resultCode == 0 || requestCode == 10116
				|| resultCode == 10111 || resultCode == 10114
				|| resultCode == 10112 || resultCode == 10115
				&& requestCode == 112) {
			// Java's && binds tighter than ||, so requestCode 112 is tested only together with
			// resultCode 10115; any of the other listed codes on its own re-checks loggedInRadio.
			loggedInRadio.setChecked(true);
		} else if (intent != null && resultCode == 100 && requestCode == 0) {
			if (intent != null
					&& ((intent.getSerializableExtra("loginUserBean") instanceof BaseResponse)
							&& (BaseResponse) intent
									.getSerializableExtra("loginUserBean") != null)) {
				loggedInRadio.setChecked(true);
				chartTypeRadio2.setChecked(true);
				queryBillData(selectedMonth, false);
				requestHistoryBill(false);
				restoreTabSelection();
			}
		} else if (intent != null && resultCode == 100 && requestCode == 113) {
			// The loading dialog is closed before month details are reloaded.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				DialogUtils.dismissDialog(loadingDialog);
			}
			loadBillByMonth(currentMonth, true);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == monthRadioGroup) {
			// currentMonth changes only when exactly six month keys are loaded; otherwise the
			// earlier month stays in effect.
			if (summaryData != null && summaryData.size() == 6) {
				switch (checkedId) {
				case 2131230754: {
					currentMonth = (String) summaryData.get(0);
				}
					break;

				case 2131230755: {
					currentMonth = (String) summaryData.get(1);
				}
					break;

				case 2131230756: {
					currentMonth = (String) summaryData.get(2);
				}
					break;

				case 2131230757: {
					currentMonth = (String) summaryData.get(3);
				}
					break;

				case 2131230758: {
					currentMonth = (String) summaryData.get(4);
				}
					break;

				case 2131230759: {
					currentMonth = (String) summaryData.get(5);
				}
					break;

				default:
					break;
				}
			}
			// The button's month goes into selectedMonth in the logged-in view and into
			// selectedDateKey in the detail view.
			setDayOptionsVisible(true);
			if (smsRadio.isChecked() || loggedInRadio.isChecked()) {
				if (loggedInRadio.isChecked()) {
					selectedMonth = currentMonth;
				} else {
					selectedDateKey = currentMonth;
				}
				// The newest month button limits the range to days 1 through today. Wheel items
				// are 0-based, so currentDay - 1 selects today.
				if (checkedId == 2131230759) {
					startDayText.setText("1");
					endDayText.setText(String.valueOf(currentDay));
					dayWheel.setAdapter(new NumericWheelAdapter(1, currentDay));
					dayWheel.setCurrentItem(0);
					endDayWheel.setAdapter(new NumericWheelAdapter(1,
							currentDay));
					endDayWheel.setCurrentItem(currentDay - 1);
				} else {
					startDayText.setText("1");
					// A full month starts at day 1 and ends on its last day; for example, a 31-day
					// month puts the end wheel on item 30, which shows 31.
					if (longMonths.contains(getLastTwoChars(currentMonth))) {
						endDayText.setText("31");
						dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
						dayWheel.setCurrentItem(0);
						endDayWheel.setAdapter(new NumericWheelAdapter(1, 31));
						endDayWheel.setCurrentItem(30);
					} else if (shortMonths
							.contains(getLastTwoChars(currentMonth))) {
						endDayText.setText("30");
						dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
						dayWheel.setCurrentItem(0);
						endDayWheel.setAdapter(new NumericWheelAdapter(1, 30));
						endDayWheel.setCurrentItem(29);
					} else {
						// Leap-year test on the current calendar year: a year divisible by 4 but
						// not by 100, or divisible by 400, gets 29 days; any other year gets 28.
						int year = Calendar.getInstance().get(1);
						if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
							endDayText.setText("29");
							dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
							dayWheel.setCurrentItem(0);
							endDayWheel.setAdapter(new NumericWheelAdapter(1,
									29));
							endDayWheel.setCurrentItem(28);
						} else {
							endDayText.setText("28");
							dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
							endDayWheel
									.setAdapter(new NumericWheelAdapter(1, 28));
							dayWheel.setCurrentItem(0);
							endDayWheel.setCurrentItem(27);
						}
					}
				}
			}
			// A month change also re-queries the bill, without forcing, when logged in on the bill
			// view.
			if (MainApplication.getInstance().isLoggedIn()
					&& loggedInRadio
							.isChecked()) {
				String month = new String(selectedMonth);
				queryBillData(month, false);
			}
		} else if (group == tabGroup1) {
			// Both panels and the empty view are hidden first, then only the panel for the checked
			// tab is shown.
			switchListPanel(false);
			setSummaryVisible(false);
			if (checkedId != loggedInRadio.getId()) {
				billListPanel.setVisibility(0);
			} else {
				chartPanel.setVisibility(0);
			}
			// The detail tab empties the bill lists. Before any SMS login it hides the list and
			// checks the login state; after a login it loads month details directly.
			if (smsRadio.isChecked()) {
				clearBillLists();
				if (!returnedFromLogin) {
					billListPanel.setVisibility(8);
					checkLoginState();
				} else {
					billListPanel.setVisibility(0);
					setDayOptionsVisible(true);
					loadBillByMonth(currentMonth, false);
				}
			} else if (loggedInRadio.isChecked()) {
				setDayOptionsVisible(true);
				queryBillData(currentMonth, true);
			}
		} else if (group == tabGroup2) {
			// Only the panel for the checked chart type is shown; the history bill is refreshed
			// when logged in.
			switchDetailPanel(false);
			if (checkedId == chartTypeRadio1.getId()) {
				detailPanel.setVisibility(0);
			} else {
				emptyPanel.setVisibility(0);
			}
			if (MainApplication.getInstance().isLoggedIn()) {
				requestHistoryBill(false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131230963:
			onBillItemSelected(selectedIndex);
			break;

		case 2131231407:
			// The popup confirm closes the popup only when the start day is not after the end day;
			// for example, start "10" and end "5" show a toast instead.
			if (!servicePwdFlag) {
				if (Integer.parseInt(startDayText.getText().toString()) <= Integer
						.parseInt(endDayText.getText().toString())) {
					datePopup.dismiss();
				} else {
					Toast.makeText(this, "起始日不能大于结束日，请重新选择", 0).show();
				}
			}
			break;

		case 2131230958:
			showDatePopup();
			break;

		case 2131230959:
			showDatePopup();
			break;
		case 2131230957:
			// Hides the parent layout of the clicked view, not only the view itself.
			View layout = (View) findViewById(2131230957).getParent();
			layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate.
		configureWindow(true);
		super.onCreate(savedInstanceState);
		setContentView(2130903069);
		// Must run before any query so that queryBillData can force a refresh for a new phone
		// number.
		phoneChanged = isPhoneNumberChanged();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		calendar = Calendar.getInstance();
		currentDay = calendar.get(5);
		// The order matters: views are bound first, then cleared, then the adapters are attached,
		// and finally the scheme path is applied to the already bound radios.
		initViews();
		clearAllViews();
		initAdapters();
		readSchemePath();
		// Checking these radios fires onCheckedChanged for their groups, which is where the first
		// queries are started.
		if (MainApplication.getInstance().isLoggedIn()) {
			loggedInRadio.setChecked(true);
			chartTypeRadio2.setChecked(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the activity becomes visible again, for example after returning from
		// CommonDetailActivity.
		restoreTabSelection();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes an open date popup.
		if (datePopup != null && datePopup.isShowing())
			datePopup.dismiss();
		return super.onTouchEvent(event);
	}

}
