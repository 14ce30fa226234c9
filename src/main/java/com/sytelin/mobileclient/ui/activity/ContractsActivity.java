/*
 * Lets the user pick a contact and returns the chosen name and phone number to the caller.
 * onCreate sets up the list, the adapter, the search-box watcher and the loading layout, then
 * starts ContractsLoadTask to fill them. A tap on a contact with several numbers opens a list
 * dialog. A contact with exactly one number ends the activity with result code 8197, carrying the
 * number and name as extras.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.activity.contract.ContractBaseActivity;
import com.sytelin.mobileclient.ui.activity.contract.model.ContactInfo;
import com.sytelin.mobileclient.ui.activity.web.WebViewAcitivty;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;

import java.util.List;

public class ContractsActivity extends ContractBaseActivity implements AdapterView.OnItemClickListener {

	private TitleWidget titleWidget;
	private ListView listView;
	ContractListAdapter listAdapter;
	/** 搜索输入框 */
	EditText searchInput;
	/**搜索过滤器 */	
	ContractFilter searchFilter;
	/**过滤后的显示用通讯录*/
	List filteredContacts = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contracts_list);

		listView = (ListView) findViewById(R.id.contracts_listview);
		titleWidget = (TitleWidget) findViewById(R.id.title_bar);
		titleWidget.setTitleButtonEvents(new ContractsTitleListener(this));
		loadingLayout = (UiLoadingLayout) findViewById(R.id.contracts_loadlayout);
		searchInput = (EditText) findViewById(R.id.contracts_searchinput);
		listAdapter = new ContractListAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		searchInput.addTextChangedListener(new ContractSearchWatcher(this));
		loadingLayout.setOnClickListener(null, new ContractsClickListener(this), null);
		// The load task starts only after the list, adapter and search watcher are wired, so its
		// results have somewhere to go.
		new ContractsLoadTask(this).execute();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null contact at the tapped position is ignored.
		final ContactInfo contractInfo = listAdapter.getContract(position);
		if (contractInfo != null) {
			// With several numbers, the choice is handed to a list dialog whose adapter and item
			// listener both receive the contact.
			if (contractInfo.getPhones().size() > 1) {
				DialogConfig config = new DialogConfig();
				ContractNameAdapter adapter = new ContractNameAdapter(this, contractInfo);
				ContractItemClickListener itemDialogListener = new ContractItemClickListener(this, contractInfo);
				DialogUtils.showListDialog(this, config, adapter, itemDialogListener);
				
			} else if (contractInfo.getPhones().size() == 1) {
				Intent intent = new Intent();
				intent.setClass(this, WebViewAcitivty.class);
				// The first and only phone entry is cast to String before it is put in the result
				// intent.
				intent.putExtra("phone", (String) contractInfo.getPhones().get(0));
				intent.putExtra("name", contractInfo.getName());
				// The intent serves as result data for the caller; its target class is not started
				// here.
				setResult(8197, intent);
				finish();
			}
		}
	}
}
