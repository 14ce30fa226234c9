/*
 * Turns an incoming SMS broadcast into SmsMessage objects. When a message comes from one fixed
 * sender address and holds a digit run that TextFormatter accepts as a code, it posts that code to
 * the Handler given at construction, with what set to 17. Other messages from that sender are
 * aborted, and messages from any other sender pass through.
 */
package com.sytelin.mobileclient.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.sytelin.mobileclient.utils.TextFormatter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自动短信接收器
 */
public class AutoMessageReceiver extends BroadcastReceiver {

	/**
	 * Target of the code message; it is set once, in the constructor.
	 */
	private Handler handler;

	public AutoMessageReceiver(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 提取短信中的第一串数字，没有则返回空串
	 */
	public String extractNumber(String str) {
		String number = "";
		// Finds the first maximal run of digits, so "Code 4821, valid 5 min" gives "4821"; a body
		// with no digit gives the empty string.
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(str);
		if (m.find()) {
			number = m.group(0);
		}
		return number;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// 短信的数据结构是PDU的数组
				Object[] pdus = (Object[]) bundle.get("pdus");
				if (pdus != null && pdus.length > 0) {
					// 将每个PDU转换为短信
					SmsMessage[] msgs = new SmsMessage[pdus.length];
					// Each PDU is one segment, so a long SMS arrives as several; each segment is
					// checked separately below and never joined to the others.
					for (int i = 0, length = msgs.length; i < length; i++) {
						byte[] pdu = (byte[]) pdus[i];
						SmsMessage sms = SmsMessage.createFromPdu(pdu);
						msgs[i] = sms;
					}

					// 读取短信
					for (SmsMessage msg : msgs) {
						String msgBody = msg.getMessageBody();
						String senderNumber = msg.getOriginatingAddress();
						// Only this sender is handled; messages from any other address are left
						// untouched.
						if ("10086".equals(senderNumber)) {
							if (!TextUtils.isEmpty(msgBody)) {
								String code = extractNumber(msgBody);
								if (!TextUtils.isEmpty(code) && TextFormatter.isValidCode(code)) {
									Message msg2 = new Message();
									msg2.what = 17;
									msg2.obj = code;
									handler.sendMessage(msg2);
									// Returning here skips abortBroadcast, so an SMS that carries
									// a valid code still reaches other receivers, and later
									// segments are not examined.
									return;
								}
							}
							// 将短信拦截
							this.abortBroadcast();
						}
					}
				}
			}
		}
	}
}
