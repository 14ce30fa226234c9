package cn.cydatix.online.smsapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmLogReceiver extends BroadcastReceiver {
	
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only the alarm-log broadcast starts work; any other action is ignored.
        if (intent.getAction().equals("cn.cydatix.online.smsapi.smsbackgroundservice.alarmlog"))
        {
            // The day value is fixed here, when the broadcast arrives, and handed to the task.
            long tmpRevTime = MessageDateUtil.getDayInMillis(System.currentTimeMillis());
            
            // The task runs on its own thread so that onReceive returns quickly.
            new Thread(new EventCountUpdater(context, tmpRevTime)).start();
        }
    }
    
}
