/*
 * Runs a search screen with a keyword box and two list modes chosen by a radio group: local
 * history and server hot searches. submitSearch sends the trimmed, uppercased keyword as a
 * doSearch request, and SearchNodeResolver reports the response to handler.
 * handleSearchResultWithHistory fills the shared results list that the SearchAdapter shows and
 * stores the keyword in the local history table. Switching mode or clearing cancels running
 * requests before the list is reloaded. Tapping a result opens it through a custom view intent or
 * in the web view, depending on its type.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.localdb.HistoryDao;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.db.dao.localdb.SearchHistory;
import com.sytelin.mobileclient.model.SearchItem;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.adapter.SearchAdapter;
import com.sytelin.mobileclient.ui.resolver.HotSearchResolver;
import com.sytelin.mobileclient.ui.resolver.SearchNodeResolver;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener,TitleBarListener {

	private RadioGroup typeGroup;
	RadioButton localRadio;
	private RadioButton hotRadio;
	private Button clearHistoryButton;
	private ListView resultList;
	private TextView hintView;
	EditText searchInput;
	private RequestHandle searchRequest = null;
	private RequestHandle hotSearchRequest = null;
	SearchAdapter adapter;
	Dialog loadingDialog;
	Dialog clearHistoryDialog;
	/**
	 * Shared backing list of the adapter; each load clears and refills it in place, then notifies
	 * the adapter.
	 */
	List results = new ArrayList();

	UiLoadingLayout loadingLayout2;
	View clearSearchView;
	TextView cancelView;
	final Handler handler = new HomeSearchMessageHandler(this);

	// adapter中的项点击事件
	private final AdapterView.OnItemClickListener itemClickListener = new HomeSearchItemClickListener(
			this);

	/**
	 * Needs both a title and a URL; the page opens through WebViewLauncher with the login flag
	 * set, and any exception shows a toast instead.
	 */
	private void openWebPage(String title, String url) {
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
			return;
		}
		try {
			WebViewLauncher.startWebViewWithLogin(this, url, true);

		} catch (Exception e) {
			MainApplication.getInstance().showLongToast("链接地址的类型,不符合将要跳转的页面");
		}
	};

	/**
	 * Uses a custom intent action; if nothing handles it, startActivity throws and a toast is
	 * shown.
	 */
	private void openUrl(String url) {
		if (!TextUtils.isEmpty(url)) {

			try {
				Intent i = new Intent("android.intent.action.hnmcc.VIEW",
						Uri.parse(url));
				startActivity(i);
			} catch (Exception e) {
				MainApplication.getInstance().showLongToast("链接地址的类型,不符合将要跳转的页面");
			}
		}
	}

	private final TextWatcher textWatcher = new HomeSearchTextWatcher(this);

	/**
	 * The hint shows only for a non-empty word, formatted into the no_result string; an empty word
	 * hides it even when show is true.
	 */
	private void showResultHint(boolean show, String word) {
		hintView.setVisibility(show ? View.VISIBLE : View.GONE);
		if (!TextUtils.isEmpty(word)) {
			String format = getResources().getString(R.string.no_result);
			hintView.setText(String.format(format, word));
		} else {
			hintView.setVisibility(View.GONE);
		}
	}

	/**
	 * The adapter is created before the local radio is checked, because checking it fires
	 * onCheckedChanged, which refreshes the adapter and loads history.
	 */
	private void resetResults() {
		results.clear();
		adapter = new SearchAdapter(this, results);
		resultList.setAdapter(adapter);
		localRadio.setChecked(true);
	}

	/**
	 * Cancels both running requests, then reloads the list for the checked mode: hot searches from
	 * the server, or local history with the clear button shown.
	 */
	void resetSearch(boolean needClearText) {

		clearInput(needClearText);
		showResultHint(false, "");

		if (hotSearchRequest != null && !hotSearchRequest.isCancelled()) {
			hotSearchRequest.cancel(true);
		}  

		if (searchRequest != null && !searchRequest.isCancelled()) {
			searchRequest.cancel(true);
		} 
 
		if (hotRadio.isChecked()) {
 			this.loadHotSearch(false);
		} else {
			postRefreshAdapter();
			setSearchButtonVisible(true);
		} 

	}

	/**
	 * Also shows the mode group again, which submitSearch hides.
	 */
	private void clearInput(boolean needClearText) {
		setResultVisible(true);
		if (needClearText) {
			searchInput.setText("");
		}
		results.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 设置清空button是否可见
	 * 
	 * @param needVisible
	 *            可见标志
	 */
	private void setSearchButtonVisible(boolean needVisible) {
		clearHistoryButton.setVisibility(needVisible?View.VISIBLE:View.GONE);
	}

	/**
	 * 通知列表刷新显示
	 */
	final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Saves the keyword only when it is non-empty and the result is a List. The size check uses
	 * the list read before any delete, so only one branch runs. With more than five rows the first
	 * row is deleted, and the keyword is added if absent. Six rows plus a new keyword stays six;
	 * five grows to six.
	 */
	void handleSearchResultWithHistory(Object resultObj) {
		handleSearchResult(resultObj);
		String keyWord = searchInput.getText().toString().toUpperCase();;
		if (!TextUtils.isEmpty(keyWord) && resultObj instanceof List) {
 			List searchList = (List) resultObj;
			
			List<SearchHistory> tList = LocalDbManager.getInstance().getHistoryDao()
					.queryBuilder().list();
			
			if (tList.size() > 5) {// 若记录大于限制值,删除最早记录
				SearchHistory history = tList.get(0);
				LocalDbManager.getInstance().getHistoryDao().delete(history);
				
				boolean isInHistory = isInHistory(keyWord);
 				if(!isInHistory){
 					SearchHistory data = new SearchHistory();
 					data.setKeyword(keyWord);
 					LocalDbManager.getInstance().getHistoryDao().insertOrReplace(data);
				}
			}
			if (tList.size() <= 5) {
				boolean isInHistory = isInHistory(keyWord);
 				if(!isInHistory){
 					SearchHistory data = new SearchHistory();
 					data.setKeyword(keyWord);
 					LocalDbManager.getInstance().getHistoryDao().insertOrReplace(data);
				}
			}
		}
	}

	/**
	 * Exact match on the stored keyword, which this class always saves uppercased.
	 */
	private boolean isInHistory(String keyWord) {
		boolean isIn = false;
		List<SearchHistory> list;
		WhereCondition keywordCondition = HistoryDao.Properties.Keyword.eq(keyWord);
		QueryBuilder builder = LocalDbManager.getInstance().getHistoryDao()
				.queryBuilder()
				.where(keywordCondition);
		if(builder != null){
			list = builder.list();
		    if (builder != null && list.size() > 0 && list.get(0) != null) {
		    	isIn = true;
		    }
		}
		return isIn;
	}

	/**
	 * 处理搜索结果
	 * 
	 * @param resultObj
	 *            服务器响应结果
	 */
	void handleSearchResult(Object resultObj) {
			// Any non-List result, null included, empties the list and shows the no-result hint
			// with the uppercased input.
			if (resultObj instanceof List) { // not empty result
				showResultHint(false, "");
				List searchList = (List) resultObj;
				results.clear();
				results.addAll(searchList);
				refreshAdapter();
			} else {// need show the hint to search again
				results.clear();
				refreshAdapter();
				showResultHint(true, searchInput.getText().toString()
						.toUpperCase());
			}
	}

	/**
	 * 处理热门搜索结果
	 * 
	 * @param resultObj
	 *            服务器响应结果
	 */
	private void handleHotSearchResult(Object resultObj) {
		// Hot results hide the clear-history button, then go through the same list handling.
		setSearchButtonVisible(false);
		handleSearchResult(resultObj);
	}

	/**
	 * The keyword is trimmed and uppercased, and an empty one only shows a toast; the mode group
	 * stays hidden while the search runs.
	 */
	final void submitSearch() {
		String keyword = searchInput.getText().toString().trim().toUpperCase();
		if (TextUtils.isEmpty(keyword)) {
 			MainApplication.getInstance().showLongToast("搜索关键字不能为空！");
			return;
		}
		results.clear();
		refreshAdapter();
		setSearchButtonVisible(false);
		setResultVisible(false);
		startSearch(keyword);
	}

	private void startSearch(String keyword) {
		loadingLayout2.setLoadingState(LoadingState.LOADING);
		String transNameString = "doSearch";
		// 转义关键字中的JSON特殊字符
		String safeKeyword = keyword.replace("\\", "\\\\").replace("\"", "\\\"");
		String jsonParam = "jsonParam=[{\"dynamicURI\":\"/search\"," + "\"dynamicParameter\":{" + "\"method\":\""
				+ transNameString + "\"" + "," + "\"keyword\":\""
				+ safeKeyword + "\"" + "}," + "\"dynamicDataNodeName\":\"search_node\"}]";
		// The handle is kept so that resetSearch and mode changes can cancel this request.
		searchRequest = HttpJsonResolver.requestJson(HomeSearchActivity.this,
				jsonParam, new SearchNodeResolver(handler));
	}

	private void loadHotSearch(boolean isManual) {
		String jsonParamNoHead = "jsonParam=[{\"dynamicURI\":\"/search\",\"dynamicParameter\":{\"method\":\"queryHOTSearch\" }"
				+",\"dynamicDataNodeName\":\"hot_search_node\"}]";
		// Passes 15 * 60 * 1000 = 900000 ms and the manual flag to requestJson along with the
		// hot-search resolver.
		hotSearchRequest = HttpJsonResolver.requestJson(this, jsonParamNoHead,
				15 * 60 * 1000L, isManual, new HotSearchResolver(handler));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_image_btn:
			finish();
			break;
		case R.id.clear_search_view:
 			resetSearch(true);
			break;
		case R.id.clear_history_button:
 			showClearHistoryDialog();
			break;

		}
	}

	/**
	 * Confirming runs HomeSearchClearClickListener and cancelling runs
	 * HomeSearchDismissClickListener; the dialog is kept in clearHistoryDialog.
	 */
	private void showClearHistoryDialog() {
		final DialogConfig dialogConfig = new DialogConfig(
				"确定要清空历史搜索吗？", "取消", "确定", "清空历史记录");
		dialogConfig.setPositiveListener(new HomeSearchClearClickListener(this));
		dialogConfig.setNegativeListener(new HomeSearchDismissClickListener(this));
		clearHistoryDialog = DialogUtils.showTwoButtonDialog(this, dialogConfig);
	}

	/**
	 * Clears the list and the whole history table under the results lock, hides the clear button
	 * and sends message 10222 to handler.
	 */
	final void clearHistory() {
		synchronized (results) {
			results.clear();
			LocalDbManager.getInstance().getHistoryDao().deleteAll();
		}
		setSearchButtonVisible(false);
		handler.sendEmptyMessage(10222);
 	}

	/**
	 * The mode group's visibility doubles as the marker for whether the result area is showing.
	 */
	final boolean isResultVisible() {
		return (typeGroup.getVisibility() == View.VISIBLE);
	}

	void setResultVisible(boolean needVisible) {
		typeGroup.setVisibility(needVisible ? View.VISIBLE:View.GONE);
 	}

	/**
	 * Returns on an empty list. Type "0" opens through openUrl, "1" in the web view, and other
	 * types do nothing; an empty URL only shows a toast.
	 */
	void openResultItem(int position) {
		
		if (results == null || results.size() == 0) {
			return;
		}
		
		Object item = results.get(position);
		if (item instanceof SearchItem) {
			SearchItem searchItem = (SearchItem) item;
			String url = searchItem.getUrl();
			if (TextUtils.isEmpty(url)) {
				MainApplication.getInstance().showLongToast("链接地址为空！");
				return;
			}
			if (searchItem.getType().equals("0")) {
				openUrl(url);
			} else if (searchItem.getType().equals("1")) {
				openWebPage(searchItem.getTitle(), url);
			}
		}
	}

	private void postRefreshAdapter()
	{ 
		// History loading is posted to the handler's queue rather than run inline.
		Runnable loadHistory = new HomeSearchHistoryLoader(HomeSearchActivity.this);
		handler.post(loadHistory);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class runs its
		// creation.
		this.setRequireLogin(true);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.layout_search_content);
		this.bindViews();
		
		resetResults();
	}

	/**
	 * Listeners are attached here, before resetResults checks the local radio.
	 */
	private void bindViews() {
		typeGroup = (RadioGroup) this.findViewById(R.id.search_type_group);
		localRadio = (RadioButton) this.findViewById(R.id.local_radio);
		hotRadio = (RadioButton) this.findViewById(R.id.hot_radio);
		resultList = (ListView) this.findViewById(R.id.search_list_view);
		clearHistoryButton = (Button) this
				.findViewById(R.id.clear_history_button);
		clearHistoryButton.setOnClickListener(this);
		
		
		loadingLayout2 = (UiLoadingLayout)this.findViewById(R.id.loading_page2);
		searchInput = (EditText) this.findViewById(R.id.search_input);
		searchInput.addTextChangedListener(textWatcher);
		hintView = (TextView) this.findViewById(R.id.search_text_view);
		resultList.setOnItemClickListener(itemClickListener);
		clearHistoryButton.setOnClickListener(this);
		typeGroup.setOnCheckedChangeListener(this);
		clearSearchView = this.findViewById(R.id.clear_search_view);
		this.findViewById(R.id.clear_search_view).setOnClickListener(this);
		cancelView = (TextView) this.findViewById(R.id.cancel_button);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.findViewById(R.id.title_back_image_btn).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Local mode cancels both requests, empties the list, shows a loading dialog and posts the
		// history loader.
		if (group == typeGroup) {
			if (checkedId == localRadio.getId()) {
				 
				// local search
				if(hotSearchRequest != null && !hotSearchRequest.isCancelled())
				{
					hotSearchRequest.cancel(true);
				}

				if(searchRequest != null && !searchRequest.isCancelled())
				{
					searchRequest.cancel(true);
				} 
				
				results.clear();
				refreshAdapter();
				loadingDialog = DialogUtils.showDefaultDialog(HomeSearchActivity.this);
   				this.postRefreshAdapter();
				
			} else if (checkedId == hotRadio.getId()) {

				// Hot mode cancels only the keyword search; loadHotSearch then stores a new hot
				// request handle.
				if(searchRequest != null && !searchRequest.isCancelled())
				{
					searchRequest.cancel(true);
				}
				
				// hot search
				results.clear();
				refreshAdapter();
				setSearchButtonVisible(false);
 				loadingDialog = DialogUtils.showDefaultDialog(HomeSearchActivity.this);
  				loadHotSearch(false);

			}
		}

	}

	/**
	 * Title bar events simply close the screen.
	 */
	@Override
	public void doTitleBtnEvent(View v) {
		this.finish();
	};



}
