package cn.cydatix.online.smsapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakeUpReceiver extends BroadcastReceiver {

	public WakeUpReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, SmsBackgroundService.class);
		context.startService(service);
	}
}
