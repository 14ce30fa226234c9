/*
 * Runs on a plain thread and matches the type 1 messages older than the newest 20 against the
 * models, writing results into matchedResults; it covers the older part of the list that
 * LoadMessagesTask leaves out.
 */
package cn.cydatix.online.smsapi;

import java.util.List;

/**
 * 匹配最近20条以外的收到短信
 */
final class MessageLoader implements Runnable {
    final MessageActivity activity;

    MessageLoader(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List smses = SmsUtil.getSmsOfConversation(activity, activity.conversationId);
        if(smses != null && smses.size() > 0)
        {
            // Example: 25 messages give end 5, so indexes 0 to 4 are matched; 20 or fewer give end
            // 0 and nothing is done.
            int end = smses.size();
            if (end > 20) {
                end -= 20;
            } else {
                end = 0;
            }
            for (int i = 0; i < end; i++)
            {
                SmsUtil.Message sms = (SmsUtil.Message)smses.get(i);
                if(sms.getType() == 1)
                {
                    String result = SmsModelFetcher.fetchMatchedFromAllModelSync(
                            activity,
                            activity.modelInfo,
                            activity.conversationId,
                            activity.serverPort,
                            sms.getContent(),
                            activity.serverName,
                            true);
                    activity.matchedResults.put(sms.getId(), result);
                }
            }
        }
    }
}
