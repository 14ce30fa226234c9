/*
 * Click handler for one submenu row: it opens the item through MenuClickHelper, dismisses the
 * activity's shared popup if one exists, and logs event 11 with the server port and item name.
 */
package cn.cydatix.online.smsapi;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    final String name;
    final String openType;
    final String openUrl;

    MenuItemClickListener(MenuAdapter adapter, String name, String openType, String openUrl) {
        this.adapter = adapter;
        this.name = name;
        this.openType = openType;
        this.openUrl = openUrl;
    }

    @Override
    public final void onClick(View view) {
        MenuClickHelper.menuJump(adapter.activity, adapter.activity.serverPort, name, openType, openUrl);
        if (adapter.activity.popupWindow != null) {
            adapter.activity.popupWindow.dismiss();
        }
        EventReporter.logEvent(adapter.activity, 11, adapter.activity.serverPort, name);
    }
}
