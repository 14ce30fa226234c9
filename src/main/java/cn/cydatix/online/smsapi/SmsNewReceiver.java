package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.Intent;

/**
 * On the new-SMS action: for ConversationActivity, reloads the shared conversation data (the
 * activity is used only as a Context); for MessageActivity, re-reads the thread's messages.
 */
final class SmsNewReceiver extends SmsReceiver {

    final ConversationActivity activity;

    final MessageActivity messageActivity;

    SmsNewReceiver(ConversationActivity activity) {
        this.activity = activity;
        this.messageActivity = null;
    }

    SmsNewReceiver(MessageActivity activity) {
        this.activity = null;
        this.messageActivity = activity;
    }

    /**
     * 新短信到来后执行的操作
     * */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (messageActivity != null) {
            if (SmsObserver.getActionSmsNew(messageActivity).equals(action)) {
                new RefreshMessagesTask(messageActivity).execute();
            }
            return;
        }
        if (SmsObserver.getActionSmsNew(activity).equals(action)) {
            ConversationDataManager manager =
                ConversationDataManager.getInstance(activity);
            manager.refresh();
        }
    }

}
