/*
 * Holds one record of thirteen fields. These are ids for the message, user and order plus a
 * rcmdUserId; the strings userIcon, nickname, tarNickname, message and reqSrc; and the Integers
 * status, isStatus, isRead and uType. Every field is a reference type, so each can be null. The
 * class stores and returns values without checking or deriving them.
 */
package com.valbetor.dblib.entity;

public class NewFriends {
    private Long msgId;
    private Long userId;
    private Long orderId;
    private String userIcon;
    private String nickname;
    /**
     * Kept apart from nickname: the two are set separately, and neither is filled from the other.
     */
    private String tarNickname;
    private String message;
    private Integer status;
    /**
     * status and isStatus are two separate Integer fields with no link in this class, so setting
     * one leaves the other unchanged.
     */
    private Integer isStatus;
    private Integer isRead;
    private String reqSrc;
    private Long rcmdUserId;
    /**
     * Reached through getUType and setUType, with an upper-case U after get and set.
     */
    private Integer uType;

    /**
     * Thirteen arguments are assigned by position, with three Longs at the start and three
     * Integers in a row. Misordered arguments compile; for example, swapping status and isStatus
     * stores each in the other field.
     */
    public NewFriends(Long msgId, Long userId, Long orderId, String userIcon, String nickname, String tarNickname, String message, Integer status, Integer isStatus, Integer isRead, String reqSrc, Long rcmdUserId, Integer uType) {
        this.msgId = msgId;
        this.userId = userId;
        this.orderId = orderId;
        this.userIcon = userIcon;
        this.nickname = nickname;
        this.tarNickname = tarNickname;
        this.message = message;
        this.status = status;
        this.isStatus = isStatus;
        this.isRead = isRead;
        this.reqSrc = reqSrc;
        this.rcmdUserId = rcmdUserId;
        this.uType = uType;
    }

    /**
     * Leaves all thirteen fields null.
     */
    public NewFriends() {
    }

    public Integer getIsRead() {
        return this.isRead;
    }

    public Integer getIsStatus() {
        return this.isStatus;
    }

    public String getMessage() {
        return this.message;
    }

    public Long getMsgId() {
        return this.msgId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public Long getRcmdUserId() {
        return this.rcmdUserId;
    }

    public String getReqSrc() {
        return this.reqSrc;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getTarNickname() {
        return this.tarNickname;
    }

    public Integer getUType() {
        return this.uType;
    }

    public String getUserIcon() {
        return this.userIcon;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public void setIsStatus(Integer isStatus) {
        this.isStatus = isStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setRcmdUserId(Long rcmdUserId) {
        this.rcmdUserId = rcmdUserId;
    }

    public void setReqSrc(String reqSrc) {
        this.reqSrc = reqSrc;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTarNickname(String tarNickname) {
        this.tarNickname = tarNickname;
    }

    public void setUType(Integer uType) {
        this.uType = uType;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
