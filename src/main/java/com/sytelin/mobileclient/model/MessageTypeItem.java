package com.sytelin.mobileclient.model;

import com.sytelin.mobileclient.db.dao.localdb.InboxMessage;
import com.sytelin.mobileclient.db.dao.localdb.MessageTypeEntity;

/**
 * A message type as the message centre lists it: its latest message and how many are unread.
 */
public class MessageTypeItem {

    private Long order;
    private String name;
    private String typeId;
    private int unReadMsgNumByType;
    private InboxMessage msg;

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getUnReadMsgNumByType() {
        return unReadMsgNumByType;
    }

    public void setUnReadMsgNumByType(int unReadMsgNumByType) {
        this.unReadMsgNumByType = unReadMsgNumByType;
    }

    public InboxMessage getMsg() {
        return msg;
    }

    public void setMsg(InboxMessage msg) {
        this.msg = msg;
    }

    /** The stored form of a listed type. */
    public MessageTypeEntity getMessageTypeFromUiType(MessageTypeItem item) {
        return new MessageTypeEntity(item.getTypeId(), item.getName(), item.getOrder());
    }
}
