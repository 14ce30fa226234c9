/*
 * Holds one pop-up message: id, title, content, flag, a times value and a link. flag, times and
 * url have only setters and are read back solely through toString, while id is available through
 * its accessors but is left out of toString.
 */
package com.sytelin.mobileclient.model;

/**
 * 登陆后，获得未读消息
 */
public class PopInfo {

    private int id;
    /*** 标题 */
    private String title;
    /*** 消息内容 */
    private String content;
    /*** 消息类型 */
    private String flag;
    /*** 消息有效性校验 */
    private long times;
    /*** 消息webview链接 */
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "PopInfo [title=" + title + ", content=" + content + ", flag=" + flag + ", times=" + times + ", url=" + url
                + "]";
    }

}
