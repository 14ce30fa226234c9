/*
 * Handles a tap in the shop grid: it reads the item from the widget's adapter, routes to its jump
 * target, and records a click event with code F and the item id.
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
 * <b>商城Item点击事件
 * </p>
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {

    final ShopWidget widget;

    private final Context context;

    ShopItemClickListener(ShopWidget widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取数据源
        final HomeFloorInfoBean item = widget.adapter.getItem(position);
        // getItem returns null while the adapter has no data, which covers the placeholder cells
        // counted for an empty list, so such taps do nothing.
        if (item != null) {
            // 解析点击数据
            UrlRouter.route(widget.getContext(), item.getJump(), item.getUrl(), item.isNeedLogin());

            // 加载点击统计
            final HashMap<String, String> map = new HashMap<String, String>();
            // Unlike the floor and banner listeners, this one adds no item name to the map.
            map.put(CalneNixHelper.hfEventParam, "F");
            map.put(CalneNixHelper.hfIdParam, new StringBuilder().append(item.getId()).toString());

            CalneNixHelper.trackEvent(context, "/HomeClick",
                    "\u9996\u9875\u79fb\u52a8\u5546\u57ce\u70b9\u51fb\u4e8b\u4ef6", map);
        }

    }

}
