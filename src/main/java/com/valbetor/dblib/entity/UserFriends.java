/*
 * Holds one friend entry: a Long userId; userIcon, nickname, pinyin, firstLetter, cmnt and imId
 * strings; and Integer uType and status. Nothing here derives pinyin or firstLetter from nickname.
 * Each is stored as passed, so a caller that changes nickname must set the others itself.
 */
package com.valbetor.dblib.entity;

public class UserFriends {
    private Long userId;
    private String userIcon;
    private String nickname;
    private String pinyin;
    private String firstLetter;
    private String cmnt;
    /**
     * Reached through getUType and setUType, with an upper-case U.
     */
    private Integer uType;
    /**
     * Integer, so null until set, and unboxing it then throws NullPointerException.
     */
    private Integer status;
    private String imId;

    /**
     * Five String arguments sit in a row from userIcon to cmnt, so swapping nickname and pinyin
     * compiles and stores each in the other field.
     */
    public UserFriends(Long userId, String userIcon, String nickname, String pinyin, String firstLetter, String cmnt, Integer uType, Integer status, String imId) {
        this.userId = userId;
        this.userIcon = userIcon;
        this.nickname = nickname;
        this.pinyin = pinyin;
        this.firstLetter = firstLetter;
        this.cmnt = cmnt;
        this.uType = uType;
        this.status = status;
        this.imId = imId;
    }

    /**
     * Leaves all nine fields null.
     */
    public UserFriends() {
    }

    public String getCmnt() {
        return this.cmnt;
    }

    public String getFirstLetter() {
        return this.firstLetter;
    }

    public String getImId() {
        return this.imId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public Integer getStatus() {
        return this.status;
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

    public void setCmnt(String cmnt) {
        this.cmnt = cmnt;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setStatus(Integer status) {
        this.status = status;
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
