/*
 * Shows the bill items from a bill-list request and lets the user pick one of six months and a day
 * range before opening CommonDetailActivity for an item. onCreate builds the views and the
 * date-picker popup. initData then shows a progress dialog, and queryBills sends the request with
 * a new MonthBillResolver bound to billHandler. A MonthBillList result refills billItems and
 * labels the month radio buttons. onStart checks the sixth button, and onCheckedChanged then sets
 * selectedMonth and queryMonth and sizes both day wheels to that month. The search button copies
 * the selection into fields and starts the detail screen.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.Wheel.NumericWheelAdapter;
import com.sytelin.mobileclient.Wheel.WheelScrollListener;
import com.sytelin.mobileclient.Wheel.WheelView;
import com.sytelin.mobileclient.model.BillItem;
import com.sytelin.mobileclient.model.MonthBillList;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.DetailBillAdatper;
import com.sytelin.mobileclient.ui.resolver.MonthBillResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DateUtil;
import com.sytelin.mobileclient.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BillDetailActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, TitleBarListener {
	private RadioGroup monthGroup;
	private Button queryButton;
	private ListView billListView;
	private RadioButton firstMonthButton;
	private RadioButton secondMonthButton;
	private RadioButton thirdMonthButton;
	private RadioButton fourthMonthButton;
	private RadioButton fifthMonthButton;
	private RadioButton sixthMonthButton;

	private String selectedMonth = "";// 选中的月份
	/**
	 * This is the month used when opening a detail item. initData and onCheckedChanged keep it
	 * equal to selectedMonth.
	 */
	private String queryMonth = "";
	/**
	 * Today's day of the month, set in onCreate, which caps the day range for the sixth month
	 * button.
	 */
	private int currentDay;
	private Calendar calendar;
	/**
	 * Month strings from the last MonthBillList, in button order; monthAt falls back to
	 * selectedMonth past its end.
	 */
	private List monthList = new ArrayList();

	/**
	 * Two-digit month codes, compared with the last two characters of a month string to choose a
	 * 31-day range. A code in neither list gets a February length.
	 */
	private String[] thirtyOneDayMonthCodes = { "01", "03", "05", "07", "08",
			"10", "12" };
	private String[] thirtyDayMonthCodes = { "04", "06", "09", "11" };
	private List thirtyOneDayMonthList;
	private List thirtyDayMonthList;
	private String phoneNum;
	/**
	 * While false, the popup's confirm button checks that the start day is not after the end day.
	 */
	Boolean rangeChecked = false;
	private DetailBillAdatper billAdapter;
	private List billItems = new ArrayList();
	private MonthBillResolver billQueryTask;
	TextView startDayView;
	TextView endDayView;
	Dialog progressDialog2;
	ImageView pickerButton;
	AutoCompleteTextView phoneNumberInput;
	/**
	 * The search button passes this position to openBillItem. It starts at 0, the first bill item.
	 */
	int itemIndex;
	private String billTitle = "";
	private String monthParam = "";
	private String startDate = "";
	private String endDate = "";
	boolean needsRefresh = false;
	private String queryType = "";// 明细的查询类型。

	/**
	 * Every MonthBillResolver that queryBills creates shares this one handler.
	 */
	private final Handler billHandler = new BillDetailHandler(this);

	/**
	 * Maps screen width to wheel text size: up to 240 gives 20, up to 320 gives 24, up to 480
	 * gives 34, up to 540 gives 36, and wider screens 40. A width of 480 therefore gets 34.
	 */
	public static int computeTextSize(WindowManager winManager) {
		int screenWidth = winManager.getDefaultDisplay().getWidth();
		int textSize = 40;
		if (screenWidth <= 240)
			textSize = 20;
		else if (screenWidth <= 320)
			textSize = 24;
		else if (screenWidth <= 480)
			textSize = 34;
		else if (screenWidth <= 540)
			textSize = 36;
		return textSize;
	}

	/**
	 * 返回字符串的最后两位（月份）。
	 */
	private String getLastTwoChars(String date) {
		// Throws for strings shorter than two characters; a month string ending in "07" yields
		// "07".
		return date.substring(date.length() - 2, date.length());
	}

	private void initViews() {
		// The popup must be inflated first, because initWheels looks up the wheels inside
		// popupView.
		initPopup();
		initWheels();
		((TitleWidget) findViewById(R.id.title_bar)).setTitleButtonEvents(this);// 添加标题的回调接口

		monthGroup = (RadioGroup) findViewById(R.id.month_group);
		firstMonthButton = (RadioButton) monthGroup.findViewById(R.id.month1);
		secondMonthButton = (RadioButton) monthGroup.findViewById(R.id.month2);
		thirdMonthButton = (RadioButton) monthGroup.findViewById(R.id.month3);
		fourthMonthButton = (RadioButton) monthGroup.findViewById(R.id.month4);
		fifthMonthButton = (RadioButton) monthGroup.findViewById(R.id.month5);
		sixthMonthButton = (RadioButton) monthGroup.findViewById(R.id.month6);

		monthGroup.setOnCheckedChangeListener(this);
		startDayView = (TextView) findViewById(R.id.startday);
		endDayView = (TextView) findViewById(R.id.endday);
		startDayView.setOnClickListener(this);
		endDayView.setOnClickListener(this);

		queryButton = (Button) findViewById(R.id.search);
		queryButton.setOnClickListener(this);

		billListView = (ListView) findViewById(R.id.month_list);
		// Fixed-size list views over the arrays, used for contains checks in onCheckedChanged.
		thirtyOneDayMonthList = Arrays.asList(thirtyOneDayMonthCodes);
		thirtyDayMonthList = Arrays.asList(thirtyDayMonthCodes);
		phoneNumberInput = (AutoCompleteTextView) findViewById(R.id.phone_number_input);
		pickerButton = (ImageView) findViewById(R.id.phone_number_clear_button);
		pickerButton.setOnClickListener(new BillDetailClearClickListener(this));
		phoneNumberInput.addTextChangedListener(new PhoneNumTextWatcher(this));
	}

	/**
	 * 用请求到的网络数据填充账单数据。
	 */
	private void updateBills(MonthBillList billList) {
		// The list object given to the adapter in initData is emptied and refilled in place, then
		// the adapter is notified. The month labels are updated after that.
		billItems.clear();
		billItems.addAll(billList.getBillItems());
		billAdapter.notifyDataSetChanged();
		setMonthList(billList.getMonths());
	}

	/**
	 * 保存月份列表并刷新月份按钮。
	 */
	private void setMonthList(List months) {
		monthList.clear();
		monthList.addAll(months);
		fillMonthButtons(months);
	}

	/**
	 * 请求完账单抽象出来视图的更新方法。
	 */
	void onQueryResult(Object result) {
		// A result of any other type is ignored and leaves the list as it was.
		if (result instanceof MonthBillList) {
			MonthBillList queryResult = (MonthBillList) result;
			updateBills(queryResult);
		}
	}

	private void initData() {
		String currentMonth = DateUtil
				.formatYearMonth(System.currentTimeMillis());
		// Both months start at the current month, so openBillItem has a month before any button is
		// chosen.
		selectedMonth = currentMonth;
		queryMonth = selectedMonth;
		// Sends the first request without forcing an update.
		showLoadingDialog(currentMonth, false);
		billItems.clear();
		billAdapter = new DetailBillAdatper(this, android.R.layout.simple_list_item_1,
				billItems);
		billListView.setAdapter(billAdapter);
		billAdapter.setOnItemClickListener(new BillDetailIndexListener(this));
	}

	private void openBillItem(int position) {
		// With an empty month, the search does nothing.
		if (!TextUtils.isEmpty(queryMonth)) {
			// An empty list shows a toast instead of opening a detail.
			if (billItems.size() == 0) {
				showToast(getString(R.string.bill_empty));
				return;
			}
			// position comes from itemIndex and must be below the list size, or get throws.
			BillItem item = (BillItem) billItems.get(position);
			String month = queryMonth;
			String queryType = item.getQueryType();
			Calendar calendar = Calendar.getInstance();
			// The month string carries the year in its first four characters and the month number
			// in its last two.
			calendar.set(Calendar.YEAR,
					Integer.valueOf(month.substring(0, 4)).intValue());
			int monthNum = Integer.parseInt(month.substring(month.length() - 2,
					month.length()));
			calendar.set(Calendar.MONTH, monthNum);// month里的月份是从1-12，而set方法的month是0-11，所以setMonth的值为date里的减1
			String startDayStr = startDayView.getText().toString();
			calendar.set(Calendar.MONTH, monthNum - 1);
			String endDayStr = endDayView.getText().toString();
			String title = item.getTitle();
			String num = "";
			// An empty phone field sends an empty string.
			if (!TextUtils.isEmpty(phoneNumberInput.getText().toString())) {
				num = phoneNumberInput.getText().toString();
			}
			phoneNum = num;
			billTitle = title;
			monthParam = month;
			// A single-digit day is padded, so "5" becomes "05"; longer text passes through
			// unchanged.
			startDate = (startDayStr.length() == 1 ? ("0" + startDayStr)
					: startDayStr);
			endDate = (endDayStr.length() == 1 ? ("0" + endDayStr) : endDayStr);
			this.queryType = queryType;
			openCommonDetail();
		}
	}

	/**
	 * 请求网络数据。
	 */
	private void requestBillList(boolean forceUpdate) {
		// A form-style body: the jsonParam key with a one-element JSON array naming the /bill URI
		// and the getMonthDetailBillList method.
		String billListJson = "jsonParam="
				+ "[{\"dynamicURI\":\"/bill\",\"dynamicParameter\":"
				+ "{\"method\":\"getMonthDetailBillList\","
				+ "},\"dynamicDataNodeName\":\"getMonthDetailBillList_node\"}]";
		// billQueryTask must already be set; queryBills creates it just before this call.
		// forceUpdate passes straight through.
		HttpJsonResolver.requestJson(this, billListJson, 900000L, forceUpdate, billQueryTask);
	}

	private void queryBills(boolean force) {
		// When offline, the dialog that showLoadingDialog just opened is dismissed and no request
		// is made.
		if (!NetworkHelper.isNetworkAvailable()) {
			if (progressDialog2 != null && progressDialog2.isShowing()) {
				DialogUtils.dismissDialog(progressDialog2);
			}
			return;
		}
		// Each query gets a new resolver bound to the shared billHandler.
		billQueryTask = new MonthBillResolver(billHandler, this);
		BillDetailActivity.this.requestBillList(force);
	}

	/** 将查询按钮的选中状态设置为最后一个 */
	private void checkDefaultMonth() {
		// RadioGroup notifies onCheckedChanged only when the checked id changes. Calling this
		// while the sixth button is already checked does not reset the day range.
		monthGroup.check(R.id.month6);
	}

	private void fillMonthButtons(List months) {
		setMonthButtonTexts(months, firstMonthButton, secondMonthButton,
				thirdMonthButton, fourthMonthButton, fifthMonthButton,
				sixthMonthButton);
	}

	private void setMonthButtonTexts(List months, TextView monthButton1,
			TextView monthButton2, TextView monthButton3, TextView monthButton4,
			TextView monthButton5, TextView monthButton6) {
		// Buttons are filled in list order; months past the sixth are ignored, and buttons with no
		// month keep their old text. Each label formats R.string.month_text with the two-digit
		// month.
		int size = months.size();
		for (int i = 0; i < size; ++i) {
			if (i == 0)
				monthButton1.setText(String
						.format(getResources().getString(R.string.month_text),
								getLastTwoChars((String) months.get(i))));
			if (i == 1)
				monthButton2.setText(String
						.format(getResources().getString(R.string.month_text),
								getLastTwoChars((String) months.get(i))));
			if (i == 2)
				monthButton3.setText(String
						.format(getResources().getString(R.string.month_text),
								getLastTwoChars((String) months.get(i))));
			if (i == 3)
				monthButton4.setText(String
						.format(getResources().getString(R.string.month_text),
								getLastTwoChars((String) months.get(i))));
			if (i == 4)
				monthButton5.setText(String
						.format(getResources().getString(R.string.month_text),
								getLastTwoChars((String) months.get(i))));
			if (i == 5)
				monthButton6.setText(String
						.format(getResources().getString(R.string.month_text),
								getLastTwoChars((String) months.get(i))));
		}
	}

	final void requestLogin() {
		// Opens LoginActivity through BaseActivity, and only when the user is not logged in.
		requireLoginForResult(REQUEST_CODE_LOGIN);
	}

	private synchronized void showLoadingDialog(String showing, boolean update) {
		// Each call opens a new dialog and keeps only the latest one in progressDialog2.
		progressDialog2 = DialogUtils.showDefaultDialog(this);
		// update becomes the force flag of the request.
		queryBills(update);
	}

	private PopupWindow datePopup;
	WheelView startWheel, endWheel;
	private View popupView;
	private TextView popupConfirmView;

	private void initPopup() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.fee_notql_popup, null);
		// Created non-focusable and not closed by outside touches. onTouchEvent and the confirm
		// button dismiss it instead.
		datePopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		datePopup.setOutsideTouchable(false);
		datePopup.setTouchable(true);
		popupConfirmView = (TextView) popupView
				.findViewById(R.id.feenot_confirm);
		// Confirm clicks reach onClick under R.id.feenot_confirm.
		popupConfirmView.setOnClickListener(this);
	}

	private void initWheels() {
		startWheel = (WheelView) popupView.findViewById(R.id.startday_wheel);
		endWheel = (WheelView) popupView.findViewById(R.id.endday_wheel);
		// The wheels offer days 1 to 30 until onCheckedChanged sets the month's real length.
		startWheel.setAdapter(new NumericWheelAdapter(1, 30));
		startWheel.TEXT_SIZE = BillDetailActivity
				.computeTextSize(getWindow().getWindowManager());
		startWheel.setCyclic(false);
		startWheel.setLabel("日");
		startWheel.setCurrentItem(0);
		endWheel.setAdapter(new NumericWheelAdapter(1, 30));
		endWheel.TEXT_SIZE = BillDetailActivity
				.computeTextSize(getWindow().getWindowManager());
		endWheel.setCyclic(false);
		endWheel.setLabel("日");
		endWheel.setCurrentItem(0);
		// Both wheels share one listener, created with this activity.
		startWheel.addScrollingListener(wheelScrollListener);
		endWheel.addScrollingListener(wheelScrollListener);
	}

	WheelScrollListener wheelScrollListener = new BillDetailWheelListener(this);

	private void openCommonDetail() {
		// Each extra comes from the fields that openBillItem last set.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, CommonDetailActivity.class);
		intent.putExtra("title", billTitle);
		intent.putExtra("month", new String(monthParam));
		intent.putExtra("phone_num", phoneNum);
		intent.putExtra("start_date", startDate);
		intent.putExtra("end_date", endDate);
		intent.putExtra("queryType", queryType);
		startActivity(intent);
	}

	private void showPopup() {
		// Shown at the bottom of the detail_layout view.
		datePopup.showAtLocation((View) findViewById(R.id.detail_layout), Gravity.BOTTOM,
				0, 0);
	}

	@Override
	public void doTitleBtnEvent(View v) {
		// Any title bar button event closes the screen.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// BaseActivity.onActivityResult is not called, so its login handling does not run here.
		// The branches are tested in order and the first match wins; a login result of SUCCESS
		// with no data finishes the screen.
		if (data == null && resultCode == SUCCESS
				&& requestCode == REQUEST_CODE_LOGIN) {
			finish();
		} else if (resultCode == 10113
				&& requestCode == 112) {
			// Result 10113 for request 112 marks the data for refresh and sends a forced request.
			needsRefresh = true;
			showLoadingDialog(selectedMonth, true);
		} else if (resultCode == 0 || requestCode == 10116
				|| resultCode == 10111
				|| resultCode == 10114
				|| resultCode == 10112
				|| (resultCode == 10115 && requestCode == 112)) {
			// 这些结果不做处理
		} else if (data != null && resultCode == SUCCESS
				&& requestCode == REQUEST_CODE_LOGIN) {
			if (data != null
					&& data.getSerializableExtra("loginUserBean") instanceof UserInfo) {
				UserInfo lbean = (UserInfo) data
						.getSerializableExtra("loginUserBean");
				if (lbean != null) {
					// A login that returned a UserInfo checks the sixth month button again.
					checkDefaultMonth();
				}
			}
		} else if (data != null && resultCode == SUCCESS
				&& requestCode == 113) {
			// Request 113 returning SUCCESS with data closes any open dialog before a forced
			// request.
			if (progressDialog2 != null && progressDialog2.isShowing()) {
				DialogUtils.dismissDialog(progressDialog2);
			}
			showLoadingDialog(selectedMonth, true);
		}
	}

	private String monthAt(int index) {
		// With four months loaded, index 5 returns selectedMonth, so that button keeps the current
		// selection.
		return index < monthList.size() ? (String) monthList.get(index) : selectedMonth;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == monthGroup) {
			// Each button maps to the month at its position. A button with no month leaves
			// selectedMonth as it was.
			if (monthList != null) {
				switch (checkedId) {
				case R.id.month1:
					selectedMonth = monthAt(0);
					break;
				case R.id.month2:
					selectedMonth = monthAt(1);
					break;
				case R.id.month3:
					selectedMonth = monthAt(2);
					break;
				case R.id.month4:
					selectedMonth = monthAt(3);
					break;
				case R.id.month5:
					selectedMonth = monthAt(4);
					break;
				case R.id.month6:
					selectedMonth = monthAt(5);
					break;
				}
			}
			// queryMonth follows every change, even when the month string is unchanged.
			queryMonth = selectedMonth;
			// The sixth button's range ends at today's day of the month. With currentDay 15, both
			// wheels run 1 to 15 and the end wheel shows index 14, which is day 15.
			if (checkedId == R.id.month6) {
				startDayView.setText("1");
				endDayView.setText(String.valueOf(currentDay));
				startWheel.setAdapter(new NumericWheelAdapter(1, currentDay));
				startWheel.setCurrentItem(0);
				endWheel.setAdapter(new NumericWheelAdapter(1, currentDay));
				endWheel.setCurrentItem(currentDay - 1);
			} else {
				// Other buttons get the full month length from the last two characters of
				// selectedMonth. Wheel indexes are the day minus one, so index 30 is day 31.
				startDayView.setText("1");
				if (thirtyOneDayMonthList.contains(getLastTwoChars(selectedMonth))) {
					endDayView.setText("31");
					startWheel.setAdapter(new NumericWheelAdapter(1, 31));
					startWheel.setCurrentItem(0);
					endWheel.setAdapter(new NumericWheelAdapter(1, 31));
					endWheel.setCurrentItem(30);
				} else if (thirtyDayMonthList
						.contains(getLastTwoChars(selectedMonth))) {
					endDayView.setText("30");
					startWheel.setAdapter(new NumericWheelAdapter(1, 30));
					startWheel.setCurrentItem(0);
					endWheel.setAdapter(new NumericWheelAdapter(1, 30));
					endWheel.setCurrentItem(29);
				} else {
					// The leap-year rule is applied to the current calendar year: a year divisible
					// by 4 but not by 100, or divisible by 400, gives 29 days, and any other year
					// gives 28.
					int year = Calendar.getInstance().get(Calendar.YEAR);
					if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
						endDayView.setText("29");
						startWheel.setAdapter(new NumericWheelAdapter(1, 29));
						startWheel.setCurrentItem(0);
						endWheel.setAdapter(new NumericWheelAdapter(1, 29));
						endWheel.setCurrentItem(28);
					} else {
						endDayView.setText("28");
						startWheel.setAdapter(new NumericWheelAdapter(1, 28));
						endWheel.setAdapter(new NumericWheelAdapter(1, 28));
						startWheel.setCurrentItem(0);
						endWheel.setCurrentItem(27);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search:
			// Opens the detail for the item at itemIndex, using the current month and the day
			// texts.
			openBillItem(itemIndex);
			break;
		case R.id.startday:
			showPopup();
			break;
		case R.id.endday:
			showPopup();
			break;
		case R.id.feenot_confirm:
			// Both day texts must be whole numbers or parseInt throws; onCheckedChanged writes
			// digits into both.
			if (!rangeChecked) {
				int startDate = Integer
						.parseInt(startDayView.getText().toString());
				int endDate = Integer
						.parseInt(endDayView.getText().toString());
				// A start day after the end day keeps the popup open and shows a toast; equal days
				// are allowed.
				if (startDate > endDate) {
					Toast.makeText(BillDetailActivity.this, "起始日不能大于结束日，请重新选择",
							Toast.LENGTH_SHORT).show();
				} else {
					datePopup.dismiss();// 起始日比结束日小的时候就关掉。
				}
			}
			break;
		case R.id.main_title_bar_clear_button:
			// Hides the parent of the title bar's clear button, not just the button itself.
			View contentView = (View) findViewById(R.id.main_title_bar_clear_button)
					.getParent();
			contentView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The popup ignores outside touches, so a touch that reaches the activity closes it here,
		// and the event is still handled normally.
		if (this.datePopup != null && this.datePopup.isShowing())
			this.datePopup.dismiss();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.feedetail_layout);
		calendar = Calendar.getInstance();
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		initViews();
		initData();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start. The first time, the check fires onCheckedChanged, which sets the
		// month and the day range.
		checkDefaultMonth();
	}

}
