/*
 * Calls the overlay's update() and then reposts itself on refreshHandler one second later,
 * repeating without end.
 */
package com.sytelin.mobileclient.ui.desktop;

@SuppressWarnings("unused")
class RefreshTask implements Runnable {
    final OverLayoutView view;
    
    RefreshTask(OverLayoutView view) {
        this.view = view;
    }
    
	@Override
	public void run() {
		// 每秒执行一次
		view.update();        //执行操作
		view.refreshHandler.postDelayed(view.update, 1000);        //多少毫秒再调用

	}
    
}
