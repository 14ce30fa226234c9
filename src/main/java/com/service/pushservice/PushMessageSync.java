/*
 * Polls a push server for messages addressed to the apps listed in a local table and relays each
 * message to its app as a broadcast. prepareRequest must run before sendRequest: it reads the app
 * rows and the pending content ids, builds a signed JSON request, DES-encrypts it and leaves the
 * bytes in requestBody along with the hasCustomApk flag. sendRequest posts those bytes, decrypts
 * the reply and hands it to handleResponse. The shared state is a map from channel to telnumber to
 * a "%"-terminated list of content ids, serialized into one SharedPreferences string:
 * handleResponse removes the ids the server acknowledges and prepends the ids of newly delivered
 * messages, and the next prepareRequest reports what remains. A second preference file keeps a
 * failure counter that wraps modulo 3.
 */
package com.service.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.utils.Logger;
import com.sytelin.mobileclient.utils.SerializationUtil;

public class PushMessageSync {
    /** The push server; runs and tests point it at the stand-in. */
    public static String PUSH_URL = "http://203.0.113.41:32814/pushMessage";

    @SuppressWarnings("unused")
    private ArrayList pushMessages = null;
    private Context context;
    /**
     * Written by prepareRequest and read by sendRequest; it is null until prepareRequest has run.
     */
    private byte[] requestBody;
    /**
     * True only if the app table had at least one row at the last prepareRequest; sendRequest
     * posts nothing while it is false.
     */
    private boolean hasCustomApk = false;


    // content ids shared preference
    public final String prefsName = "push_content_ids";
    public final String contentIdsKey = "content_ids";
    /**
     * Both are opened once in the constructor and reused by every save and load; commit writes
     * synchronously.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    
    public PushMessageSync(Context paramContext) {
	this.context = paramContext;
        // Mode 0 is MODE_PRIVATE.
        this.prefs = this.context.getSharedPreferences(this.prefsName, 0);
        this.prefsEditor = this.prefs.edit();
    }

    
    /**
     * Expects the decrypted JSON reply. Acknowledged ids are first removed from the saved map,
     * then every result bean with code "0000" turns each of its messages into a PushMessageModel,
     * broadcasts it, and records its id in the same map.
     */
    private void handleResponse(String paramString) {
    	
    	// This failure record lives in its own preference file, separate from the content-id
    	// store.
    	SharedPreferences sp = context.getApplicationContext().getSharedPreferences("request_fail_record", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

    	try{
    	    //get preference , saved contents
    	    //deserialize
    	    HashMap<String, HashMap<String, String>> savedContentIdsMap = loadContentIds();
    	    // loadContentIds returns null both when nothing is saved and when decoding fails, so
    	    // both cases start from an empty map.
    	    if(null == savedContentIdsMap)
    	    {
    		savedContentIdsMap = new HashMap<String, HashMap<String,String>>();
    	    }
    	    JSONObject objectResponse= new JSONObject(paramString);
    	    String errorcode = objectResponse.getString("errorcode");
    	    Logger.debug("hnmcc_push", "errorcode = " + errorcode);
    	    // "0000" marks success and resets the failure counter to 0; any other code only
    	    // advances the counter.
    	    if(null != errorcode && "0000".equals(errorcode))
    	    {
    		//清空请求失败记录
    		editor.putInt("request_fail_num", 0);
    		editor.commit();
    		
    		if(objectResponse.has("messages"))
    		{//如果存在客户端已经接收到的消息contentIds，就做删除操作

    		    // Each entry holds a "%"-joined "contentIds" string that the server confirms for
    		    // one channel and telnumber.
    		    JSONArray receivedContentIdsArray = objectResponse.getJSONArray("messages");
    		    JSONObject receivedContentIdsJSONObject;
    		    Logger.debug("hnmcc_push", "receivedContentIdArray : " + receivedContentIdsArray.toString());
    		    for(int i = 0; i < receivedContentIdsArray.length(); i++)
    		    {
    			receivedContentIdsJSONObject = receivedContentIdsArray.getJSONObject(i);
    			String receivedContentId = receivedContentIdsJSONObject.getString("contentIds");
    			String channel = receivedContentIdsJSONObject.getString("channel");
    			String tel = receivedContentIdsJSONObject.getString("telnumber");
    			// Acknowledgements for a channel that has no saved entry are ignored.
    			if(savedContentIdsMap.containsKey(channel)){//如果包含这个渠道，则遍历，删除已经收到的记录
    			    HashMap<String, String> telMap = savedContentIdsMap.get(channel);
    			    String savedTelIds;
    			    savedTelIds = telMap.get(tel);
    			    // Example: saved "12%7%" and received "7" leave "12%" under that telnumber.
    			    telMap.put(tel, subtractSentIds(receivedContentId,savedTelIds));
    			    
    			    savedContentIdsMap.put(channel, telMap);
    			}
    		    }
    		    Logger.debug("hnmcc_push", "delete savedContentIdsMap : " + savedContentIdsMap.toString());
    		    // Saved once, after every acknowledgement has been applied, before any new message
    		    // is processed.
    		    saveContentIds(savedContentIdsMap);
    		}
    		JSONArray resultBeansArray = null;
    		if(objectResponse.has("resultBeans"))
    		{
    		    resultBeansArray = objectResponse.getJSONArray("resultBeans");
    		}
    		Logger.debug("hnmcc_push", "resultBeansArray.toString() = " + resultBeansArray);
    		// Skips a missing array and also an array whose only element is JSON null, which
    		// prints as "[null]".
    		if(null != resultBeansArray && !("[null]".equals(resultBeansArray.toString())))
    		{
    		    for(int i = 0 ; i < resultBeansArray.length(); i++)
    		    {
    			JSONObject result = resultBeansArray.getJSONObject(i);
    			if(null == result){
    			    return;
    			}
    			String resultcode = result.getString("resultcode");
    			Logger.debug("hnmcc_push", "resultcode = " + resultcode);
    			String resultmsg = result.getString("resultmsg");
    			 Logger.debug("hnmcc_push", "resultmsg = " + resultmsg);
    			// A bean with any other resultcode is skipped, and the loop goes on to the next
    			// bean.
    			if(null != resultcode && "0000".equals(resultcode))
    			{
    			    JSONArray pushMessageArray = result.getJSONArray("pushmessages");
    			    PushMessageModel pushMessageModel;
    			    JSONObject messageJSONObject;
    			    int pushMessageSize = pushMessageArray.length();
    			    // Recreated for each successful bean, so it holds only that bean's messages.
    			    pushMessages = new ArrayList<PushMessageModel>();
    			    Logger.debug("hnmcc_push", "pushMessageSize = " + pushMessageSize);
    			    for(int j = 0; j < pushMessageSize; j++) {
    				messageJSONObject = pushMessageArray.getJSONObject(j);

    				pushMessageModel = new PushMessageModel();
    				Logger.debug("hnmcc_push", "messageJSONObject =" + messageJSONObject);
    				String telnumber = messageJSONObject.getString("telnumber");
    				pushMessageModel.setTelnumber(telnumber);
    				//设置设备id = imei
    				if(messageJSONObject.has("imei")) {
    				    String deviceId = messageJSONObject.getString("imei");
    				    if(!TextUtils.isEmpty(deviceId)) {
    					pushMessageModel.setDeviceId(deviceId);
    				    }
    				}
    				
    				String channel = messageJSONObject.getString("channel");
    				pushMessageModel.setChannel(channel);
    				
    				String contentId = messageJSONObject.getString("contentId");
    				// The new id is placed in front of any ids already saved and followed by "%".
    				// Example: saved "7%" and new id "12" give "12%7%".
    				StringBuilder savedTelIdsStringBuilder = new StringBuilder();
    				savedTelIdsStringBuilder.append(contentId)
    					.append("%");
    				
    				HashMap<String, String> smap;

    				if(savedContentIdsMap.containsKey(channel)){
    				    smap = savedContentIdsMap.get(channel);
    				    if(smap.containsKey(telnumber)){
    					savedTelIdsStringBuilder.append(smap.get(telnumber));
    				    }
    				}else{
    				    // An unknown channel gets a fresh inner map, which is put into
    				    // savedContentIdsMap below.
    				    smap = new HashMap<String, String>();
    				}
    				smap.put(telnumber, savedTelIdsStringBuilder.toString());
    				savedContentIdsMap.put(channel, smap);

    				pushMessageModel.setContentId(contentId);
    				
    				String contenttitle = messageJSONObject.getString("contenttitle");
    				pushMessageModel.setContenttitle(contenttitle);
    				
    				String contentlink = messageJSONObject.getString("contentlink");
    				pushMessageModel.setContentlink(contentlink);
    				
    				String jumpClientClass = messageJSONObject.getString("jumpClientClass");
    				pushMessageModel.setJumpClientClass(jumpClientClass);
    				
    				String packageName = messageJSONObject.getString("appPackage");
    				pushMessageModel.setPackageName(packageName);
    				
    				String content = messageJSONObject.getString("content");
    				pushMessageModel.setContent(content);
    				
    				String gettimes = messageJSONObject.getString("gettimes");
    				pushMessageModel.setGettimes(gettimes);
    				
    				String effectivetimes = messageJSONObject.getString("effectivetimes");
    				pushMessageModel.setEffectivetimes(effectivetimes);
    				
    				String producttype = messageJSONObject.getString("producttype");
    				pushMessageModel.setProducttype(producttype);
    				
    				if (messageJSONObject.has("msgCategory")) {
    					String string = messageJSONObject.getString("msgCategory");
    					pushMessageModel.setMsgCategory(string);
    				}
    				
    				if (messageJSONObject.has("proseed")) {
    					JSONObject optJSONObject = messageJSONObject.getJSONObject("proseed");
    					Logger.debug("hnmcc_push", "proseed : " + optJSONObject.toString());
    					// A JSON null converts to the text "null", so this check sends both the
    					// absent case and the null case to hasProseed 0.
    					if(null != optJSONObject && !optJSONObject.toString().equals("null")){
    						pushMessageModel.setHasProseed(1);
    						String webCode = optJSONObject.getString("webCode");
    						pushMessageModel.setWebCode(webCode);
    						String url = optJSONObject.getString("url");
    						pushMessageModel.setUrl(url);
    						String marketingSource = optJSONObject.getString("marketingSource");
    						pushMessageModel.setMarketingSource(marketingSource);
    						String marketingType = optJSONObject.getString("marketingType");
    						pushMessageModel.setMarketingType(marketingType);
    						String actCode = optJSONObject.getString("actCode");
    						pushMessageModel.setActCode(actCode);
    						String id = optJSONObject.getString("id");
    						pushMessageModel.setId(id);
    					} else {
							pushMessageModel.setHasProseed(0);
						}
    				} else {
    					pushMessageModel.setHasProseed(0);
    				}
    				
    				pushMessageModel.setTime(System.currentTimeMillis() + "");
    				Logger.debug("hnmcc_push", "pushMessageModel = " +  pushMessageModel.toString());
    				
    				// The broadcast is limited to the message's own package under a fixed action,
    				// and the model travels as a Serializable extra named "messages".
    				Intent messageIntent = new Intent();
    				messageIntent.setPackage(packageName);
    				messageIntent.setAction("com.service.pushservice.messages");
    				messageIntent.putExtra("messages", pushMessageModel);
    				context.sendBroadcast(messageIntent);
    				pushMessages.add(pushMessageModel);
    				Logger.debug("hnmcc_push", "==============push message broadcast sending");
    			    }
    			    Logger.debug("hnmcc_push", "save savedContentIdsMap : " + savedContentIdsMap.toString());
    			    // Saved after each successful bean, so ids recorded for earlier beans persist
    			    // even if a later bean throws.
    			    saveContentIds(savedContentIdsMap);
    			}
    		    }
    		}
    	    } else {
    		Logger.debug("hnmcc_push", "fail");
    		int  failNum = sp.getInt("request_fail_num", 0);
    		// Counts 0, 1, 2 and then wraps, so the third failure in a row stores 0 again.
    		failNum = (failNum + 1) % 3;
    		editor.putInt("request_fail_num", failNum);
    		editor.commit();
    		Logger.debug("hnmcc_push", "failNum = " + failNum);
    	    }
    	} catch(JSONException e) {
    	    // A parse error ends processing here; maps already saved keep their changes, and
    	    // pending changes in memory are dropped.
    	    Logger.debug("hnmcc_push", "JSONException e : " + e.getMessage());
    	}
          
      }

    /**
     * paramString1 is a "%"-separated list of acknowledged ids and paramString2 is the saved
     * "%"-terminated list. The method removes each matching "id%" with String.replace and returns
     * the rest. If paramString1 is null, empty or "null", the saved list comes back unchanged.
     */
    private String subtractSentIds(String paramString1, String paramString2)
    {
		String[] receivedContentIdArray = null;
		String[] savedTelIdArray = null;
		if(null != paramString1 && !paramString1.equals("null") && !paramString1.equals("")){
		    receivedContentIdArray = splitIds(paramString1);
		}
		if (!paramString2.equals(""))
		{
		    savedTelIdArray = splitIds(paramString2);
		}
		
		// Nested match: every received id is compared with every saved id, so the order of the two
		// lists does not matter.
		if(null != receivedContentIdArray && null != savedTelIdArray)
		{
		    int receivedLength = receivedContentIdArray.length;
		    int savedLength = savedTelIdArray.length;
		    for(int i = 0; i< receivedLength; i++)
		    {
			String receivedStringId = receivedContentIdArray[i];
			for(int j = 0; j < savedLength ; j++)
			{
			    String savedString = savedTelIdArray[j];
			    if(receivedStringId.equals(savedString))
			    {
				paramString2 = paramString2.replace(savedString + "%", "");
			    }
			}
		    }
		}
		return paramString2;
    }
    
    @SuppressWarnings("unchecked")
    private void saveContentIds(HashMap paramHashMap)
    {
    	// Replaces the whole stored map with the string returned by SerializationUtil.serialize,
    	// under contentIdsKey.
    	String string = SerializationUtil.serialize(paramHashMap);
		this.prefsEditor.putString(contentIdsKey, string);
		this.prefsEditor.commit();
    }
    
    private String[] splitIds(String idString) {//split by "%"
	// String.split drops trailing empty strings, so "12%7%" yields ["12", "7"].
	String[] idArray = idString.split("%");
	return idArray;
    }

    
    @SuppressWarnings("unchecked")
    private HashMap<String, HashMap<String, String>> loadContentIds() {
	// An empty default means no map has been saved yet, and the method then returns null without
	// decoding.
	String string = this.prefs.getString(this.contentIdsKey, "");
	HashMap<String, HashMap<String,String>> result = null;
	try {
	    if((!string.equals(""))){
		result = (HashMap<String, HashMap<String,String>>) SerializationUtil.decodeStream(string).readObject();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return result;
    }
    
    
    // builds the encrypted request body from the registered apps and the pending content ids
    public void prepareRequest()
    {
	// The request has three parts: "head" holds device data and the signature, "body" holds one
	// object per app row, and "messages" holds the pending content ids for each channel and
	// telnumber found in the saved map.
	JSONObject jsonObject = new JSONObject();
	StringBuilder contentSB = new StringBuilder();
	JSONArray myappJSONArray = new JSONArray();
	JSONArray messagesJsonArray = new JSONArray();
	
    	AppDatabase appDatabase = new AppDatabase(context);
    	// Passing null for every selection argument reads all rows of table_myapp.
    	Cursor cursor = appDatabase.query("table_myapp", null, null, null, null);

	Logger.debug("hnmcc_push", "cursor =" + cursor +  "; cursor.size = " + cursor.getCount());

	HashMap<String, HashMap<String, String>> savedContentIdsMap = loadContentIds();
	
	if(null == savedContentIdsMap)
	{
	    savedContentIdsMap = new HashMap<String, HashMap<String,String>>();
	}
	String screenSize = "";
	if(null != cursor && cursor.getCount() > 0){
	    hasCustomApk = true;
	    String telnumber, appKey, channel, packageName;
	    if(cursor.moveToFirst()){
		for(int i =0; i < cursor.getCount(); i ++){
		    JSONObject jsonObj = new JSONObject();
		    telnumber = cursor.getString(cursor.getColumnIndex("userPhoneNumber"));
		    // Overwritten on each row, so the head's "screen" carries the value from the last row.
		    screenSize = cursor.getString(cursor.getColumnIndex("screnSize"));
		    appKey = cursor.getString(cursor.getColumnIndex("appKey"));
		    channel = cursor.getString(cursor.getColumnIndex("channel"));
		    packageName = cursor.getString(cursor.getColumnIndex("packageName"));
		    try {
			jsonObj.put("telnumber", telnumber);
			jsonObj.put("package", packageName);
			jsonObj.put("channel", channel);
			jsonObj.put("version", DeviceInfo.getSysVersion());
			jsonObj.put("appKey", appKey);
			myappJSONArray.put(jsonObj);
			// The signature input is channel, packageName and appKey per row, joined without
			// separators in cursor order. Example: rows ("a", "p", "k") and ("b", "q", "m") give
			// "apkbqm".
			contentSB.append(channel).append(packageName).append(appKey);

			if(savedContentIdsMap.containsKey(channel)){
			    HashMap<String, String> tempTels = savedContentIdsMap.get(channel);
			    Iterator<Entry<String, String>> iterator = tempTels.entrySet().iterator();
			    while(iterator.hasNext()){
				JSONObject messagejsonObject = new JSONObject();
				Entry<String, String> entry = iterator.next();
				String key = entry.getKey();//tel
				String value = entry.getValue();//contentids
				if(!value.equals(""))
				{
				    if(value.contains("%"))
				    {
					// The trailing "%" is stripped before sending, so "12%7%" goes out as "12%7".
					// A value that is only "%" has index 0 and is skipped.
					int lastIndexOfSpiltString = value.lastIndexOf("%");
					if(lastIndexOfSpiltString > 0)
					{
					    messagejsonObject.put("contentIds", value.substring(0, lastIndexOfSpiltString));
					    messagejsonObject.put("channel", channel);
					    messagejsonObject.put("telnumber", key);
					    messagesJsonArray.put(messagejsonObject);
					}
					
				    }
				}
			    }			    
			}
		    } catch (JSONException e) {
			Logger.debug("hnmcc_push", "request body exception ： " + e.getMessage());
		    }
		    // Advanced after the try block, so a JSONException on one row still moves on to the
		    // next row.
		    cursor.moveToNext();
		}
	    }
	}else{
	    hasCustomApk = false;
	}
	Logger.debug("hnmcc_push", "isHaveCustomApk = " + hasCustomApk);
	cursor.close();
	
	JSONObject head = new JSONObject();
	String cstamp = DeviceInfo.getTimestamp();
	try {
	    head.put("platform", DeviceInfo.getPlatform());
        
	    head.put("cstamp", cstamp);
	    head.put("internet", DeviceInfo.getNetworkType(context));
	    head.put("sysVersion", DeviceInfo.getSysVersion());
	    head.put("screen", screenSize);
	    head.put("model", DeviceInfo.getModel());
	    head.put("imsi", DeviceInfo.getImsi(context));
	    head.put("imei", DeviceInfo.getImei(context));
	    // The local date in yyyyMMdd form and the same cstamp placed in the head both feed the
	    // signature.
	    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd");
	    String timeString = dataFormat.format(new Date());

	    Logger.debug("hnmcc_push", "signContent = " + contentSB.toString());
	    String signContent = DeviceInfo.sign(contentSB.toString(), timeString, cstamp);
	    head.put("sign", signContent);

	} catch (JSONException e) {
	    Logger.debug("hnmcc_push", "request head exception ： " + e.getMessage());
	}
	try {
	    jsonObject.put("head", head );
	    jsonObject.put("body", myappJSONArray);
	    jsonObject.put("messages", messagesJsonArray);

	} catch (JSONException localJSONException) {
	    localJSONException.printStackTrace();
	}
	
	String requestParme = null;
	Logger.debug("hnmcc_push", "requestParmeObject.toString() ： " + jsonObject.toString());
	try {
	    // If encryption throws, requestParme stays null and is still handed to the conversion
	    // below.
	    requestParme = DesCipher.encryptDES(jsonObject.toString(), "CHANGEME", "UTF-8");
	    Logger.debug("hnmcc_push", "requestParme =  " + requestParme);
	} catch (Exception e) {
	    Logger.debug("hnmcc_push", "encryptDES exception " + e.getMessage());
	}
	// requestBody is replaced on every call, so each sendRequest posts the most recent
	// preparation.
	requestBody = ByteStringCodec.toBytes(requestParme, "UTF-8");

    }
    
    /**
     * Posts the bytes to the given URL and returns the whole response body, but only for HTTP 200.
     * Any other status returns null, and IO errors propagate after the finally block has cleaned
     * up.
     */
    public byte[] postRequest(String paramString1,
		byte[] paramMap)
 throws IOException {

     byte[] arrayOfByte = null;
     ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();

     InputStream is = null;
     HttpURLConnection mHttpURLConnection = null;

     try {
         URL mURL = new URL(paramString1);
         mHttpURLConnection = (HttpURLConnection)mURL.openConnection();
         mHttpURLConnection.setRequestMethod("POST");
         mHttpURLConnection.setDoOutput(true);
         mHttpURLConnection.setUseCaches(false);
         // Both the connect and the read limits are 20 000 ms, so a stalled server raises
         // SocketTimeoutException.
         mHttpURLConnection.setConnectTimeout(20000);//20 senconds
         mHttpURLConnection.setReadTimeout(20000);
         mHttpURLConnection.setInstanceFollowRedirects(true);
         mHttpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
         // Asks the server to close the connection after this one exchange instead of keeping it
         // alive.
         mHttpURLConnection.setRequestProperty("Connection", "Close");
         mHttpURLConnection.connect();

         DataOutputStream dos = new DataOutputStream(mHttpURLConnection.getOutputStream());
         dos.write(paramMap);
         dos.flush();
         dos.close();

         int responseCode = mHttpURLConnection.getResponseCode();
         Logger.debug("hnmcc_push", "responseCode = " + responseCode);
         if ( responseCode == 200)  {
             byte localbyte[] = new byte[1024];
             is = mHttpURLConnection.getInputStream();
             int len;
             if (is != null) {
                 // Copies the body in 1024-byte chunks until read returns -1.
                 while ( (len = is.read(localbyte, 0, localbyte.length)) != -1) {
                 mByteArrayOutputStream.write(localbyte, 0, len);
                 }
             }
             arrayOfByte = mByteArrayOutputStream.toByteArray();
         }
     }finally {
         // Runs on success and on failure alike; a failing close is printed and swallowed so that
         // disconnect still runs.
         try {
             if (mByteArrayOutputStream != null) {
            	 mByteArrayOutputStream.close();
             }
             if (is != null) {
                 is.close();
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
         if (mHttpURLConnection != null) {
        	 mHttpURLConnection.disconnect();
         }
     }
     return arrayOfByte;
 }
    
    /**
     * Sends nothing unless prepareRequest produced a body and found at least one app row. Every
     * exception is logged and swallowed, so the caller never sees a failure.
     */
    public void sendRequest() {
	try {
	    Logger.debug("hnmcc_push", "zipString = " + requestBody);
	    
	    if (null != requestBody && hasCustomApk)
	    {
		byte[] responseData = postRequest(PUSH_URL, requestBody);
		Logger.debug("hnmcc_push", "responseData = " + responseData);
		String uString = ByteStringCodec.fromBytes(responseData, "UTF-8");
		Logger.debug("hnmcc_push", "uString = " + uString);
		
		// Decrypts with the same key and charset that prepareRequest used to encrypt.
		String result2 = DesCipher.decryptDES(uString, "CHANGEME", "UTF-8");
		Logger.debug("hnmcc_push", "result2 = " + result2);
		handleResponse(result2);
	    }
	    
	} catch (SocketTimeoutException e) {
	    Logger.debug("hnmcc_push", "sendAndHandleRespone --> catch SocketTimeoutException : " + e.getMessage());
	    e.printStackTrace();
	} catch (Exception e) {
	    Logger.debug("hnmcc_push", "sendAndHandleRespone --> catch exception : " + e.getMessage());
	}
    }

}
