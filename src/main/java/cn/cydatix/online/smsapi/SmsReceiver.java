package cn.cydatix.online.smsapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("type", -1);

        if(type == 1) {
            int id = intent.getIntExtra("id", -1);
            int threadId = intent.getIntExtra("threadId", -1);
            String address = intent.getStringExtra("address");
            String body = intent.getStringExtra("body");
            String date = intent.getStringExtra("date");
            int read = intent.getIntExtra("read", -1);
            
            Intent serviceIntent = new Intent(context, SmsResponseService.class);
            serviceIntent.putExtra("id", id);
            serviceIntent.putExtra("threadId", threadId);
            serviceIntent.putExtra("address", address);
            serviceIntent.putExtra("body", body);
            serviceIntent.putExtra("date", date);
            serviceIntent.putExtra("read", read);
            serviceIntent.putExtra("type", type);
            serviceIntent.setAction(intent.getAction());
            context.startService(serviceIntent);
        }
    }
}
