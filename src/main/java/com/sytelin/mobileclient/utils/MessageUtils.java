/*
 * Reads and writes the local message store through greenDAO and raw SQL, and runs SQL script files
 * against the local database. insertMessage adds inbox rows, and hasMessage, findMsgType,
 * countUnread and getMsgTypeSummaries read them. getMsgTypeSummaries combines a per-type unread
 * count from a raw query with the newest message picked by findLatestMessage. runSqlScriptFile
 * relies on executeSqlScript to begin the transaction and mark it successful, then ends it itself
 * in its finally block.
 */
package com.sytelin.mobileclient.utils;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.SysConf;
import com.sytelin.mobileclient.db.dao.SysConfDao;
import com.sytelin.mobileclient.db.dao.localdb.InboxMessage;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.db.dao.localdb.MessageDao;
import com.sytelin.mobileclient.db.dao.localdb.MessageTypeEntity;
import com.sytelin.mobileclient.db.dao.localdb.MsgTypeDao;
import com.sytelin.mobileclient.model.MessageTypeItem;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MessageUtils {

	
	// 插入消息
	public static long insertMessage(String id, String title, String content, String jumpurl, String category,
			int status, String mid, String mobile, String msgType) {
		// Inserts while holding the DAO's monitor, stamping ReceiveTime with the current time, and
		// returns the row id that insert reports.
		long messageId = 0;
			MessageDao msgDao = LocalDbManager.getInstance().getMessageDao();
			InboxMessage newMsg = null;

			synchronized (msgDao) {

				newMsg = new InboxMessage();
				newMsg.setCategory(category);
				newMsg.setContent(content);
				newMsg.setId(id);
				newMsg.setJumpurl(jumpurl);
				newMsg.setMid(mid);
				newMsg.setMobile(mobile);
				newMsg.setMsgType(msgType);
				newMsg.setReceiveTime(System.currentTimeMillis());
				newMsg.setStatus(status);
				newMsg.setTitle(title);
				messageId = msgDao.insert(newMsg);
			}

		return messageId;
	}

	// 读取 platform 为 "1" 的系统配置值
	public static String getConfigValue(String paramName) {
		// paramName only selects the session. The query itself always filters on platform "1" and
		// takes at most one row, returning null when none is found.
		String value = null;
		Query qry = DaoProvider.getLocalSession(paramName).getSysConfDao().queryBuilder()
				.where(SysConfDao.Properties.platform.eq("1")).limit(1).build();
		if (qry != null && qry.list() != null && qry.list().size() == 1) {
			value = ((SysConf) qry.list().get(0)).getVersion().toString();
		}
		return value;
	}


	synchronized private static void executeSqlScript(SQLiteDatabase db, InputStreamReader reader) throws IOException {
		StringBuilder sqlstr = new StringBuilder();
		
		char[] temp = new char[128];
		int len = -1;
		
		while((len = reader.read(temp)) != -1){
			sqlstr.append(new String(temp, 0, len));
		}

		// Statements are split on every ';', so the script must not contain semicolons inside
		// quoted text. Blank pieces, such as the text after the last ';', are skipped.
		String[] sqlLines = sqlstr.toString().split(";");
	
		// The transaction is begun and marked successful but not ended here. The caller must call
		// endTransaction, which rolls back if execSQL threw before setTransactionSuccessful was
		// reached.
		db.beginTransaction();
		if (sqlLines != null && sqlLines.length > 0) {
			for (int i = 0; i < sqlLines.length; ++i) {
				String sqlSentence = sqlLines[i];
				if (!TextUtils.isEmpty(sqlSentence) && sqlSentence.trim().length() > 0) {
					db.execSQL(sqlSentence);
				}
			}
		}
		
		
		db.setTransactionSuccessful();
	}

	/**
	 * True when any stored message has Mid equal to msid; an empty msid gives false.
	 */
	public static boolean hasMessage(String mobilePhone, String msid) {
		if(!TextUtils.isEmpty(msid)){
			MessageDao msgDao = LocalDbManager.getInstance().getMessageDao();
			if(msgDao!=null){
				QueryBuilder<InboxMessage> qb = msgDao.queryBuilder();
				if(qb!=null){
					if(qb.where(MessageDao.Properties.Mid.eq(msid)).orderDesc(MessageDao.Properties.ReceiveTime).list().size()==0){
						return false;
					}else
						return true;
				}
			}
		}
		return false;
	}

	// 在一个事务中执行 SQL 脚本文件，结束后删除该文件
	synchronized public static int runSqlScriptFile(String filePath) {
		// Returns 0 on success and -1 when the file is missing, on IOException or SQLException, or
		// when closing a stream fails. Both script methods hold the class lock, so scripts run one
		// at a time.
		FileInputStream fis = null;
		int result = -1;
		InputStreamReader isr = null;
		SQLiteDatabase db = null;
		File f = null;
		try {
			f = new File(filePath);
			
			if (!f.exists()) {
				return result;
			}
			fis = new FileInputStream(f);

			db = DaoProvider.getLocalSession().getDatabase();
			
			isr = new InputStreamReader(new FileInputStream(f.getPath()), "UTF-8");
			executeSqlScript(db, isr);
			result = 0;
		} catch (IOException e) {

		} catch (SQLException s) {
		} finally {
			try {
				if(isr!=null){
					isr.close();
				}
				if (fis != null) {
					fis.close();
				}
				// The script is deleted whenever it existed, including after a failed run.
				if(f!=null){
					f.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			}
			// Ends the transaction begun in executeSqlScript, committing only if every statement
			// ran.
			if (db != null && db.isOpen()) {
				db.endTransaction();
			}
		}
		return result;

	}

	private static InboxMessage findLatestMessage(String mobile, String msgType) {
		// Without a mobile, only the type is matched. With one, messages for that mobile and
		// messages with an empty mobile both qualify.
		return TextUtils.isEmpty(mobile) ? findMessageByType(msgType) : findMessageByMobileAndType(mobile, msgType);
	}

	private static InboxMessage findMessageByMobileAndType(String mobile, String msgType) {
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(msgType)) {
			return null;
		}

		InboxMessage msg = null;

			QueryBuilder<InboxMessage> qb = LocalDbManager.getInstance().getMessageDao().queryBuilder();

			if (qb != null) {

				// Only this builder's condition is used; its ordering does not apply to qb. qb
				// sorts by newest ReceiveTime first, so element 0 is the latest.
				WhereCondition mobileCond = LocalDbManager.getInstance().getMessageDao().queryBuilder()
						.orderAsc(MessageDao.Properties.ReceiveTime)
						.or(MessageDao.Properties.Mobile.eq(mobile), MessageDao.Properties.Mobile.eq(""));

				qb = qb.where(LocalDbManager.getInstance().getMessageDao().queryBuilder().and(mobileCond, MessageDao.Properties.MsgType.eq(msgType)))
						.orderDesc(MessageDao.Properties.ReceiveTime);

				if (qb != null && qb.list() != null) {
					if (qb.list().size() > 0) {
						msg = (InboxMessage) qb.list().get(0);
					}
				}

			}

		return msg;
	}
	public static List getMsgTypeSummaries(String mobile) {
		List msgList = new ArrayList();
		// One summary per stored type, in the DAO's default order. The returned list is raw and
		// holds MessageTypeItem objects.
		List<MessageTypeEntity> types = LocalDbManager.getInstance().getMsgTypeDao().queryBuilder().list();
		for (MessageTypeEntity t : types) {
			MessageTypeItem item = new MessageTypeItem();
			item.setOrder(t.getOrder());
			item.setName(t.getName());
			item.setTypeId(t.getTypeId());

			// Unread means status '0'. With an empty mobile, only messages with an empty mobile
			// are counted; otherwise the given mobile's messages are counted too.
			String EQMobile = !TextUtils.isEmpty(mobile) ? " (mobile=? or mobile='') " : " mobile ='' ";
			String sqlStr = " select * from t_message where status='0' and msg_type =? and "
					+ EQMobile;
			String[] sqlArgs = !TextUtils.isEmpty(mobile)
					? new String[] { String.valueOf(t.getTypeId()), mobile }
					: new String[] { String.valueOf(t.getTypeId()) };

			List<InboxMessage> unreadMessages = new ArrayList<InboxMessage>();

			Cursor cursor = null;
			try {
				cursor = LocalDbManager.getInstance().getDatabase().rawQuery(sqlStr, sqlArgs);

				if (cursor != null) {
					// getCount is read once, and only when at least one row exists. With three
					// unread rows the count is 3; with none, setUnReadMsgNumByType is never
					// called.
					while (cursor.moveToNext()) {
						item.setUnReadMsgNumByType(cursor.getCount());
						break;
					}
				}
				// The attached message is the newest of this type, read or unread.
				InboxMessage msg = findLatestMessage(mobile, t.getTypeId());
				item.setMsg(msg);

				msgList.add(item);

			} finally {
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}
		}

		return msgList;
	}

	/**
	 * Returns the first type whose TypeId equals msgType, or null for an empty argument or no
	 * match.
	 */
	public static MessageTypeEntity findMsgType(String msgType) {
		MessageTypeEntity msgType_entity = null;
		if (!TextUtils.isEmpty(msgType)) {
			MsgTypeDao msgTypeDao = LocalDbManager.getInstance().getMsgTypeDao();
			if (msgTypeDao != null) {
				Query qry = msgTypeDao.queryBuilder().where(
						MsgTypeDao.Properties.TypeId.eq(msgType)).build();
				if (qry!=null&&qry.list() != null && qry.list().size() > 0) {
					msgType_entity = (MessageTypeEntity) qry.list().get(0);
				}
			}
		}
		return msgType_entity;
	}

	// 按消息类型查询排在最前的一条消息
	private static InboxMessage findMessageByType(String msgType) {
		if (TextUtils.isEmpty(msgType)) {
			return null;
		}
		InboxMessage msg = null;

			QueryBuilder<InboxMessage> qb = LocalDbManager.getInstance().getMessageDao().queryBuilder();

			if (qb != null) {

				// Newest ReceiveTime comes first, so element 0 is the latest message of the type.
				qb = qb.where(MessageDao.Properties.MsgType.eq(msgType))
						.orderDesc(MessageDao.Properties.ReceiveTime);

				if (qb != null && qb.list() != null ) {
					if(qb.list().size() > 0){
						msg = (InboxMessage) qb.list().get(0);
					}

				}
			}
		return msg;
	}

	public static int countUnread(String mobile) {
		int count = 0;
		Cursor cursor = null;
		try {
			String EQMobile = !TextUtils.isEmpty(mobile) ? " (mobile=? or mobile='') " : " mobile ='' ";
			String sqlStr = " select * from t_message where status='0'  and  "+ EQMobile;
			// With an empty mobile no arguments are bound, matching the clause that has no
			// placeholder. Zero rows leave count at 0.
			String[] sqlArgs = !TextUtils.isEmpty(mobile) ? new String[] { mobile } : null;

			cursor = LocalDbManager.getInstance().getDatabase().rawQuery(sqlStr, sqlArgs);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					count = cursor.getCount();
					break;
				}

			}
		}finally{
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return count;

	}
}
