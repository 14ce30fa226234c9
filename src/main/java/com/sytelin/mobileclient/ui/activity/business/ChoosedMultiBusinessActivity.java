/*
 * Shows one business out of a list handed over in the intent, lets the user step through that
 * list, and sends a transact request for the shown business. onCreate reads the extras, initViews
 * binds the views and picks the action label, and initData then fills the views through
 * refreshView. The prev, next and action buttons share one listener class, which leads to
 * showPrevious, showNext or onActionClick; onActionClick turns the button label into an operation
 * code for sendBusinessOperate. currentIndex and currentBusiness are shared state that
 * showPrevious and showNext move together, and request results come back through the handler
 * field.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.EffectTimeResolver;
import com.sytelin.mobileclient.ui.resolver.TransactBusinessResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.LogUtil;
import com.sytelin.mobileclient.utils.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理业务
 */
public class ChoosedMultiBusinessActivity extends BaseActivity {
	private static final String TAG = ChoosedMultiBusinessActivity.class
			.getSimpleName();
	private TitleWidget titleWidget;

	private ImageButton prevButton;

	private ImageButton nextButton;
	private View infoLayout;
	private TextView nameText;
	private TextView descText;
	private ImageView bizImage;
	private TextView introText;
	private Button actionButton;

	/**
	 * onCreate replaces this with the list from the "choosed_simple_one" extra. Every view method
	 * reads it at currentIndex, so that index must be valid by the time initViews runs.
	 */
	private List<BrandInfo> businessList = new ArrayList<BrandInfo>();
	/**
	 * Read from the "choosed_index" extra, with -1 as the default. showPrevious keeps it at 0 or
	 * above, and showNext keeps it below the list size.
	 */
	private int currentIndex = -1;
	/**
	 * When this is false, or when the list has only one entry, initViews hides the previous and
	 * next buttons.
	 */
	private boolean isChoosed = false;
	/**
	 * Sets the action label in initViews: a 4G business reads "变更" unless its bid is 4 or 5.
	 */
	private boolean is4GBis = false;

	/**
	 * 生效时间，不为空时显示在确认提示中
	 */
	String effectTime = "";
	/**
	 * The business that the transact request and the confirm dialog act on. It is assigned only in
	 * onCreate, showPrevious and showNext, each time from businessList at currentIndex.
	 */
	BrandInfo currentBusiness;
	/**
	 * Comes from the "fatherBis" extra. When present, refreshView uses its name as the title
	 * instead of the shown item's name.
	 */
	private BrandInfo fatherBusiness;

	/**
	 * Both resolvers are given this handler, so the results of the transact and effect-time
	 * requests are delivered to ChoosedBusinessHandler.
	 */
	private Handler handler = new ChoosedBusinessHandler(this);

	/**
	 * Does nothing when there is no current business or when its sid is empty. Otherwise it posts
	 * a transactBusiness request for that sid with the given operation code.
	 */
	void sendBusinessOperate(String operType) {

		if (currentBusiness != null) {
			String sid = currentBusiness.getSid();
			if (!TextUtils.isEmpty(sid)) {
				LogUtil.d(TAG, "sid =" + sid);
				LogUtil.d(TAG, "============sendBusiOperateReq+" + sid
						+ "=============");
				String pattern = "jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"transactBusiness\",\"busiNum\":\"@1\",\"operType\":\"@2\",\"type\":\"@3\"},\"dynamicDataNodeName\":\"transactBusiness_node\"}]";
				// The sid, the operation code and an empty type are passed in the order of the @1,
				// @2 and @3 markers in the pattern.
				String jsonParam = NetworkHelper
						.fillPlaceholders(pattern, currentBusiness.getSid(),
								operType, "");

				TransactBusinessResolver resolver = new TransactBusinessResolver(
						handler, this);
				resolver.setRequestCode(R.string.business_oper_request);
				HttpJsonResolver.requestJson(this, jsonParam, resolver);
			}
		}
	}

	void queryEffectTime(String busiNum) {
		String pattern = "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryEffectTime\",\"busiNum\":\"@1\"},\"dynamicDataNodeName\":\"queryEffectTime_node\"}]";
		String jsonParam = NetworkHelper.fillPlaceholders(pattern, busiNum);

		// 15 × 60 × 1000 = 900000 ms, which is 15 minutes, passed as the expire argument.
		long expire = 15 * 60 * 1000;

		EffectTimeResolver resolver = new EffectTimeResolver(handler);

		HttpJsonResolver.requestJson(this, jsonParam, expire, false, resolver);
	}

	/**
	 * 办理成功提示
	 */
	final void showSuccessDialog() {
		DialogConfig dialogConfig = new DialogConfig("办理成功！", "确定");
		// The single button runs DialogCancelListener, and the dialog is kept in the inherited
		// progressDialog field.
		dialogConfig.setPositiveListener(new DialogCancelListener(this));
		progressDialog = DialogUtils.showSingleButtonDialog(this,
				dialogConfig);
	}

	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.choosed_title_widget);

		// Any title set in this block is replaced by refreshView, which initData calls right after
		// initViews.
		if (businessList.get(currentIndex).getBName() == null
				|| "".equals(businessList.get(currentIndex).getBName()))
			;
		else {
			int index = 0;
			if (businessList.get(currentIndex).getBName().startsWith("(")) {
				LogUtil.d(TAG, "-----------11111111111111-----------");
				index = businessList.get(currentIndex).getBName().indexOf("(");
			} else if (businessList.get(currentIndex).getBName().startsWith("（")) {
				LogUtil.d(TAG, "--------------************-----------");
				index = businessList.get(currentIndex).getBName().indexOf("（");
			}
			LogUtil.d(TAG, "---------index = " + index);
			titleWidget
					.setTitle(businessList.get(currentIndex).getBName()
							.substring(index));
		}

		titleWidget.setTitleButtonEvents(new ChoosedTitleListener(this));

		prevButton = (ImageButton) findViewById(R.id.prev_button);
		nextButton = (ImageButton) findViewById(R.id.next_button);

		prevButton.setOnClickListener(new ChoosedActionClickListener(this));
		nextButton.setOnClickListener(new ChoosedActionClickListener(this));

		if (isChoosed == false || businessList.size() == 1) {
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}

		infoLayout = findViewById(R.id.buttonBar);
		nameText = (TextView) infoLayout.findViewById(R.id.business_name);
		descText = (TextView) infoLayout.findViewById(R.id.business_desc);
		bizImage = (ImageView) infoLayout
				.findViewById(R.id.business_list_item_icon);

		introText = (TextView) findViewById(R.id.choosed_business_intro);
		actionButton = (Button) findViewById(R.id.do_business_button);

		// Example: with is4GBis true, bid 5 gives "办理" and onActionClick sends operType "1", while
		// bid 7 gives "变更" and sends "3". Without a current business the label stays "变更".
		if (is4GBis) {
			actionButton.setText("变更");
			if (currentBusiness != null) {
				int bid = currentBusiness.getBid();
				if (bid == 4 || bid == 5) {
					actionButton.setText("办理");
				} else {
					actionButton.setText("变更");
				}
			}
		} else {
			actionButton.setText("办理");
		}
		actionButton.setOnClickListener(new ChoosedActionClickListener(this));
	}

	private void initData() {
		refreshView();
	}

	private void refreshView() {
		// The title is the parent business name when one was passed in, and otherwise the shown
		// item's name.
		if(fatherBusiness == null)
			titleWidget.setTitle(businessList.get(currentIndex).getBName());
		else
			titleWidget.setTitle(fatherBusiness.getBName());
		BrandInfo bis = businessList.get(currentIndex);
		if (bis != null) {
			String bImage = bis.getBImage();
			// The image comes from the item itself, or else from its parent in BisManager. With
			// neither, the ImageView keeps its previous picture, so stepping to an item that has
			// no image leaves the last one showing.
			if (!TextUtils.isEmpty(bImage)) {
				ImageLoader.getInstance().displayImage(bImage, bizImage);
			} else {
				BrandInfo parent = BisManager.getInstance().findParentBis(bis);
				if (parent != null) {
					String parentImage = parent.getBImage();
					if (!TextUtils.isEmpty(parentImage)) {
						ImageLoader.getInstance().displayImage(parentImage,
								bizImage);
					}
				}
			}
		}

		nameText.setText(businessList.get(currentIndex).getBName());

		// A null or empty description hides the line. The other branch sets VISIBLE again because
		// an earlier item may have hidden it.
		if (businessList.get(currentIndex).getBDes() == null
				|| "".equals(businessList.get(currentIndex).getBDes()))
			descText.setVisibility(View.GONE);
		else {
			descText.setVisibility(View.VISIBLE);
			descText.setText(businessList.get(currentIndex).getBDes());
		}

		introText.setText(TextFormatter.format(businessList.get(currentIndex)
				.getBIntroduce()));
	}

	/**
	 * 办理/退定时提示
	 */
	final void showConfirmDialog() {
		// currentBusiness is read without a null check, so it must be set before this dialog is
		// shown.
		String bName = currentBusiness.getBName();
		String tips = "";
		
		// The effect-time line, built from the format string, is added only when effectTime is
		// non-empty. Apart from that line, both messages hold the same header, name and reminder.
		if(effectTime != null && !"".equals(effectTime)) {

			tips = new StringBuilder(
					getResources().getString(R.string.delegate_tip_4g))
			.append("\n").append(bName).append("\n")
			.append(String.format(getResources().getString(R.string.delegate_tip_4g_effectTime), effectTime)).append("\n")
			.append(getResources().getString(R.string.delegate_tip_reminds)).toString();
		} else {
			tips = new StringBuilder(
					getResources().getString(R.string.delegate_tip_4g))
					.append("\n").append(bName).append("\n")
					.append(getResources().getString(R.string.delegate_tip_reminds)).toString();
		}
		DialogConfig dialogConfig = new DialogConfig(tips, getResources().getString(R.string.cancel), getResources().getString(R.string.ok), getResources().getString(R.string.delegate_title));

		dialogConfig.setNegativeListener(new DialogDismissListener(this));
		// Cancel only dismisses the dialog, while OK goes to DismissAndRetryListener.
		dialogConfig.setPositiveListener(new DismissAndRetryListener(this));
		progressDialog = DialogUtils.showTwoButtonDialog(this, dialogConfig);

	}

	public void showPrevious() {
		// From index 0 the decrement gives -1, which is clamped back to 0, so the first item is
		// simply shown again.
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		if (businessList != null && !businessList.isEmpty()) {
			currentBusiness = (BrandInfo) businessList.get(currentIndex);
		}
		refreshView();
	}

	public void showNext() {

		if (businessList != null) {
			// With three items at index 2, the increment gives 3, which equals the size and is set
			// back to 2.
			currentIndex++;
			if (currentIndex == businessList.size()) {
				currentIndex = businessList.size() - 1;
			}
			if (businessList != null && !businessList.isEmpty()) {
				currentBusiness = (BrandInfo) businessList.get(currentIndex);
			}
			refreshView();
		}

	}

	public void onActionClick() {
		// The label set in initViews is the only input. "变更" sends "3", "办理" sends "1" and "退定"
		// sends "2"; any other text sends nothing.
		String text = actionButton.getText().toString().trim();
		if (text.equals("变更")) {

			sendBusinessOperate("3");
		} else if (text.equals("办理")) {

			sendBusinessOperate("1");

		} else if (text.equals("退定")) {

			sendBusinessOperate("2");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_business_choosed);

		if (getIntent() != null) {
			// getExtras() is used without a null check, so the starting intent must carry extras.
			isChoosed = getIntent().getExtras().getBoolean(
					"isChoosed");
			currentIndex = getIntent().getExtras().getInt(
					"choosed_index", -1);
			is4GBis = getIntent().getExtras().getBoolean(
					"is4GBis", false);

			businessList = (List) getIntent().getExtras().getSerializable(
					"choosed_simple_one");
			// With the default index of -1, currentBusiness stays null here.
			if (businessList != null && !businessList.isEmpty()
					&& currentIndex != -1) {
				currentBusiness = (BrandInfo) businessList.get(currentIndex);
			}
			
			fatherBusiness = (BrandInfo)getIntent().getSerializableExtra("fatherBis");
		}

		LogUtil.d(TAG, "----------currentIndex=" + currentIndex);
		// initViews must run before initData, because refreshView writes into the views that
		// initViews looks up.
		initViews();
		initData();
	}

}
