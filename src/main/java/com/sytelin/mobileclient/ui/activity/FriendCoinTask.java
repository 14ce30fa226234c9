/*
 * Timer task that picks one phone number of a contact. When the user is logged in, it sends the
 * server a takeGoldCoins request for that friend's phone, and the reply goes to the activity's
 * grab callback.
 */
package com.sytelin.mobileclient.ui.activity;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.activity.contract.model.ContactInfo;

import java.util.Random;
import java.util.TimerTask;

class FriendCoinTask extends TimerTask {
    private final ContactInfo contactGroup;
    final ShakeForCoinActivity activity;

    FriendCoinTask(ShakeForCoinActivity shakeforcoinactivity, ContactInfo contactinfo) {
        activity = shakeforcoinactivity;
        contactGroup = contactinfo;
    }

    @Override
    public void run() {
        // With no phones the empty string stays, and a single phone is used directly.
        String phone = "";
        if (contactGroup.getPhones().size() >= 1) {
            phone = (String) contactGroup.getPhones().get(0);
        }
        // With more than one phone, a random one is chosen and marked in the adapter: 3 phones
        // gives an index from 0 to 2.
        if (contactGroup.getPhones().size() > 1) {
            // The generator is seeded with the current time on each run.
            int randomIndex = (new Random(System.currentTimeMillis())).nextInt(contactGroup.getPhones().size());
            activity.adapter.setSelectIndex(randomIndex);
            phone = (String) contactGroup.getPhones().get(randomIndex);
        }
        // Without a login nothing is requested, though a random pick has already updated the
        // adapter.
        if (MainApplication.getInstance().isLoggedIn()) {
            StringBuilder jsonParamBuilder = new StringBuilder("jsonParam=");
            jsonParamBuilder.append("[{")
                    .append("\"dynamicURI\":").append("\"/activity\",")
                    .append("\"dynamicParameter\":{")
                    .append("\"method\":\"takeGoldCoins\",")
                    .append("\"friendPhone\":").append("\"@1\"}").append(",")
                    .append("\"dynamicDataNodeName\":").append("\"activity_node\"}]");
            String jsonParam = jsonParamBuilder.toString();
            // The @1 placeholder is swapped for the chosen phone after the whole template is
            // built.
            jsonParam = jsonParam.replace("@1", phone);
            HttpJsonResolver.requestJson(activity, jsonParam, activity.grabCoinCallback);
        }
    }
}
