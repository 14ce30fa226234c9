package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.Intent;

/**
 * Reloads the shared conversation data when the new-SMS action arrives. The activity is used only
 * as a Context.
 */
final class SmsNewReceiver extends SmsReceiver {

    final ConversationActivity activity;

    SmsNewReceiver(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (SmsObserver.getActionSmsNew(activity).equals(action)) {
            ConversationDataManager manager =
                ConversationDataManager.getInstance(activity);
            manager.refresh();
        }
    }

}
