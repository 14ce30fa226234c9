/*
 * Shared click listener for home floor views that decides what to open from the view's tag. Each
 * of the three tag types, ServiceStatus, HomeFloorInfoBean and HomeFloorTagBean, is first routed
 * through UrlRouter.route. It then sends a "/HomeClick" tracking event whose event code is chosen
 * from a number on the tag. A view with no tag, or with a tag of any other type, does nothing.
 */
package com.sytelin.mobileclient.ui.fragments.home;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.sytelin.mobileclient.model.HomeFloorInfoBean;
import com.sytelin.mobileclient.model.HomeFloorTagBean;
import com.sytelin.mobileclient.model.ServiceStatus;
import com.sytelin.mobileclient.utils.UrlRouter;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;

/**
 * 首页tag点击监听
 * 
 */
public class HomeTagClickListener implements OnClickListener {

	private Context context;

	public HomeTagClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			if (v.getTag() instanceof ServiceStatus) {
				ServiceStatus tag = (ServiceStatus) v.getTag();
				// The level, detail and enabled flag go in the same argument slots where the other
				// branches pass the jump type, the URL and the login flag.
				UrlRouter.route(context, tag.getLevel(), tag.getDetail(), tag.isEnabled());

				// 首页楼层点击统计 F1、J1
				HashMap<String, String> param = new HashMap<String, String>();
				String hfEventParam = null;
				// A count of 1 gives "F1" and 2 gives "J1". Any other count leaves the code null,
				// and that null is still put into the map under the event key.
				switch (tag.getCount()) {
				case 1:
					hfEventParam = "F1";
					break;

				case 2:
					hfEventParam = "J1";
					break;
				default:
					break;
				}

				param.put(CalneNixHelper.hfEventParam, hfEventParam);
				param.put(CalneNixHelper.hfIdParam, tag.getCode() + "");
				CalneNixHelper.trackEvent(context, "/HomeClick",
						"首页楼层点击事件", param);
			} else if (v.getTag() instanceof HomeFloorInfoBean) {
				HomeFloorInfoBean tag = (HomeFloorInfoBean) v.getTag();
				String url = tag.getUrl();

				UrlRouter.route(context, tag.getJump(), url, tag.isNeedLogin());

				// 首页楼层点击统计，默认D1
				HashMap<String, String> param = new HashMap<String, String>();
				String hfEventParam = null;
				// The floor position picks the code, so position 4 sends "H1" and position 9 sends
				// "D1".
				switch (tag.position) {
				case 1:
					hfEventParam = "D1";
					break;
				case 2:
					hfEventParam = "E1";
					break;
				case 3:
					hfEventParam = "I1";
					break;
				case 4:
					hfEventParam = "H1";
					break;
				case 5:
					hfEventParam = "K1";
					break;
				case 6:
					hfEventParam = "G1";
					break;

				default:
					hfEventParam = "D1";
					break;
				}

				param.put(CalneNixHelper.hfEventParam, hfEventParam);
				param.put(CalneNixHelper.hfIdParam, tag.getId() + "");
				param.put(CalneNixHelper.hfDescParam, tag.getName());

				CalneNixHelper.trackEvent(context, "/HomeClick",
						"首页楼层点击事件", param);

			} else if (v.getTag() instanceof HomeFloorTagBean) {
				HomeFloorTagBean tag = (HomeFloorTagBean) v.getTag();
				
				// 服务页面的跳转类型置为0
				if (tag.getUrl().contains("ServiceFragment")) {
					// This changes the bean stored as the view's tag, so the new jump type stays
					// on the tag for later clicks.
					tag.setJumps(0);
				}

				// 家庭宽带页面需要登录
				if (tag.getUrl().contains("http://203.0.113.41:32815/hnmccClientWap/familywideBusiness.html")) {
					tag.setNeedLogin(true);
				} else {
					tag.setNeedLogin(false);
				}

				UrlRouter.route(context, tag.getJumps(), tag.getUrl(), tag.isNeedLogin());

				// 首页tag图标点击统计

				HashMap<String, String> param = new HashMap<String, String>();
				String hfEventParam = null;
				String hfDescParam = null;

				// Type ids 2 to 6 use the same event codes as floor positions 2 to 6 above, plus a
				// fixed description. Any other type id leaves both the code and the description
				// null.
				switch (tag.getTypeId()) {
				case 2:
					hfEventParam = "E1";
					hfDescParam = "4g专区";
					break;
				case 3:
					hfEventParam = "I1";
					hfDescParam = "享生活";
					break;
				case 4:
					hfEventParam = "H1";
					hfDescParam = "家庭宽带";
					break;
				case 5:
					hfEventParam = "K1";
					hfDescParam = "移动商城";
					break;
				case 6:
					hfEventParam = "G1";
					hfDescParam = "掌上玩家";
					break;
				default:
					break;
				}

				param.put(CalneNixHelper.hfEventParam, hfEventParam);
				// In this branch the id parameter holds the type id, not a record id.
				param.put(CalneNixHelper.hfIdParam, tag.getTypeId() + "");
				param.put(CalneNixHelper.hfDescParam, hfDescParam);

				CalneNixHelper.trackEvent(context, "/HomeClick",
						"首页tag图标点击事件", param);

			}
		}

	}

}
