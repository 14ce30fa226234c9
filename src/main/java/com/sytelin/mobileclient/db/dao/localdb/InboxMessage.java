/*
 * Serializable data holder for one inbox message: its two identifiers, title and content, read
 * status, jump link, category, read time, sender mobile, message type and receive time. It holds
 * no logic. Objects are created empty, from the unique mid alone, or with every field through the
 * full constructor, and are then read or changed through the getters and setters.
 */
package com.sytelin.mobileclient.db.dao.localdb;

import java.io.Serializable;

public class InboxMessage implements Serializable {
	/**
	 * A fixed serialVersionUID lets previously serialized instances be read back only while the
	 * field set stays compatible, so changing fields can break stored copies.
	 */
	private static final long serialVersionUID = -4866716441723243616L;

    //获取消息唯一id
    private String mid;
    //获得消息id
    private String id;
    //获得消息标题
    private String title;
    //获得消息内容
    private String content;
    //获得消息阅读状态
    private Integer status;
    //获得消息跳转到客户端页面(h5链接)
    private String jumpurl;

    //消息类别
    private String category;
    //阅读时间
    private String readTime;
    //消息发送的手机号码
    private String mobile;
    //消息类型
    private String msgType;
    //收到消息时间
    private Long receiveTime;

    public InboxMessage() {
    }

    /**
     * Every field except mid stays null, including the boxed status and receiveTime, so code that
     * unboxes those values must check for null first.
     */
    public InboxMessage(String mid) {
        this.mid = mid;
    }

    /**
     * Nine of the eleven arguments are Strings placed next to each other, so swapping two of them,
     * such as category and readTime, still compiles and silently stores the values in the wrong
     * fields.
     */
    public InboxMessage(String mid, String id, String title, String content, Integer status, String jumpurl, String category, String readTime, String mobile, String msgType, Long receiveTime) {
        this.mid = mid;
        this.id = id;
        this.title = title;
        this.content = content;
        this.status = status;
        this.jumpurl = jumpurl;
        this.category = category;
        this.readTime = readTime;
        this.mobile = mobile;
        this.msgType = msgType;
        this.receiveTime = receiveTime;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getMid() {
        return mid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getReadTime() {
        return readTime;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
