package com.sytelin.mobileclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytelin.mobileclient.Databases;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.localdb.InboxMessage;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.db.dao.localdb.MessageDao;
import com.sytelin.mobileclient.db.dao.localdb.MessageTypeEntity;
import com.sytelin.mobileclient.model.MessageTypeItem;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The inbox store: messages per type and user, unread counts, marking read and deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class InboxTest {

    @Before
    public void forget() throws Exception {
        Databases.forget();
    }

    @Test
    public void storeCountMarkReadDelete() {
        LocalDbManager.getInstance().getMessageTypeDao().insertOrReplace(new MessageTypeEntity("7", "bills", 1L));
        MessageUtils.insertMessage("1", "t1", "c1", "", "", 0, "m1", "13800000000", "7");
        MessageUtils.insertMessage("2", "t2", "c2", "", "", 0, "m2", "", "7");
        MessageUtils.insertMessage("3", "t3", "c3", "", "", 0, "m3", "13900000000", "7");
        InboxMessage newer = LocalDbManager.getInstance().getMessageDao().load("m2");
        newer.setReceiveTime(newer.getReceiveTime() + 1000);
        LocalDbManager.getInstance().getMessageDao().update(newer);

        assertTrue(MessageUtils.hasMessage(null, "m2"));
        assertFalse(MessageUtils.hasMessage(null, "m9"));
        assertEquals("bills", MessageUtils.findMsgType("7").getName());

        // a user sees his own messages and those sent to everyone
        List summaries = MessageUtils.getMsgTypeSummaries("13800000000");
        MessageTypeItem item = (MessageTypeItem) summaries.get(0);
        assertEquals(2, item.getUnReadMsgNumByType());
        assertEquals("m2", item.getMsg().getMid());
        assertEquals(2, MessageUtils.countUnread("13800000000"));

        MessageDao dao = LocalDbManager.getInstance().getMessageDao();
        InboxMessage read = dao.load("m1");
        read.setStatus(1);
        dao.update(read);
        dao.deleteByKey("m2");
        assertEquals(0, MessageUtils.countUnread("13800000000"));
        assertFalse(MessageUtils.hasMessage(null, "m2"));
    }
}
