package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.Intent;

final class SmsNewReceiver extends SmsReceiver
{
    final MessageActivity activity;

    SmsNewReceiver(MessageActivity activity) {
        this.activity = activity;
    }

    /**
     * 新短信到来后执行的操作
     * */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (SmsObserver.getActionSmsNew(activity).equals(intent.getAction())) {
            new RefreshMessagesTask(activity).execute();
        }
    }
}
