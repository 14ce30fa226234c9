/*
 * Re-reads the conversation in the background, matches only its newest message when that is type
 * 1, and on the main thread swaps the new list into the adapter if the newest message has changed.
 */
package cn.cydatix.online.smsapi;

import android.os.AsyncTask;

import java.util.List;

final class RefreshMessagesTask extends AsyncTask {
    final MessageActivity activity;

    RefreshMessagesTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        List smses = SmsUtil.getSmsOfConversation(activity, activity.conversationId);
        if (smses != null && smses.size() > 0) {
            int i = smses.size() - 1;
            SmsUtil.Message sms = (SmsUtil.Message)smses.get(i);
            if (sms.getType() == 1) {
                String result = SmsModelFetcher.fetchMatchedFromAllModelSync(activity, activity.modelInfo, activity.conversationId, activity.serverPort, sms.getContent(), activity.serverName, true);
                activity.matchedResults.put(sms.getId(), result);
            }
        }
        return smses;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List smses = (List)result;
        super.onPostExecute(smses);

        if (smses != null && smses.size() > 0) {
            SmsUtil.Message finalSms = (SmsUtil.Message)smses.get(smses.size() - 1);
            int lastMessageId = 0;
            String lastMessageDate = null;
            if (finalSms != null) {
                lastMessageId = finalSms.getId();
                lastMessageDate = finalSms.getDate();
            }

            // All four tests must pass: the id differs and both dates are non-null and differ.
            // Example: the same id with a new date does not refresh, and a null stored date, as
            // after loading an empty conversation, blocks every refresh.
            if (activity.lastMessageId != lastMessageId &&
                    activity.lastMessageDate != null &&
                    lastMessageDate != null &&
                    !activity.lastMessageDate.equals(lastMessageDate)) {
                activity.lastMessageId = lastMessageId;
                activity.lastMessageDate = lastMessageDate;

                activity.messages.clear();
                for (Object sms : smses) {
                    activity.messages.add(sms);
                }
                // The shared list is refilled in place, so notifying the existing adapter redraws
                // it.
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
