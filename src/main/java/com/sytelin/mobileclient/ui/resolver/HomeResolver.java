/*
 * Parses the home page response into several view models and posts each one to a UI Handler as its
 * own message. parseHomeResponse reads home_node.resultObj and runs four parsers in a fixed order:
 * pop-up info (what 4), welcome screen (what 5), banner list (what 2) and floor groups (what 3).
 * One response can therefore post up to four messages. A JSONException in a later parser posts
 * what 1 after the earlier messages have already gone out. The acrossList field carries the
 * cross-floor service list from the floor loop to the TwoListBean built after it.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.ServiceStatus;
import com.sytelin.mobileclient.model.TwoListBean;
import com.sytelin.mobileclient.model.HomeFloorGroup;
import com.sytelin.mobileclient.model.HomeFloorInfoBean;
import com.sytelin.mobileclient.model.HomeFloorTagBean;
import com.sytelin.mobileclient.model.PopInfo;
import com.sytelin.mobileclient.model.BannerItem;
import com.sytelin.mobileclient.model.WelcomeBean;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeResolver extends BaseResponseHandler {
	private final static String TAG = HomeResolver.class.getSimpleName();
	/**
	 * Filled during parseHomeFloors and read when the TwoListBean is built; it keeps its old value
	 * between responses and is rebuilt whenever at least one floor is parsed.
	 */
	private List<ServiceStatus> acrossList;

	public HomeResolver(Handler handler) {
		super(handler);
	}

	/**
	 * Each call sends a new Message through the base class handler, with code as what.
	 */
	private void postResult(int code, Object obj) {
		Message message = new Message();
		message.what = code;
		message.obj = obj;
		handler.sendMessage(message);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		LogUtil.d(TAG, ">>>>>>>>>>>homereqrespFailed");
		// Network failure uses the same what 1 and empty string as a parse error.
		postResult(1, "");
	}

	@Override
	public void handleResponse(Object resp) {
		JSONObject response = (JSONObject) resp;
		parseHomeResponse(response);
	}

	/**
	 * 首页-解析接口返回的数据
	 * 
	 * @param response
	 */
	public void parseHomeResponse(JSONObject response) {
		System.out.println("ssssssssqqqssss"+response);
		// Null input posts what 1 and none of the section messages.
		if (response == null) {
			postResult(1, "");
			return;
		}
		try {
			// 首页返回数据
			JSONObject home_node = response.getJSONObject("home_node");

			// getJSONObject throws instead of returning null when home_node is missing or not an
			// object, so that case also reaches the catch. Without resultObj, no message is
			// posted.
			if (home_node != null) {
				if (home_node.has("resultObj")) {
					JSONObject resultObj = home_node.getJSONObject("resultObj");

					// The order matters to the receiver: 4 and 5 arrive before 2 and 3, and if a
					// parser throws, the later sections are skipped.
					parsePopInfo(resultObj);// 弹框
					parseWelcomeBean(resultObj);
					parseBannerItems(resultObj); // 首页轮播
					parseHomeFloors(resultObj);
				}

			} else {
				throw new JSONException("home_node is not a jsonobject!!!");
			}

		} catch (JSONException e) {
			LogUtil.d(TAG, ">>>>>>>>>>>homereqrespExp:" + e.toString());
			postResult(1, "");
		}
	}

	/**
	 * 首页-解析轮播数据
	 * 
	 * @param resultObj
	 */
	private void parseBannerItems(JSONObject resultObj) throws JSONException {
		// A non-empty array posts what 2 with the list; an empty array or an absent key posts what
		// 2 with null. A homeBannerList that is not an array makes getJSONArray throw, which ends
		// with what 1.
		if (resultObj.has("homeBannerList")) {
			List<BannerItem> bannerList = new ArrayList<BannerItem>();
			JSONArray homeBannerList = resultObj.getJSONArray("homeBannerList");
			if (homeBannerList != null && homeBannerList.length() != 0) {
				for (int i = 0, size = homeBannerList.length(); i < size; i++) {
					JSONObject bannerJsonObj = homeBannerList.getJSONObject(i);
					BannerItem banner = new BannerItem();
					banner.setId(JsonUtils.getInt(bannerJsonObj, "id"));
					banner.setImg(JsonUtils.getString(bannerJsonObj, "img"));
					banner.setUrl(JsonUtils.getString(bannerJsonObj, "url"));
					banner.setNeedLogin(JsonUtils.getBoolean(bannerJsonObj, "needLogin"));
					// The banner type is read from the jump key.
					banner.setType(JsonUtils.getInt(bannerJsonObj, "jump"));
					bannerList.add(banner);
				}
			} else {
				postResult(2, null);
				return;
			}

			postResult(2, bannerList);

		} else {
			postResult(2, null);
		}

	}

	/**
	 * 首页-解析弹框数据
	 * 
	 * @param resultObj
	 * @throws JSONException
	 */
	private void parsePopInfo(JSONObject resultObj) throws JSONException {
		// An absent popInfo posts what 4 with null. A popInfo that is present but not an object,
		// such as JSON null, posts no what 4 at all.
		if (resultObj.has("popInfo")) {
			Object object = resultObj.get("popInfo");
			if (object instanceof JSONObject) {
				JSONObject popinfo = (JSONObject) object;
				// 解析bean
				PopInfo info = new PopInfo();
				// These org.json getters throw on a missing key, so all six fields are required.
				// One missing field skips the remaining sections and posts what 1.
				info.setId(popinfo.getInt("id"));
				info.setTitle(popinfo.getString("title"));
				info.setContent(popinfo.getString("content"));
				info.setFlag(popinfo.getString("flag"));
				info.setUrl(popinfo.getString("url"));
				// endTime is kept as a long in times, while the welcome endTime is parsed as a
				// date string.
				info.setTimes(popinfo.getLong("endTime"));
				postResult(4, info);
			}
		} else {
			postResult(4, null);
		}

	}

	@SuppressLint("SimpleDateFormat")
	private void parseWelcomeBean(JSONObject resultObj) throws JSONException {
		// Reports the same way as parsePopInfo, with what 5: null when absent, and nothing when
		// present but not an object.
		if (resultObj.has("welcomeBean")) {
			Object object = resultObj.get("welcomeBean");
			if (object instanceof JSONObject) {
				JSONObject welcomebeans = (JSONObject) object;
				// 解析bean
				WelcomeBean welcomeBean = new WelcomeBean();
				welcomeBean.setId(JsonUtils.getInt(welcomebeans, "id"));
				welcomeBean.setImage(JsonUtils.getString(welcomebeans, "image"));
				welcomeBean.setUrl(JsonUtils.getString(welcomebeans, "url"));
				// The title field receives the residenceTime value.
				welcomeBean.setTitle(JsonUtils.getString(welcomebeans,
						"residenceTime"));
				String endTime = JsonUtils.getString(welcomebeans, "endTime");
				try {
					// The pattern expects fourteen digits: four for the year, then two each for
					// month, day, hour, minute and second. An empty endTime or any parse error
					// leaves the end time unset, and what 5 is still posted.
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					if (!TextUtils.isEmpty(endTime)) {
						welcomeBean.setEndTime(format.parse(endTime));
					}
				} catch (Exception e) {
					// 解析失败时不设置结束时间
				}
				postResult(5, welcomeBean);
			}
		} else {
			postResult(5, null);
		}
	}

	/**
	 * 首页-解析楼层数据
	 * 
	 * @param resultObj
	 */
	private void parseHomeFloors(JSONObject resultObj) throws JSONException {
		// An absent or empty homeFloorList posts what 3 with null. Each floor element must hold a
		// homefloorinfo array and a homefloortag object, or the getters throw and what 1 is
		// posted.
		if (resultObj.has("homeFloorList")) {
			JSONArray homefloorIList = resultObj.getJSONArray("homeFloorList");
			if (homefloorIList != null && homefloorIList.length() != 0) {
				List<HomeFloorGroup> floorsList = new ArrayList<HomeFloorGroup>();

				for (int i = 0, size = homefloorIList.length(); i < size; i++) {
					JSONObject homeFloorObj = homefloorIList.getJSONObject(i);
					JSONArray homeFloorInfoList = homeFloorObj
							.getJSONArray("homefloorinfo");
					List<HomeFloorInfoBean> typesList = new ArrayList<HomeFloorInfoBean>();
					// 解析首页楼层数据
					for (int k = 0, len = homeFloorInfoList.length(); k < len; k++) {
						JSONObject infoObjData = homeFloorInfoList
								.getJSONObject(k);
						HomeFloorInfoBean floorInfo = new HomeFloorInfoBean();
						floorInfo.setId(JsonUtils.getInt(infoObjData, "id"));
						floorInfo.setImgUrl(JsonUtils.getString(infoObjData, "imgurl"));
						// isneedlogin is an integer flag, and only the value 1 counts as needing
						// login.
						floorInfo.setNeedLogin(JsonUtils.getInt(infoObjData,
								"isneedlogin") == 1);
						floorInfo.setJump(JsonUtils.getInt(infoObjData, "jump"));
						floorInfo.setTypeId(JsonUtils.getInt(infoObjData, "typeId"));
						floorInfo.setPrice(JsonUtils.getString(infoObjData, "price"));
						floorInfo.setSort(JsonUtils.getInt(infoObjData, "sort"));
						floorInfo.setName(JsonUtils.getString(infoObjData, "name"));
						floorInfo.setContext(JsonUtils.getString(infoObjData, "context"));
						floorInfo.setUrl(JsonUtils.getString(infoObjData, "url"));
						typesList.add(floorInfo);
					}

					JSONObject homefloorTagObj = homeFloorObj
							.getJSONObject("homefloortag");
					// 解析首页楼层数据
					HomeFloorTagBean floorTag = new HomeFloorTagBean();
					floorTag.setTypeId(JsonUtils.getInt(homefloorTagObj, "typeId"));
					floorTag.setImgUrl(JsonUtils.getString(homefloorTagObj, "imgurl"));
					floorTag.setUrl(JsonUtils.getString(homefloorTagObj, "url"));

					// 组织一级数据
					HomeFloorGroup floors = new HomeFloorGroup();
					// Example: two floors with three homefloorinfo entries each give floorsList
					// two groups, each holding three HomeFloorInfoBean items and one tag.
					floors.setFloors(typesList);
					floors.setTag(floorTag);

					floorsList.add(floors);

					// The key must be spelled "homeAcrossLIst" exactly and is required whenever
					// floors exist. It sits at resultObj level, is re-read on each floor pass, and
					// only the last build reaches the TwoListBean.
					JSONArray homeAcrossIList = resultObj.getJSONArray("homeAcrossLIst");
					acrossList = new ArrayList<ServiceStatus>();
					for (int j = 0, size1 = homeAcrossIList.length(); j < size1; j++) {
						JSONObject homeAcossObj = homeAcrossIList.getJSONObject(j);
						ServiceStatus across = new ServiceStatus();
						// The service entry fields are reused for other data: code takes id,
						// message takes imgurl, count takes sort and detail takes jumpurl.
						across.setCode(JsonUtils.getInt(homeAcossObj, "id"));
						across.setMessage(JsonUtils.getString(homeAcossObj, "imgurl"));
						across.setCount(JsonUtils.getInt(homeAcossObj, "sort"));
						across.setDetail(JsonUtils.getString(homeAcossObj, "jumpurl"));
						acrossList.add(across);
					}

				}

				// The loop ran at least once because the array is non-empty, so acrossList holds
				// the list built from this response.
				TwoListBean floorsTwo = new TwoListBean();
				floorsTwo.setItems(floorsList);
				floorsTwo.setExtras(acrossList);
				postResult(3, floorsTwo);

			} else {
				postResult(3, null);
				return;
			}
		} else {
			postResult(3, null);
		}

	}
}
