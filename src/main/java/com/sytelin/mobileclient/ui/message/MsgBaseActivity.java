/*
 * Shared base for the message screens. onCreate inflates the common list layout, finds the list
 * view and asks the subclass for its adapter through createAdapter, then binds it to the list. It
 * also handles showing and hiding the inherited progressDialog, which subclasses drive from their
 * handlers, and dismisses any visible dialog on destroy. The TaskCallback methods are empty
 * defaults, so subclasses override only the callbacks they need.
 */
package com.sytelin.mobileclient.ui.message;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.download.TaskCallback;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.utils.DialogUtils;

/**
 * 消息中心 base Activity,做一些共同的事情
 *
 */
public abstract class MsgBaseActivity extends BaseActivity implements
		TaskCallback {
	protected BaseAdapter adapter;
	protected ListView listView;

	private void initListView() {
		listView = (ListView) findViewById(R.id.list);
	}

	protected abstract BaseAdapter createAdapter();

	/**
	 * Any dialog still showing is dismissed first, so only one loading dialog is referenced at a
	 * time.
	 */
	protected void showLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = DialogUtils.showDefaultDialog(MsgBaseActivity.this);
	}

	protected void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			DialogUtils.dismissDialog(progressDialog);
			progressDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_hbase_layout);
		initListView();
		// createAdapter is invoked twice, once for the check and once for the value, so an
		// implementation that builds a new adapter on each call ends up with the second one bound.
		if (createAdapter() == null) {
			throw new IllegalStateException("the adapter must be not null!");
		}
		adapter = createAdapter();
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

    @Override
    public void onPreExecute(){

    }

    @Override
    public void onSuccess(Object obj){

    }

    @Override
    public void onError(Object obj, Throwable t){

    }
}
