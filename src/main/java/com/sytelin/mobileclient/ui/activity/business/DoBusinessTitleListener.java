/*
 * Handles title-bar presses for DoBusinessActivity. The back button finishes the activity. The
 * menu button opens HomeSearchActivity on top of it without finishing it. Any other id is ignored.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.content.Intent;
import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.activity.HomeSearchActivity;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

/**
 * @Description 标题栏事件监听
 */
class DoBusinessTitleListener implements TitleBarListener {
	/** 主Activity */
	final DoBusinessActivity activity;
	DoBusinessTitleListener(DoBusinessActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void doTitleBtnEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			activity.finish();
			break;
		case R.id.menu_btn:
			activity.startActivity(new Intent(activity, HomeSearchActivity.class));
			break;
		}
	}

}
