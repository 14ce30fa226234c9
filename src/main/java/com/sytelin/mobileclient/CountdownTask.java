package com.sytelin.mobileclient;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/** 跳过按钮倒计时: sends the seconds left each second, and stops the timer at 0. */
class CountdownTask extends TimerTask {

	static final int MSG_TICK = 0x0111;

	private final Timer timer;
	final LoadingActivity activity;

	CountdownTask(LoadingActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		int left = activity.skipDelayMillis / 1000 - activity.elapsedSeconds;
		Message msg = new Message();
		msg.what = MSG_TICK;
		msg.obj = left;
		activity.countdownHandler.sendMessage(msg);
		activity.elapsedSeconds++;
		if (left <= 0) {
			timer.cancel();
		}
	}
}
