/*
 * Holds one message record: a Long msgId, url, title, type and level strings, a Long ts, and
 * Integer isRead and status. It is a mutable holder with no logic. Every field is boxed or a
 * String, so any of them may be null.
 */
package com.valbetor.dblib.entity;

public class JFSystemMessage {
    private Long msgId;
    private String url;
    private String msgTitle;
    private String msgType;
    private Long ts;
    /**
     * isRead and status are Integer, so comparing either with an int literal unboxes it and throws
     * NullPointerException while it is unset.
     */
    private Integer isRead;
    private Integer status;
    private String msgLev;

    public JFSystemMessage(Long msgId, String url, String msgTitle, String msgType, Long ts, Integer isRead, Integer status, String msgLev) {
        this.msgId = msgId;
        this.url = url;
        this.msgTitle = msgTitle;
        this.msgType = msgType;
        this.ts = ts;
        this.isRead = isRead;
        this.status = status;
        this.msgLev = msgLev;
    }

    /**
     * Leaves all eight fields null.
     */
    public JFSystemMessage() {
    }

    public Integer getIsRead() {
        return this.isRead;
    }

    public Long getMsgId() {
        return this.msgId;
    }

    public String getMsgLev() {
        return this.msgLev;
    }

    public String getMsgTitle() {
        return this.msgTitle;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getTs() {
        return this.ts;
    }

    public String getUrl() {
        return this.url;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setMsgLev(String msgLev) {
        this.msgLev = msgLev;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
