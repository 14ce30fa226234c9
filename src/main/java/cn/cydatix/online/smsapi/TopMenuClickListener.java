/*
 * Handles a tap on a bottom menu button. Without a submenu, or when a submenu button is tapped
 * while already selected, it clears the selection, opens the button's own target and closes the
 * popup. Otherwise it builds Menu items from the submenu JSON, shows them in a MenuAdapter list
 * inside the activity's single shared PopupWindow below the button, and records the button as
 * selected. Every tap, in every branch, is logged as event 11.
 */
package cn.cydatix.online.smsapi;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TopMenuClickListener implements View.OnClickListener {
    final LoadMessagesTask loadTask;
    final JSONArray jsonArray;
    final String topName;
    final int strokeWidth;
    final String topOpentype;
    final String topOpenurl;

    TopMenuClickListener(LoadMessagesTask loadTask, JSONArray jsonArray, String topName, int strokeWidth, String topOpentype, String topOpenurl) {
        this.loadTask = loadTask;
        this.jsonArray = jsonArray;
        this.topName = topName;
        this.strokeWidth = strokeWidth;
        this.topOpentype = topOpentype;
        this.topOpenurl = topOpenurl;
    }

    @Override
    public final void onClick(View view) {
        if (jsonArray != null && jsonArray.length() > 0) {
            //点击同一个菜单是否收起子菜单
            if (topName.equals(loadTask.activity.selectedMenuName)) {
                // Tapping the selected button again clears the selection, opens that button's own
                // type and url and closes the popup.
                loadTask.activity.selectedMenuName = null;
                MenuClickHelper.menuJump(loadTask.activity, loadTask.activity.serverPort, topName, topOpentype, topOpenurl);
                if (loadTask.activity.popupWindow != null) {
                    loadTask.activity.popupWindow.dismiss();
                }
            } else {
                List<Menu> menus = new ArrayList<Menu>();
                try {
                    // One bad entry throws JSONException, so no popup is shown and the selection
                    // stays unchanged; the error is logged.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject sub = jsonArray.getJSONObject(j);
                        String subName = sub.getString("Menuname");
                        String subOpentype = sub.getString("Opentype");
                        String subOpenurl = sub.getString("Openurl");
                        Menu m = new Menu(subName, subOpentype, subOpenurl);
                        menus.add(m);
                    }

                    LinearLayout parent = new LinearLayout(loadTask.activity);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
                    parent.setOrientation(LinearLayout.VERTICAL);
                    GradientDrawable parentShape = new GradientDrawable();
                    parentShape.setShape(GradientDrawable.RECTANGLE);
                    parentShape.setColor(Color.parseColor("#ffffff"));
                    parentShape.setStroke(strokeWidth, Color.parseColor("#D2D2D2"));
                    parent.setBackgroundDrawable(parentShape);

                    ListView listView = new ListView(loadTask.activity);
                    listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    parent.addView(listView);
                    MenuAdapter menuAdapter = new MenuAdapter(loadTask.activity, menus);
                    listView.setAdapter(menuAdapter);

                    // The window is created once and then reused: size, background and touch flags
                    // are set only on creation, so later menus swap in new content and keep the
                    // first button's width.
                    if (loadTask.activity.popupWindow == null) {
                        loadTask.activity.popupWindow = new PopupWindow(parent);
                        loadTask.activity.popupWindow.setWidth(view.getWidth());
                        loadTask.activity.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A transparent background together with outside touch lets a tap outside
                        // the popup dismiss it, while the non-focusable window leaves focus with
                        // the activity.
                        loadTask.activity.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                        loadTask.activity.popupWindow.setFocusable(false);
                        loadTask.activity.popupWindow.setOutsideTouchable(true);//Touch the screen to generally disappear
                    } else {
                        loadTask.activity.popupWindow.setContentView(parent);
                    }
                    int offset = DensityUtil.dp2px(loadTask.activity, 4);
                    // Shown 4 dp below the tapped button, aligned to its left edge.
                    loadTask.activity.popupWindow.showAsDropDown(view, 0, offset);
                    // Set only after a successful show, so a failed build leaves the previous
                    // selection.
                    loadTask.activity.selectedMenuName = topName;
                } catch (JSONException e) {
                    Log.e("TopMenuClickListener", "Failed to build submenu for " + topName, e);
                }
            }
        } else {
            // Buttons without submenus always clear the selection, so tapping a submenu button
            // afterwards opens its popup again.
            loadTask.activity.selectedMenuName = null;
            MenuClickHelper.menuJump(loadTask.activity, loadTask.activity.serverPort, topName, topOpentype, topOpenurl);
            if (loadTask.activity.popupWindow != null) {
                loadTask.activity.popupWindow.dismiss();
            }
        }

        //上报菜单点击事件
        EventReporter.logEvent(loadTask.activity, 11, loadTask.activity.serverPort, topName);
    }
}
