/*
 * Shows the business screen, with two tabs over a flat list of hot businesses loaded from the
 * network and an expandable list of grouped businesses read from BisManager. onCreate binds the
 * views and starts the hot-business request, then creates the adapters and fills the groups. Last,
 * it applies a "scheme_path" extra that can pick a tab and open one business. Hot results return
 * through DoBusinessResponseHandler into onHotBusinessLoaded, and clicks on tabs, items, groups
 * and children go to listener classes built with this activity.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao.ItemInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.ServiceExpandListAdapter;
import com.sytelin.mobileclient.ui.adapter.ServiceListAdapter;
import com.sytelin.mobileclient.ui.resolver.HotServiceResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通页面
 * 
 */
public class DoBusinessActivity extends BaseActivity {


    private TitleWidget titleWidget;

    private LinearLayout contentLayout;

    private RadioGroup tabGroup;

    private RadioButton t1Button;


    private RadioButton t0Button;

    ListView listView;
    ExpandableListView expandableList;

    ServiceExpandListAdapter expandableAdapter;
    ServiceListAdapter serviceAdapter = null;
    /**
     * Backs serviceAdapter. It is created empty in initAdapters and refilled by
     * onHotBusinessLoaded.
     */
    private List serviceList = null;

    /**
     * Holds one name per low-range business type, in the order BisManager returns them. The
     * expandable adapter is built from these names.
     */
    private List groupNames = null;

    /**
     * Holds the group contents for the expandable adapter, appended by refreshGroups.
     */
    private List groupItems = null;

  

    private Handler handler = new DoBusinessResponseHandler(this);

    /**
     * Set only by openBusiness, and only when the opened business has bid 122.
     */
    private BrandInfo selectedBusiness = null;

    // ///////////////////////////////////////////////////////////
    // / helpers

    private void checkTab(String t) {
        // Only "T1" and "T0" select a tab; any other value leaves the current tab checked.
        if (t.equals("T1")) {
            t1Button.setChecked(true);

        } else if (t.equals("T0")) {
            t0Button.setChecked(true);

        }

    }

    /**
     * Acts only on values containing "B". The id is what follows the "B", so "B7" gives 7 and
     * "B12" gives 12. A non-numeric id, or an id with no business, opens nothing.
     */
    private void openBusiness(String b) {
        if (b.contains("B")) {
            String s = b.substring(b.indexOf("B") + 1, b.length());
            BrandInfo bis;
            try {
                bis = BisManager.getInstance().findBisById(
                        Integer.valueOf(s.trim()));
            } catch (NumberFormatException e) {
                return;
            }
            if (bis == null) {
                return;
            }
            BusinessNavigator.getInstance(this).openBusiness(bis, -1);
            // Every business that is found gets opened, and one with bid 122 is also remembered.
            if (bis.getBid() == 122) {
                selectedBusiness = bis;
            }
        }
    }

    private void handleSchemePath() {
        if (getIntent() != null) {
            List<String> path = getIntent().getStringArrayListExtra(
                    "scheme_path");
            if (path != null) {
                // Only the first two entries are used. For ["T0", "B7"], the T0 tab is checked and
                // business 7 is opened. A one-entry path only selects a tab, and later entries are
                // ignored.
                for (int i = 0; i < path.size(); i++) {
                    if (i == 0) {
                        checkTab(path.get(i));
                    }
                    if (i == 1) {
                        openBusiness(path.get(i));
                    }
                }
            }
        }
    }

    private void initViews() {

        titleWidget = (TitleWidget) findViewById(R.id.title_widget);
        // 设置侧边栏按钮
        titleWidget.setMenuBtnDrawable(R.drawable.title_button_menu_bg);
        titleWidget.setTitle("办业务");
        titleWidget.setTitleButtonEvents(new DoBusinessTitleListener(this));

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        contentLayout.setVisibility(View.GONE);

        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabGroup.setOnCheckedChangeListener(new DoBusinessCheckedListener(this));

        t1Button = (RadioButton) findViewById(R.id.t1_button);
        t0Button = (RadioButton) findViewById(R.id.t0_button);

        t1Button.setText(R.string.tab_T1_text);
        t0Button.setText(R.string.tab_T0_text);

        // T1 is the default tab, which matches the flat list being made visible below.
        t1Button.setChecked(true);

        listView = (ListView) findViewById(R.id.business_list);
        listView.setOnItemClickListener(new DoBusinessItemClickListener(this));
        expandableList = (ExpandableListView) findViewById(R.id.group_of_business_list);
        expandableList.setOnGroupClickListener(new DoBusinessGroupClickListener(this));
        expandableList.setOnGroupExpandListener(new DoBusinessGroupExpandListener(this));
        expandableList.setOnChildClickListener(new DoBusinessChildClickListener(this));
        // The request starts before initAdapters creates serviceList, which onHotBusinessLoaded
        // fills when the result arrives.
        requestHotBusiness();

        listView.setVisibility(View.VISIBLE);
        expandableList.setVisibility(View.GONE);

    }

    private void initAdapters() {
        serviceList = new ArrayList();
        serviceAdapter = new ServiceListAdapter(this);
        serviceAdapter.setDataSource(serviceList, 2);
        listView.setAdapter(serviceAdapter);
        
        groupNames = new ArrayList();
        groupItems = new ArrayList();
        List groupList = BisManager.getInstance().getLowRangeBisTypes();
        // With no types, expandableAdapter stays null and refreshGroups returns early.
        if (groupList != null) {
            for (int i = 0; i < groupList.size(); i++) {
                groupNames.add(((ItemInfo)groupList.get(i)).getYName());
            }
            LogUtil.d("DoBusinessActivity", "-------groupList.toString()" + groupNames.toString());
            
            expandableAdapter = new ServiceExpandListAdapter(this, groupNames, 0);
            // set list adapter
            expandableList.setAdapter(expandableAdapter);
        }
    }
    
    /**
     * 业务热点业务
     */
    public void requestHotBusiness() {
        // 15 × 60 × 1000 = 900000 ms, so 15 minutes, given as the expire argument.
        long expire = 15 * 60 * 1000;

        String jsonParam = "jsonParam=[{\"dynamicURI\":\"/hotBusiness\",\"dynamicParameter\":{\"method\":\"queryBisList\"},\"dynamicDataNodeName\":\"hostBisNode\"}]";

        HotServiceResolver hotBusiResolver = new HotServiceResolver(handler);
        HttpJsonResolver
                .requestJson(this, jsonParam, expire, false, hotBusiResolver);
    }

    protected void onHotBusinessLoaded(Object resultData) {
        // A null result leaves the list untouched. A non-null result clears the list first, and
        // only a List result refills it and reloads the adapter.
        if (resultData != null) {
            serviceList.clear();
            if (resultData instanceof List) {
                serviceList.addAll((List) resultData);
                serviceAdapter.setDataSource(serviceList,
                        2);

            }
        }
    }



    /**
     * 从数据库取出底层分组的所有业务
     */
    public void refreshGroups() {
        // Guards the case where initAdapters found no group types.
        if (expandableAdapter == null) {
            return;
        }
        // addAll appends, so calling this again without clearing groupItems would repeat every
        // group. In either branch the adapter ends up holding groupItems, which stays empty when
        // BisManager returns null.
        if (BisManager.getInstance().getBisGroupsByType() == null) {

            expandableAdapter.setData(null);
        } else {
            groupItems.addAll(BisManager.getInstance().getBisGroupsByType());
        }
        expandableAdapter.setData(groupItems);
        // 跳过前面的空分组
        for (int i = 0; i < groupNames.size() && i < groupItems.size() && ((List) groupItems.get(i)).size() <= 0; i++) {
        }
    }

 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequireLogin(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_service);

        initViews();
        initAdapters();
        refreshGroups();



        // Runs after initViews, because checkTab uses the tab buttons bound there.
        handleSchemePath();

    }

   

}
