/*
 * Handles a click on one banner item by routing to the item's jump target and then recording a
 * click event through CalneNixHelper.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import com.sytelin.mobileclient.model.HomeFloorInfoBean;
import com.sytelin.mobileclient.ui.util.AutoScrollItemListener;
import com.sytelin.mobileclient.utils.UrlRouter;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * <b>广告条Item点击事件</b>
 * </p>
 */
class GuangGaoClickListener implements AutoScrollItemListener {

    final GuangGaoWidget widget;

    private final List<HomeFloorInfoBean> items;

    GuangGaoClickListener(GuangGaoWidget widget, List<HomeFloorInfoBean> items) {
        this.widget = widget;
        this.items = items;
    }

    /**
     * index must fall within the list given to the constructor, or items.get throws.
     */
    @Override
    public void onItemClick(int index) {

        // 获取数据源
        final HomeFloorInfoBean item = items.get(index);

        // 解析点击数据
        UrlRouter.route(widget.getContext(), item.getJump(), item.getUrl(),item.isNeedLogin());

        // 加载点击统计
        final HashMap<String, String> map = new HashMap<String, String>();
        // The event map holds the code C1, the item id as a string and the item name, under
        // CalneNixHelper's parameter keys.
        map.put(CalneNixHelper.hfEventParam, "C1");
        map.put(CalneNixHelper.hfIdParam, new StringBuilder().append(item.getId()).toString());
        map.put(CalneNixHelper.hfDescParam, item.getName());
        CalneNixHelper.trackEvent(widget.context, "/HomeClick",
                "\u9996\u9875\u4eca\u65e5\u70ed\u9500\u70b9\u51fb\u4e8b\u4ef6", map);
    }

}
