/*
 * Loads conversations, labels them with names taken from cached or fetched server data, and hands
 * the list to a single listener through the UI handler. refresh posts two messages to the work
 * handler. The first rebuilds conversations from the SMS store; the second runs after it on the
 * same looper and asks the UI handler to deliver the list. Ports with no data are collected in
 * pendingPorts until the first delivery. That delivery sets loaded and, if any ports were
 * collected, starts a thread that queries the server for them, caches the answers and calls
 * refresh again.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ConversationDataManager {
    
    /**
     * Created by the first getInstance call and never replaced, so every caller shares one manager
     * and one listener.
     */
    private static ConversationDataManager instance;
    
    /**
     * Holds the application context, so the singleton does not keep an activity alive. Every
     * reader must handle get() returning null.
     */
    WeakReference contextRef;
    
    /**
     * Normalised ports that had neither cached nor carrier data. Ports are added only while loaded
     * is false, and the server-query thread then reads them.
     */
    List pendingPorts;
    
    /**
     * Set to true on the first delivery of conversations, under the manager's lock, which the
     * worker also takes before checking it.
     */
    volatile boolean loaded;
    
    WorkHandler workHandler;
    
    Handler uiHandler;
    
    /**
     * Called by the UI handler with the current conversations; ConversationActivity sets it and
     * clears it.
     */
    OnConversionDataLoadListener listener;
    
    /**
     * Replaced as a whole by each local load and read by the UI handler when it delivers.
     */
    List conversations;
    
    private ConversationDataManager(Context context) {
        contextRef = new WeakReference(context.getApplicationContext());
    }
    
    /**
     * Removing both messages first collapses repeated refreshes into one load and one delivery.
     * The load is queued before the result, so the delivery sees the newly built list.
     */
    public final void refresh() {
        workHandler.removeMessages(WorkHandler.MSG_LOAD_LOCAL_CONVERSATIONS);
        workHandler.removeMessages(WorkHandler.MSG_GET_CONVERSATIONS_RESULT);
        workHandler.sendEmptyMessage(WorkHandler.MSG_LOAD_LOCAL_CONVERSATIONS);
        workHandler.sendEmptyMessage(WorkHandler.MSG_GET_CONVERSATIONS_RESULT);
    }
    
    public static ConversationDataManager getInstance(Context context) {
        // The first caller's context is the one kept; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new ConversationDataManager(context);
        }
        return instance;
    }

    public interface OnConversionDataLoadListener {

        public void onLoad(List conversations);

    }

    public static class UIHandler extends Handler {

        public static final int MSG_ON_CONVERSATION_RESULT = 1;
        public static final int MSG_ON_MESSAGE_RESULT = 2;

        private WeakReference reference;

        public UIHandler(ConversationDataManager manager, Looper looper) {
            super(looper);
            reference = new WeakReference(manager);
        }

        @Override 
        public void handleMessage(Message msg){
            // The handler holds the manager weakly, so if the manager has been collected the
            // message does nothing.
            final ConversationDataManager manager = (ConversationDataManager) reference.get();
            if (manager == null) {
                return;
            }

            switch (msg.what) {
            case MSG_ON_CONVERSATION_RESULT: {
                if (manager.listener != null) {
                    manager.listener.onLoad(manager.conversations);
                }

                // Only the first delivery can start the follow-up query. Later deliveries skip
                // this block because loaded stays true.
                if (!manager.loaded) {
                    // Set under the manager lock, so no port is added once the thread below runs.
                    synchronized (manager) {
                        manager.loaded = true;
                    }
                    final Context context = (Context) manager.contextRef.get();
                    if (context != null) {
                        // With no pending ports there is nothing to ask the server, so no thread
                        // is started.
                        if (manager.pendingPorts != null && !manager.pendingPorts.isEmpty()) {
                            // Query the server for ports without a cached result, then reload
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Context _context = (Context) manager.contextRef.get();
                                    // Each port is resolved and posted with Sourport and
                                    // Qrytype=all. The JSON answer is cached under a key built in
                                    // the same form as the worker's key, so the next load finds it
                                    // as a cache hit.
                                    Iterator iter = manager.pendingPorts.iterator();
                                    while (iter.hasNext()) {
                                        String sourport = (String) iter.next();
                                        sourport = PortResolver.resolvePort(_context, sourport);

                                        Map params = new HashMap();
                                        params.put("Sourport", sourport);
                                        params.put("Qrytype", "all");

                                        byte[] ret;

                                        CacheDatabase cacheDb = CacheDatabase.getInstance(_context);
                                        // This key must keep the same form as the one built in
                                        // MSG_LOAD_LOCAL_CONVERSATIONS, or cached answers are
                                        // never found.
                                        String cacheUrl = SmsServerFetcher.getServerUrl(_context)
                                                + "?Sourport=" + sourport + "&Qrytype=all";
                                        String iccid = DeviceUtil.getIccid(_context);
                                        if (iccid != null && iccid.length() > 0) {
                                            cacheUrl = cacheUrl + "&Iccid=" + iccid;
                                        }

                                        try {
                                            ret = HttpClient.postWithParams(
                                                    SmsServerFetcher.getServerUrl(_context),
                                                    params, _context);
                                            // If the request fails or the answer is not JSON,
                                            // nothing is cached for that port and the loop moves
                                            // on to the next one.
                                            String data = new String(ret);
                                            JSONObject json = new JSONObject(data);
                                            cacheDb.saveCache(cacheUrl, json.toString());
                                        } catch (Exception e) {
                                        }
                                    }
                                    // The reload reads the newly cached answers and delivers the
                                    // renamed list to the listener.
                                    manager.refresh();
                                }
                            }).start();
                        }
                    }
                }
                break;
            }
            }
        }

    }

    public static class WorkHandler extends Handler {

        public static final int MSG_LOAD_LOCAL_CONVERSATIONS = 1;
        public static final int MSG_GET_CONVERSATIONS_RESULT = 2;

        public static final int MSG_LOAD_MESSAGE = 3;
        public static final int MSG_GET_MESSAGE = 4;

        private WeakReference reference;

        public WorkHandler(ConversationDataManager manager, Looper looper) {
            super(looper);
            this.reference = new WeakReference(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            ConversationDataManager manager = (ConversationDataManager) reference.get();
            if (manager == null) {
                return;
            }

            switch (msg.what) {
            // Rebuilds the full list. Conversations whose normalised address is invalid are
            // dropped; the rest are kept whether or not a name was found.
            case MSG_LOAD_LOCAL_CONVERSATIONS: {
                Context context = (Context)manager.contextRef.get();
                if (context == null) {
                    break;
                }

                List data = SmsUtil.anotherConversationList(context);
                List result = new ArrayList();
                if (data != null && data.size() > 0) {
                    Iterator iterator = data.iterator();
                    while (iterator.hasNext()) {
                        SmsUtil.Conversation con = (SmsUtil.Conversation) iterator.next();
                        String sourport = PhoneNumberValidator.normalize(con.getAddress());
                        if (PhoneNumberValidator.isInvalid(sourport)) {
                            continue;
                        }

                        // The cache key is the server URL plus Sourport and Qrytype=all, with
                        // Iccid appended when DeviceUtil returns a non-empty value, for example
                        // ...?Sourport=P&Qrytype=all&Iccid=I.
                        String url = SmsServerFetcher.getServerUrl(context)
                                + "?Sourport=" + sourport + "&Qrytype=all";
                        String iccid = DeviceUtil.getIccid(context);
                        if (iccid != null && iccid.length() > 0) {
                            url = url + "&Iccid=" + iccid;
                        }

                        // need marks that dataStr holds cached or carrier JSON worth reading for a
                        // name.
                        boolean need = false;

                        CacheDatabase cacheDb = CacheDatabase.getInstance(context);
                        String dataStr = cacheDb.getCachedResult(url);
                        if (!TextUtils.isEmpty(dataStr)) {
                            need = true;
                        } else {
                            // On a cache miss the carrier config is tried. An empty answer queues
                            // the port for the server query, as long as the first delivery has not
                            // happened yet.
                            dataStr = SmsConfigLoader.fetchCarrierConfig(context, sourport, iccid);
                            if (TextUtils.isEmpty(dataStr)) {
                                synchronized (manager) {
                                    if (!manager.loaded) {
                                        if (manager.pendingPorts == null) {
                                            manager.pendingPorts = new ArrayList();
                                        }
                                        manager.pendingPorts.add(sourport);
                                    } else {
                                        cacheDb.saveCache(url, dataStr);
                                    }
                                }
                            } else {
                                need = true;
                                try {
                                    // The text is parsed and re-serialised, so only valid JSON is
                                    // cached. On a parse error nothing is cached, and the parse
                                    // below fails too, leaving the name unchanged.
                                    JSONObject json = new JSONObject(dataStr);
                                    cacheDb.saveCache(url, json.toString());
                                } catch (JSONException e) {
                                }
                            }
                        }

                        if (need) {
                            try {
                                JSONObject dataObj = new JSONObject(dataStr);
                                // The conversation is renamed only when Returncode is "200" and
                                // ManuAlias is non-empty and not the text "null". getString throws
                                // JSONException when Returncode is absent, which also keeps the
                                // old name.
                                if ("200".equals(dataObj.getString("Returncode"))) {
                                    String manuAlias = dataObj.optString("ManuAlias");
                                    if (manuAlias != null && manuAlias.length() > 0 && !"null".equals(manuAlias)) {
                                        con.setName(manuAlias);
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }

                        result.add(con);
                    }
                }
                // Assigned after the loop. The result message that refresh queues behind this one
                // then delivers the new list.
                manager.conversations = result;
                break;
            }
            case MSG_GET_CONVERSATIONS_RESULT: {
                // Removing before sending keeps a single delivery pending on the UI handler.
                manager.uiHandler.removeMessages(UIHandler.MSG_ON_CONVERSATION_RESULT);
                manager.uiHandler.sendEmptyMessage(UIHandler.MSG_ON_CONVERSATION_RESULT);
                break;
            }
            }
        }

    }

}
