/*
 * Hosts the bottom-menu tab shell. setContentView builds a MenuPanel from the cached main-menu
 * list, shows the tab stored in MainApplication.currentTabId, then applies any launch path from
 * the intent. Each tab is a fragment tagged with its menu id: createFragment builds it once, and
 * showTab afterwards only shows or hides it. A launch path, from intent extras or a matching URI
 * scheme, waits in pathSegments and pendingChildId until prepareFragmentArgs copies it into the
 * next fragment shown and clears it. Tabs that need login start LoginActivity and wait in
 * pendingTab until onActivityResult reopens them and tells every fragment the login state.
 */
package com.sytelin.mobileclient.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sytelin.mobileclient.LoadingActivity;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.crashreport.ActivityStack;
import com.sytelin.mobileclient.db.dao.MainMenu;
import com.sytelin.mobileclient.db.dao2.CacheUpdater;
import com.sytelin.mobileclient.listener.ActivityResultListener;
import com.sytelin.mobileclient.login.MailSessionManager;
import com.sytelin.mobileclient.model.WelcomeBean;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.desktop.SurfDeskTopService;
import com.sytelin.mobileclient.ui.fragments.BaseFragment;
import com.sytelin.mobileclient.ui.fragments.FragmentMain;
import com.sytelin.mobileclient.ui.fragments.H5BaseFragment;
import com.sytelin.mobileclient.ui.fragments.MyMobileFragment;
import com.sytelin.mobileclient.ui.fragments.ScoreFragment;
import com.sytelin.mobileclient.ui.fragments.ServiceFragment;
import com.sytelin.mobileclient.ui.resolver.VersionParser;
import com.sytelin.mobileclient.ui.widget.menu.MenuItem;
import com.sytelin.mobileclient.ui.widget.menu.MenuPanel;
import com.sytelin.mobileclient.ui.widget.menu.OnMenuItemClickListener;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeBaseActivity extends FragmentActivity implements OnMenuItemClickListener {
	private static final String TAG = HomeBaseActivity.class.getName();
	
	protected MenuPanel menuController;
	/**
	 * Tab waiting for login; set only when showTab starts LoginActivity and cleared on the next
	 * onActivityResult.
	 */
	private MainMenu pendingTab;
	/**
	 * Menu id taken from a launch intent or URI authority; empty means no target, and
	 * prepareFragmentArgs resets it after use.
	 */
	private String pendingChildId = "" ;
	
	@SuppressLint("HandlerLeak")
	protected Handler handler = new HomeMessageHandler(this);

	/**
	 * Starts at construction time, so a hidden main tab re-shown within two minutes of creation
	 * does not reload its data.
	 */
	private long lastMainRefreshTime = System.currentTimeMillis();
	
	/**
	 * Gives the fragment its own copy of pathSegments under "Schme_Path", reusing an existing
	 * Bundle when there is one. It then clears pathSegments and pendingChildId, so a launch path
	 * reaches only one fragment.
	 */
	protected void prepareFragmentArgs(Fragment fragment, MainMenu tab) {
		final Bundle args;
		if (fragment.getArguments() == null) {
			args = new Bundle();
			args.clear();
			args.putStringArrayList("Schme_Path", (ArrayList<String>) pathSegments.clone());
			fragment.setArguments(args);
		} else {
			args = fragment.getArguments();
			args.clear();
			args.putStringArrayList("Schme_Path", (ArrayList<String>) pathSegments.clone());
		}

		// For H5 tabs the menu code carries the page after "&##&". For example,
		// "TAB_MARKET&##&page" yields URL "page", and a code without the separator yields an empty
		// URL.
		if (fragment instanceof H5BaseFragment) {
			String url = "";
			// 编码中分隔符之后的部分为H5页面地址
			if(tab.getMenuActivity().contains("&##&"))
			{
				final String packageCode = tab.getMenuActivity();
				url = packageCode.substring(packageCode.indexOf("&##&") + "&##&".length());
			}
			args.putString("URL", url);
			args.putBoolean("isNeedLogin", tab.isNeedLogin());
		}
		
		pathSegments.clear();
		pendingChildId = "";   
	}
	
	/**
	 * A "Schme_ListPath" extra, even an empty list, takes priority, and the intent is then not
	 * checked for a URI scheme.
	 */
	protected void handleLaunchIntent(Intent intent) {
		if(intent == null){
			return;
		}
		
		ArrayList<String> paths = intent.getStringArrayListExtra("Schme_ListPath");
		if(paths != null)
		{
			// An empty list leaves the previously stored path untouched.
			if(paths.size() > 0)
			{
				pathSegments.clear();
				pathSegments.addAll(paths);
			}
			pendingChildId = intent.getStringExtra("Schme_child_id");

			if(!TextUtils.isEmpty(pendingChildId))
			{
				// A non-numeric id makes parseInt throw, and the exception is swallowed, so no tab
				// switch happens; an unknown numeric id likewise does nothing.
				try {
					MainMenu tab = findTabById(Integer.parseInt(pendingChildId));
					if(tab != null) 
					{
						showTab(tab);
					}
				} catch (Exception e) {
				}
			}
		}else{
				handleSchemeIntent(intent);
		}
	
	}
	
	/**
	 * Handles only intents that have an action and a scheme equal to the scheme_hnbank string. The
	 * URI path segments become the launch path, and the authority is read as the numeric tab id.
	 */
	private void handleSchemeIntent(Intent intent){
		if(intent == null || intent.getAction() == null || intent.getScheme() == null){
			return;
		}
		
		String schemeStr = getResources().getString(R.string.scheme_hnbank);
		
		if(intent.getScheme().equals(schemeStr)){    
			final Uri uri = intent.getData();
			// This local list shadows the field, which is reached as this.pathSegments.
			List<String> pathSegments = uri.getPathSegments();   
			if(pathSegments != null && pathSegments.size() > 0)
			{
				this.pathSegments.clear();
				this.pathSegments.addAll(pathSegments);
			}
		 pendingChildId = uri.getAuthority();
			if(!TextUtils.isEmpty(pendingChildId))
			{
				try {
					MainMenu tab = findTabById(Integer.parseInt(pendingChildId));
					if(tab != null) 
					{
						showTab(tab);
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Matches either the exact menu code or a code that starts with the given one, so "TAB_MARKET"
	 * also finds "TAB_MARKET&##&page". The first match in menu order wins, and null means no
	 * match.
	 */
	public MainMenu findTabByName(String packageCode) {
		final List<MenuItem> items = menuController.getItems();
		if(items != null && items.size() > 0)
		{
			for(MenuItem item : items)
			{
				if(!TextUtils.isEmpty(item.getMainMenu().getMenuActivity())){ 
				if(packageCode.equals(item.getMainMenu().getMenuActivity()) || item.getMainMenu().getMenuActivity().startsWith(packageCode))
				{
					return item.getMainMenu();
				}}
			}
		}
		return null;
	}
	
	/**
	 * Runs HomeBaseRunnable on a new plain thread, off the UI thread.
	 */
	public void reloadMenuAsync() {
		new Thread(new HomeBaseRunnable(HomeBaseActivity.this)).start();
	}

	@Override
	public void onMenuItemClick(int tabId) {
		final MainMenu tab = findTabById(tabId);
		// Tab id 4 also sends a tracking event before the tab is shown.
		if(tabId == 4){
			//埋点事件现场
			HashMap<String, String> params = new HashMap<String, String>();
		    params.put(CalneNixHelper.siNameParam, "JiFen-QN");
		    params.put(CalneNixHelper.siXParam, "99");
		    CalneNixHelper.trackEvent(this, "/HomeBaseActivity", "首页点击积分成功", params);
		}
		showTab(tab);
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//根据屏幕宽高，页面初始化时设置为横屏或者竖屏
		WindowManager wm = getWindowManager(); 
        int width = wm.getDefaultDisplay().getWidth(); 
        int height = wm.getDefaultDisplay().getHeight(); 
        if(width>height){
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
	
 		// Registered with ActivityStack, so showTab can finish it together with all others when
 		// the menu lacks a main tab.
 		ActivityStack.getInstance().addActivity(this);
		
		// A "welcome_jumps" bean opens its URL in the web view; the extra is removed so that a
		// later read of the same intent does not open it again.
		if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("welcome_jumps")){
			WelcomeBean bean = getIntent().getExtras().getParcelable("welcome_jumps");
			if(bean!=null){
				getIntent().removeExtra("welcome_jumps");
				WebViewLauncher.startWebViewWithLogin(this, bean.getUrl(), false);
			}
		}
	}
	
	/**
	 * Empty by default so subclasses may override it.
	 */
	public void onHandlerMessage(Message msg){}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Checks the activity's current intent, not the new one; handleLaunchIntent itself returns
		// on a null argument.
		if(HomeBaseActivity.this.getIntent() != null)
		{
			handleLaunchIntent(intent);
		}
	}
	
	private ArrayList<String> pathSegments = new ArrayList<String>();
	
	/**
	 * Chooses the fragment class from the menu code before "&##&"; any code other than the four
	 * listed gets MyMobileFragment.
	 */
	private BaseFragment createFragment(final MainMenu tab) {
		String packageCode = tab.getMenuActivity().split("&##&")[0];
		if("TAB_MAIN".equals(packageCode)) {
			return new FragmentMain();
		} else if("TAB_SERVICE".equals(packageCode)) {
			return new ServiceFragment();
		} else if("TAB_MARKET".equals(packageCode)) {
			return new H5BaseFragment();
		} else if("TAB_SCORE".equals(packageCode)) {
			return new ScoreFragment();
		} else {
			return new MyMobileFragment();
		}
	}
	
	public void showTab(final MainMenu tab2Show) {
		final MainMenu realTab;
		// A null tab falls back to the main tab. If even that is missing, every activity is
		// finished and LoadingActivity starts over.
		if(tab2Show == null) {
			realTab = findTabByName("TAB_MAIN");
		} else {
			realTab =tab2Show;
			
		}
		
		if(realTab == null)
		{
			ActivityStack.getInstance().finishAllActivities();
			finish();
			Intent loadingIntent = new Intent(HomeBaseActivity.this, LoadingActivity.class);
			startActivity(loadingIntent);
			return;
		}
		
		// The tab is remembered and LoginActivity is started with request code 8192;
		// onActivityResult later shows the tab only if login succeeded.
		if(realTab.isNeedLogin() && !MainApplication.getInstance().isLoggedIn())
		{	
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginIntent, 8192);
			pendingTab = realTab;
			return;
		} else {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.executePendingTransactions(); // a tab added by a pending commit is found by its tag
			// Fragments are tagged with the tab id, so each tab is created once and reused
			// afterwards.
			final BaseFragment  fragment = (BaseFragment) fragmentManager.findFragmentByTag(String.valueOf(realTab.getId()));
			
			final FragmentTransaction transaction = fragmentManager.beginTransaction();
			if(fragment == null) {
				final BaseFragment newFragment = this.createFragment(realTab);
				prepareFragmentArgs(newFragment,realTab);
				transaction.add(R.id.fragment_container, newFragment, String.valueOf(realTab.getId()));
			} else {
				prepareFragmentArgs(fragment,realTab);
				transaction.show(fragment);
				// The main tab reloads with loadHomeData(false) only when it was hidden and more
				// than MAIN_REFRESH_INTERVAL has passed since the last reload. For example,
				// re-shown 150000 ms later it reloads; re-shown 90000 ms later it does not.
				if(fragment instanceof FragmentMain)
				{
					if(!fragment.isVisible())
					{   
						long currentTimeMillis = System.currentTimeMillis();
						if((currentTimeMillis - lastMainRefreshTime) > MAIN_REFRESH_INTERVAL) 
						{
							((FragmentMain)fragment).loadHomeData(false);
							
							lastMainRefreshTime = currentTimeMillis;
						}
					}
				}
				else {
					
					// Other reused tabs receive the path that prepareFragmentArgs just copied, or
					// null if the fragment has no arguments.
					final Bundle arguments = fragment.getArguments();
					final ArrayList<String> path = arguments == null ? null : arguments.getStringArrayList("Schme_Path");
					fragment.onDataLoaded(path);
				}
			}
			
			// Every other tagged fragment is hidden in the same transaction, so only the chosen
			// tab stays visible after commit.
			final List<Fragment> fragments = fragmentManager.getFragments();
			if(fragments != null)
			{
				for(Fragment frag : fragments)
				{
					if(frag != null)
					{
						String tag = frag.getTag();
						if(tag != null && !tag.equals(String.valueOf(realTab.getId())))
						{
							transaction.hide(frag);
						}
					}
				}
			}
			
			// The shared current tab id lets initMenu reopen the same tab after the menu is
			// rebuilt.
			MainApplication.currentTabId = realTab.getId();
			menuController.selectItem(realTab.getId());
			
			transaction.commit();
	 
		}
	}
	
	/**
	 * 60 * 2 * 1000 = 120000 ms, two minutes.
	 */
	private static final long MAIN_REFRESH_INTERVAL = 60 * 2 * 1000;
	
	/**
	 * Returns -1 when no menu code matches.
	 */
	protected int findTabIdByName(String packageCode)
	{
		MainMenu tab = findTabByName(packageCode);
		return tab == null ? -1 : tab.getId();
	}
	
	/**
	 * Linear scan by menu id; returns null when the menu is empty or the id is absent.
	 */
	protected MainMenu findTabById(final int tabId) {
		List<MenuItem> items = menuController.getItems();
		if(items != null && items.size() > 0) {
			for(MenuItem item : items) {
				if(tabId == item.getMainMenu().getId()) {
					return item.getMainMenu();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Rebuilds the menu from the cached list, resolving each icon name to a drawable id in the app
	 * package, then reopens the current tab. An unknown currentTabId gives null, which showTab
	 * turns into the main tab.
	 */
	protected void initMenu() {
		menuController.clearItems();
		
		final List<MainMenu> menus = CacheUpdater.getInstance().getMainMenus();
		for(int i = 0; i < menus.size(); ++ i) {
			final MainMenu menu = menus.get(i);
			final int iconRes = getResources().getIdentifier(menu.getMenuIcon(), "drawable", MainApplication.getInstance().getPackageName());
			MenuItem item = new MenuItem(this, menu.getId()).setIcon(iconRes).setLable(menu.getMenuName()).setMainMenu(menu);
			menuController.addItem(item);	
		}
		
		menuController.refresh();
		
		showTab(findTabById(MainApplication.currentTabId));
	}
	
	public void showMainTab() {
		final MainMenu tab = findTabByName("TAB_MAIN");
		if(tab != null)
		{
			showTab(tab);
		}
	}
	
    /**
     * Clears the login requirement on the shared MainMenu object before showing it, so this and
     * later selections of the tab skip login.
     */
    public void showMarketTab() {
        final MainMenu tab = findTabByName("TAB_MARKET");
        if(tab != null)
        {
            tab.setNeedLogin(false);
            showTab(tab);
        }
    }
    
	public void showScoreTab() {
		final MainMenu tab = findTabByName("TAB_SCORE");
		if(tab != null)
		{
			showTab(tab);
		}
	}

	/**
	 * Every fragment the manager holds must implement ActivityResultListener, since each one is
	 * cast before it is given the current user.
	 */
	protected void notifyFragmentsLoggedIn() {
		final List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if(fragments != null)
		{
			for(Fragment frag : fragments) 
			{
				((ActivityResultListener)frag).onActivityResult(MainApplication.getInstance().currentUser,0,0,null);
			}
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Stops the desktop overlay and flow-warning services, then passes a null user to each
	 * fragment; each must also implement ActivityResultListener.
	 */
	protected void notifyFragmentsLoggedOut() {
		
		SurfDeskTopService.stopOverlay(this);
		FlowWarnService.stopWarnService(this);
		
		final List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if(fragments != null)
		{
			for(Fragment frag : fragments)
			{
				((ActivityResultListener)frag).onActivityResult(null,0,0,null);
			}
		}
		else
		{
			return;
		}
	}
	
/**
 * A pending tab takes priority: it is shown only after a successful login, and it is cleared
 * either way.
 */
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
				
		if(pendingTab != null)
		{
			if(MainApplication.getInstance().isLoggedIn())
			{
				showTab(pendingTab);		
				notifyFragmentsLoggedIn();
			}	
			pendingTab = null;
		}
		else {
			// Otherwise, result code 8195 opens the score tab. Request code 8196 or 0 with a
			// non-OK result refreshes the fragments for the current login state.
			if(8195 == resultCode) {
				showScoreTab();
			} else {
				if((8196 == requestCode || requestCode == 0) && resultCode != Activity.RESULT_OK) {
					if(MainApplication.getInstance().isLoggedIn())
					{
						notifyFragmentsLoggedIn();
					}
					else
					{
						notifyFragmentsLoggedOut();
					}
				} else if(8192 == requestCode || resultCode == 8193) {
					if(MainApplication.getInstance().isLoggedIn())
					{
						if(8198 == requestCode)
						{
							MailSessionManager msm = new MailSessionManager(this, null);
							msm.startMailSession(false,true);
						}
						else
						{
							showMainTab();
						}
						
						notifyFragmentsLoggedIn();
					}
					else
					{
						notifyFragmentsLoggedOut();
					}
				}
			}
		}
	}

	/**
	 * The layout must contain R.id.menu_layout. The menu is built here, so findTab* and showTab
	 * depend on this having run first.
	 */
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
				
		final LinearLayout menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		menuController = new MenuPanel(menuLayout, this);
		
		initMenu();
		
		// The launch intent is applied after initMenu, so its tab lookup sees the filled menu and
		// overrides the default tab.
		handleLaunchIntent(getIntent());
		
		// 查询号码列表
		String jsonParam = "jsonParam=[{\"dynamicURI\":\"/home\"," + "\"dynamicParameter\":{" + "\"method\":\"queryNumList\"" + ","
		+ "}," + "\"dynamicDataNodeName\":\"queryNumList_node\"}]";
		// The number-list request reports its result to handler through VersionParser.
		HttpJsonResolver.requestJson(HomeBaseActivity.this, jsonParam,new VersionParser(handler));
	}
}
