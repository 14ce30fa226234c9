/*
 * Shows the details of one group business passed under the "bis" extra and offers a reserve
 * button. initViews binds the header views, reveals the button and its container, and attaches
 * GroupSingleIntroClickListener. loadBusiness then fills in the name, description, introduction
 * and image. openUrl opens a web view with login for a given address.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

/**
 * 集团业务预约其中一个图表中点击后进入
 * 
 * 
 */
public class GroupSinleActivity extends BaseActivity {


	private View infoView;
	private Button reserveButton;
	private TextView nameText;
	private TextView descText;
	private ImageView imageView;
	private TextView introText;
	com.sytelin.mobileclient.db.dao.BrandInfo business = null;
	

	private void initViews() {
		TitleWidget titleWidget = (TitleWidget) findViewById(R.id.intro_title_widget);
		titleWidget.setTitle("集团业务预约");
		titleWidget
				.setTitleButtonEvents(new GroupSingleTitleListener(this));

		infoView = findViewById(R.id.info_view);
		reserveButton = (Button) infoView.findViewById(R.id.detail_button);
		imageView = (ImageView) infoView
				.findViewById(R.id.business_list_item_icon);
		nameText = (TextView) infoView.findViewById(R.id.business_name);
		descText = (TextView) infoView.findViewById(R.id.business_desc);
		introText = (TextView) findViewById(R.id.business_intro);
	

		// The button's container is made visible as well, because the button would stay hidden if
		// its parent were not visible.
		reserveButton.setVisibility(View.VISIBLE);
		((View) reserveButton.getParent()).setVisibility(View.VISIBLE);

		reserveButton.setText("预约");

		// reserveClickListener is set by a field initializer, so it already exists when onCreate
		// calls initViews, even though it is declared further down.
		reserveButton.setOnClickListener(reserveClickListener);

	
	}

	void openUrl(String url) {
		WebViewLauncher.startWebViewWithLogin(this, url,
				true);
	}

	private void loadBusiness() {

		if (getIntent() != null) {
			business = (BrandInfo) getIntent()
					.getSerializableExtra("bis");
		}
		
		// Without the extra, the views keep their layout defaults, and an empty image address
		// leaves the icon unchanged.
		if (business!= null) {
			nameText.setText(business.getBName());
			descText.setText(business.getBDes());
			introText.setText(business.getBIntroduce());

			if (!TextUtils.isEmpty(business.getBImage())) {
				ImageLoader.getInstance().displayImage(business.getBImage(),
						imageView);
			}
		}
	}
	private View.OnClickListener reserveClickListener = new GroupSingleIntroClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_introduction);
		initViews();
		// Runs after initViews, because it writes into the views looked up there.
		loadBusiness();
	}

}
