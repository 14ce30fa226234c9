/*
 * Shows a screen with three clickable layouts and a list. Clicking one layout makes its matching
 * inner layout visible and hides the other two. The list is filled with four hard-coded rows, each
 * a map with keys "sss" and "aaa", and is shown through a ShakeAdapter that also receives this
 * activity.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShakeActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout firstbtn;
	private LinearLayout secondbtn;
	private LinearLayout thirdbtn;
	private RelativeLayout firstinner;
	private RelativeLayout secondinner;
	private RelativeLayout thirdinner;
	private ListView listView;
	/**
	 * A raw list of maps, created in onCreate before the adapter, so ShakeAdapter always receives
	 * a non-null list.
	 */
	private List items;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		items=new ArrayList();
		setContentView(R.layout.activity_shake);
		// initViews must run before initEvents, because initEvents sets listeners on the fields
		// that initViews fills.
		initViews();
		initEvents();
		listView=(ListView)findViewById(R.id.lv2);
		
		Map map =new HashMap();
		map.put("sss", "2014-11-1");
		map.put("aaa", "3g流浪岁的福建三地警方介绍大家岁的福建第三方监督司法鉴定解放地方");
		Map map1 =new HashMap();
		map1.put("sss", "2014-11-1");
		map1.put("aaa", "3g流浪岁的福建三地警方介绍大家岁的福建第三方监督司法鉴定解放地方");
		Map map2 =new HashMap();
		map2.put("sss", "2014-11月-1日");
		map2.put("aaa", "3g流浪岁的福建三地警方介绍大家岁的福建第三方监督司法鉴定解放地方");
		Map map3 =new HashMap();
		map3.put("sss", "2014-11月-1日");
		map3.put("aaa", "3g流浪岁的福建三地警方介绍大家岁的福建第三方监督司法鉴定解放地方g");
		// The four sample rows are added in order; they are the only data the list ever shows.
		items.add(map);items.add(map1);items.add(map2);items.add(map3);
		ShakeAdapter adapter=new ShakeAdapter(this,items,this);
		listView.setAdapter(adapter);
	}
	private void initViews(){
		firstbtn=(LinearLayout)findViewById(R.id.ll1);
		secondbtn=(LinearLayout)findViewById(R.id.ll2);
		thirdbtn=(LinearLayout)findViewById(R.id.ll3);
		firstinner=(RelativeLayout)findViewById(R.id.rl1);
		secondinner=(RelativeLayout)findViewById(R.id.rl2);
		thirdinner=(RelativeLayout)findViewById(R.id.rl3);
	}
	private void initEvents(){
		firstbtn.setOnClickListener(this);
		secondbtn.setOnClickListener(this);
		thirdbtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the three layout ids switch the view; a click from any other view changes nothing.
		switch (v.getId()) {
		case R.id.ll1:
			changeColor(1);
			break;
		case R.id.ll2:
			changeColor(2);
			break;
		case R.id.ll3:
			changeColor(3);
			break;
		
		}
		
	}
	/**
	 * Exactly one of the three inner layouts is left visible. A choose value outside 1 to 3 leaves
	 * all three as they were, and the starting state comes from the layout file.
	 */
	private void changeColor(int choose){
		switch (choose) {
		case 1:
			firstinner.setVisibility(View.VISIBLE);
			secondinner.setVisibility(View.GONE);
			thirdinner.setVisibility(View.GONE);
			break;
			
		case 2:
			firstinner.setVisibility(View.GONE);
			secondinner.setVisibility(View.VISIBLE);
			thirdinner.setVisibility(View.GONE);
			break;
			
		case 3:
			firstinner.setVisibility(View.GONE);
			secondinner.setVisibility(View.GONE);
			thirdinner.setVisibility(View.VISIBLE);
			
			break;
		}
	}
}
