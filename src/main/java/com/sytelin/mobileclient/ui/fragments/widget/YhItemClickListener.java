/*
 * Handles a tap in the YhView grid: it reads the item from the view's adapter, routes to its jump
 * target, and records a click event with code D1, the item id and its name.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.sytelin.mobileclient.model.HomeFloorInfoBean;
import com.sytelin.mobileclient.utils.UrlRouter;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;

/**
 * <p>
 * <b>楼层Item点击事件
 * </p>
 */
class YhItemClickListener implements AdapterView.OnItemClickListener {

    final YhView view;

    private final Context context;

    YhItemClickListener(YhView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取数据源
        final HomeFloorInfoBean item = this.view.adapter.getItem(position);
        // getItem returns null while the adapter holds no data, so such taps are ignored.
        if (item != null) {
            // 解析点击数据
            UrlRouter.route(this.view.getContext(), item.getJump(), item.getUrl(),item.isNeedLogin());

            // 加载点击统计
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put(CalneNixHelper.hfEventParam, "D1");
            map.put(CalneNixHelper.hfIdParam, new StringBuilder().append(item.getId()).toString());
            map.put(CalneNixHelper.hfDescParam, item.getName());

            CalneNixHelper.trackEvent(context, "/HomeClick", "\u9996\u9875\u697c\u5c42\u70b9\u51fb\u4e8b\u4ef6",
                    map);
        }

    }

}
