package cn.cydatix.online.smsapi;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统短信及会话信息的工具类
 * 
 */
public class SmsUtil {

	/**
	 * 查询短信对话列表投射信息
	 */
	private static final String[] CONVERSATION_PROJECTION = { "sms.thread_id AS _id", "sms.body AS snippet",
			"sms.address AS address", "sms.date AS date" };

	/**
	 * 将游标对象转换为Message对象
	 * 
	 * @param cursor
	 * @return
	 */
	private static Message cursorToMessage(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("_id"));
		int threadId = cursor.getInt(cursor.getColumnIndex("thread_id"));
		String address = cursor.getString(cursor.getColumnIndex("address"));
		String content = cursor.getString(cursor.getColumnIndex("body"));
		String subject = cursor.getString(cursor.getColumnIndex("subject"));
		int read = cursor.getInt(cursor.getColumnIndex("read"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		String date = cursor.getString(cursor.getColumnIndex("date"));
		return new Message(id, threadId, content, subject, address, type, read, date);
	}

	/**
	 * 通过联系人ID获取地址信息
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param recipientId
	 *            联系人ID
	 * 
	 * @return 联系人地址信息（电话号码）
	 */
	private static String getCanonicalAddress(Context context, String recipientId) {
		Cursor cursor = null;
		String result = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse("content://mms-sms/canonical-addresses/");
			cursor = cr.query(uri, null, "_id=?", new String[] { recipientId }, null);
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getString(cursor.getColumnIndex("address"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 获取对话列表
	 * 
	 * @param context
	 *            上下文
	 */
	public static List anotherConversationList(Context context) {
		List result = null;
		Cursor conversationCursor = null;
		Cursor statusCursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse("content://mms-sms/conversations/").buildUpon().appendQueryParameter("simple", "true")
					.build();
			conversationCursor = cr.query(uri, null, null, null, "date desc");
			if (conversationCursor != null) {
				result = new ArrayList();
				while (conversationCursor.moveToNext()) {
					int id = conversationCursor.getInt(conversationCursor.getColumnIndex("_id"));
					String address = getCanonicalAddress(context,
							conversationCursor.getString(conversationCursor.getColumnIndex("recipient_ids")));
					String name = null;
					String snippet = conversationCursor.getString(conversationCursor.getColumnIndex("snippet"));
					String date = conversationCursor.getString(conversationCursor.getColumnIndex("date"));
					if (conversationCursor.getInt(conversationCursor.getColumnIndex("snippet_cs")) == 106) {
						uri = Uri.parse("content://sms/");
						if (statusCursor != null) {
							statusCursor.close();
						}
						statusCursor = cr.query(uri, new String[] { "body" }, "thread_id = ?",
								new String[] { String.valueOf(id) }, "date desc");
						// 找不到对应短信内容时跳过该对话
						if (statusCursor == null || !statusCursor.moveToNext()) {
							continue;
						}
						snippet = statusCursor.getString(statusCursor.getColumnIndex("body"));
					}
					Conversation conversation = new Conversation(id, address, name, snippet, date);
					result.add(conversation);
				}
			}
		} catch (Exception e) {
		} finally {
			if (statusCursor != null) {
				statusCursor.close();
			}
			if (conversationCursor != null) {
				conversationCursor.close();
			}
		}
		return result;
	}

	/**
	 * 获取对话列表
	 * 
	 * @param context
	 *            上下文
	 */
	public static List getConversationList(Context context) {
		List result = null;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse("content://mms-sms/conversations/").buildUpon()
					.appendQueryParameter("simple", "false").build();
			cursor = cr.query(uri, null, null, null, "date desc");
			if (cursor != null) {
				result = new ArrayList();
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("thread_id"));
					String address = cursor.getString(cursor.getColumnIndex("address"));
					String name = null;
					String snippet = cursor.getString(cursor.getColumnIndex("body"));
					String date = cursor.getString(cursor.getColumnIndex("date"));
					Conversation conversation = new Conversation(id, address, name, snippet, date);
					result.add(conversation);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 获取最新会话消息
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @return 最新会话信息对象
	 */
	public static Message getLatestMessage(Context context) {
		Message result = null;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse("content://sms/");
			cursor = cr.query(uri, null, null, null, "_id desc");
			if (cursor != null && cursor.moveToFirst()) {
				result = cursorToMessage(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 通过短信ID获取短信对象列表
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param smsid
	 *            短信ID
	 * 
	 * @param separator
	 *            短信ID分隔符
	 * 
	 * @return 返回短信对象列表
	 */
	public static List getMessageListForIds(Context context, String smsid, String separator) {
		List result = null;
		Cursor cursor = null;
		if (smsid != null && smsid.length() > 0 && separator != null) {
			try {
				String[] ids = smsid.split(separator);
				if (ids != null && ids.length > 0) {
					String stmt = "";
					for (int i = 0; i < ids.length; i++) {
						stmt += "?,";
					}
					stmt = stmt.substring(0, stmt.length() - 1);
					ContentResolver cr = context.getContentResolver();
					Uri uri = Uri.parse("content://sms/");
					cursor = cr.query(uri, null, "_id in (" + stmt + ")", ids, "_id desc");
					if (cursor != null) {
						result = new ArrayList();
						while (cursor.moveToNext()) {
							Message m = cursorToMessage(cursor);
							result.add(m);
						}
					}
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * 获取对话中的短信详细信息（彩信会被跳过）
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param conversationId
	 *            对话ID
	 * 
	 * @return 对话详细信息列表
	 */
	public static List getMessageOfConversation(Context context, int conversationId) {
		List list = null;
		List ids = null;
		try {
			ids = getMsgIdAndCttListOfConversation(context, conversationId);
			if (ids != null && ids.size() > 0) {
				list = new ArrayList();
				for (int i = 0; i < ids.size(); i++) {
					Map map = (Map) ids.get(i);
					String id = (String) map.get("_id");
					String ctt = (String) map.get("ct_t");
					Message sms = null;
					if (!"application/vnd.wap.multipart.related".equals(ctt)) {
						sms = getSmsDetail(context, NumberParser.safeParseInt(id));
						if (sms != null) {
							list.add(sms);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static List getMsgIdAndCttListOfConversation(Context context, int threadId) {
		List result = null;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse("content://mms-sms/conversations/" + threadId);
			cursor = cr.query(uri, new String[] { "_id", "ct_t", "date" }, null, null, "_id asc");
			if (cursor != null) {
				result = new ArrayList();
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex("_id"));
					String ctt = cursor.getString(cursor.getColumnIndex("ct_t"));
					"application/vnd.wap.multipart.related".equals(ctt);
					Map map = new HashMap();
					map.put("_id", id);
					map.put("ct_t", ctt);
					result.add(map);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 获取对话列表(仅短信)
	 * 
	 * @param context
	 *            上下文
	 */
	public static List getSmsConversationList(Context context) {
		List result = null;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse("content://sms/conversations/");
			cursor = cr.query(uri, CONVERSATION_PROJECTION, null, null, "date desc");
			if (cursor != null) {
				result = new ArrayList();
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					String address = cursor.getString(cursor.getColumnIndex("address"));
					String name = null;
					String snippet = cursor.getString(cursor.getColumnIndex("snippet"));
					String date = cursor.getString(cursor.getColumnIndex("date"));
					Conversation conversation = new Conversation(id, address, name, snippet, date);
					result.add(conversation);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 获取指定ID的短信详细信息
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param id
	 *            短信ID
	 * 
	 * @return Message 短信详细信息
	 */
	public static Message getSmsDetail(Context context, int id) {
		Message result = null;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse("content://sms/");
			cursor = cr.query(uri, null, "_id=?", new String[] { String.valueOf(id) }, null);
			if (cursor != null && cursor.moveToFirst()) {
				result = cursorToMessage(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 获取对话中的短信详细信息
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param threadId
	 *            对话ID
	 * 
	 * @return 对话中的短信详细信息
	 */
	public static List getSmsOfConversation(Context context, int threadId) {
		List result = null;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse("content://sms/");
			cursor = cr.query(uri, null, "thread_id=?", new String[] { String.valueOf(threadId) }, "_id asc");
			if (cursor != null) {
				result = new ArrayList();
				while (cursor.moveToNext()) {
					Message m = cursorToMessage(cursor);
					result.add(m);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 获取线程ID
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param number
	 *            联系人地址信息（电话号码）
	 * 
	 * @return 返回联系人线程ID(若不存在，则返回0)
	 */
	public static int getThreadIdForAddress(Context context, String number) {
		int result = 0;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse("content://sms/");
			cursor = cr.query(uri, null, "address=?", new String[] { number }, null);
			if (cursor != null && cursor.moveToFirst()) {
				int found = cursor.getInt(cursor.getColumnIndex("thread_id"));
				result = found;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 短信及彩信信息封装类
	 * 
	 * 
	 */
	public static class Message {
		private int mId;
		private int mThreadId;
		private String mAddress;
		private String mContent;
		private String mSubject;
		private int mType;
		private int mRead;
		private String mDate;

		public Message() {
		}

		public Message(int id, int mThreadId, String mContent, String mSubject, String mAddress, int mType,
				int mRead, String mDate) {
			super();
			this.mId = id;
			this.mThreadId = mThreadId;
			this.mContent = mContent;
			this.mSubject = mSubject;
			this.mAddress = mAddress;
			this.mType = mType;
			this.mRead = mRead;
			this.mDate = mDate;
		}

		/**
		 * 获取地址信息（电话号码）
		 * 
		 * @return
		 */
		public String getAddress() {
			return mAddress;
		}

		/**
		 * 获取消息信息
		 * 
		 * @return
		 */
		public String getContent() {
			return mContent;
		}

		/**
		 * 获取日期
		 * 
		 * @return
		 */
		public String getDate() {
			return mDate;
		}

		/**
		 * 获取消息ID
		 * 
		 * @return
		 */
		public int getId() {
			return mId;
		}

		/**
		 * 获取阅读状态
		 * 
		 * @return
		 */
		public int getRead() {
			return mRead;
		}

		/**
		 * 获取主题信息
		 * 
		 * @return
		 */
		public String getSubject() {
			return mSubject;
		}

		/**
		 * 获取线程ID
		 * 
		 * @return
		 */
		public int getThreadId() {
			return mThreadId;
		}

		/**
		 * 获取消息类型
		 * 
		 * @return
		 */
		public int getType() {
			return mType;
		}

		/**
		 * 设置联系人地址信息（电话号码）
		 * 
		 * @param mAddress
		 */
		public void setAddress(String mAddress) {
			this.mAddress = mAddress;
		}

		/**
		 * 设置消息信息
		 * 
		 * @param mContent
		 */
		public void setContent(String mContent) {
			this.mContent = mContent;
		}

		/**
		 * 设置日期
		 * 
		 * @param mDate
		 */
		public void setDate(String mDate) {
			this.mDate = mDate;
		}

		/**
		 * 设置消息ID
		 * 
		 * @param mId
		 */
		public void setId(int mId) {
			this.mId = mId;
		}

		/**
		 * 设置阅读状态
		 * 
		 * @param mRead
		 */
		public void setRead(int mRead) {
			this.mRead = mRead;
		}

		/**
		 * 设置主题信息
		 * 
		 * @param mSubject
		 */
		public void setSubject(String mSubject) {
			this.mSubject = mSubject;
		}

		/**
		 * 设置线程ID
		 * 
		 * @param mThreadId
		 */
		public void setThreadId(int mThreadId) {
			this.mThreadId = mThreadId;
		}

		/**
		 * 设置消息类型
		 * 
		 * @param mType
		 */
		public void setType(int mType) {
			this.mType = mType;
		}
	}

	/**
	 * 对话信息封装类
	 * 
	 * 
	 */
	public static class Conversation {
		private String mName;
		private String mAddress;
		private String mIconUrl;
		private String mSnippet;
		private String mDate;
		private int mId;

		public Conversation() {
		}

		public Conversation(int id, String mAddress, String mName, String mSnippet, String mDate) {
			super();
			this.mId = id;
			this.mAddress = mAddress;
			this.mName = mName;
			this.mSnippet = mSnippet;
			this.mDate = mDate;
		}

		/**
		 * 获取联系人地址信息（电话号码）
		 * 
		 * @return
		 */
		public String getAddress() {
			return mAddress;
		}

		/**
		 * 获取日期
		 * 
		 * @return
		 */
		public String getDate() {
			return mDate;
		}

		/**
		 * 获取图标URL
		 * 
		 * @return
		 */
		public String getIconUrl() {
			return mIconUrl;
		}

		/**
		 * 获取对话ID
		 * 
		 * @return
		 */
		public int getId() {
			return mId;
		}

		/**
		 * 获取联系人名称
		 * 
		 * @return
		 */
		public String getName() {
			return mName;
		}

		/**
		 * 获取慨要信息
		 * 
		 * @return
		 */
		public String getSnippet() {
			return mSnippet;
		}

		/**
		 * 设置联系人地址信息（电话号码）
		 * 
		 * @param mAddress
		 */
		public void setAddress(String mAddress) {
			this.mAddress = mAddress;
		}

		/**
		 * 设置日期
		 * 
		 * @param mDate
		 */
		public void setDate(String mDate) {
			this.mDate = mDate;
		}

		/**
		 * 设置图标URL
		 * 
		 * @param mIconUrl
		 */
		public void setIconUrl(String mIconUrl) {
			this.mIconUrl = mIconUrl;
		}

		/**
		 * 设置对话ID
		 * 
		 * @param mId
		 */
		public void setId(int mId) {
			this.mId = mId;
		}

		/**
		 * 设置联系人名称
		 * 
		 * @param mName
		 */
		public void setName(String mName) {
			this.mName = mName;
		}

		/**
		 * 设置慨要信息
		 * 
		 * @param mSnippet
		 */
		public void setSnippet(String mSnippet) {
			this.mSnippet = mSnippet;
		}
	}
}
