/*
 * Extends InboxMessage with a selection flag and two helpers that copy a message field by field.
 * getMsg returns a new plain InboxMessage and getMsgByMessage a new MessageDetail. Both read only
 * their argument, never this instance, so any MessageDetail can act as the copier.
 */
package com.sytelin.mobileclient.model;

import com.sytelin.mobileclient.db.dao.localdb.InboxMessage;

/**
 * 检索本地数据库获得消息，并在选择消息时保存消息
 */
public class MessageDetail extends InboxMessage {

    /**
     * Starts false, and copies made by getMsgByMessage also start unselected because the flag is
     * not carried over.
     */
    private boolean mMsgIsSelect = false;

    /**
     * Copies exactly ten properties through the setters; a null originMsg throws
     * NullPointerException at the first getter.
     */
    private InboxMessage cloneMsg(InboxMessage originMsg) {

        InboxMessage result = new InboxMessage();
        result.setMid(originMsg.getMid());
        result.setTitle(originMsg.getTitle());
        result.setStatus(originMsg.getStatus());
        result.setCategory(originMsg.getCategory());
        result.setContent(originMsg.getContent());
        result.setJumpurl(originMsg.getJumpurl());
        result.setMobile(originMsg.getMobile());
        result.setMsgType(originMsg.getMsgType());
        result.setReadTime(originMsg.getReadTime());
        result.setReceiveTime(originMsg.getReceiveTime());

        return result;
    }

    /**
     * Copies the same ten properties as cloneMsg, but into a MessageDetail so that the copy can
     * carry a selection flag.
     */
    private MessageDetail cloneMsgDetailByMsg(InboxMessage originMsg) {

        MessageDetail msgD = new MessageDetail();
        msgD.setMid(originMsg.getMid());
        msgD.setTitle(originMsg.getTitle());
        msgD.setStatus(originMsg.getStatus());
        msgD.setCategory(originMsg.getCategory());
        msgD.setContent(originMsg.getContent());
        msgD.setJumpurl(originMsg.getJumpurl());
        msgD.setMobile(originMsg.getMobile());
        msgD.setMsgType(originMsg.getMsgType());
        msgD.setReadTime(originMsg.getReadTime());
        msgD.setReceiveTime(originMsg.getReceiveTime());
        return msgD;
    }

    /**
     * 获得本地消息对象
     */
    public InboxMessage getMsg(InboxMessage originMsg) {
        return cloneMsg(originMsg);
    }

    /**
     * 获得 MessageDetail 对象
     */
    public MessageDetail getMsgByMessage(InboxMessage originMsg) {
        return cloneMsgDetailByMsg(originMsg);
    }

    /**
     * 获得该消息是否被选择的状态值，用于判断是否要删除该消息
     */
    public boolean getMsgIsSelect() {
        return mMsgIsSelect;
    }

    /**
     * 选中后为true，根据值来判断该消息是否要删除
     * 
     * @param mMsgIsSelect
     */
    public void setmMsgIsSelect(boolean mMsgIsSelect) {
        this.mMsgIsSelect = mMsgIsSelect;
    }
}
