/*
 * Holds one account's nickname, user number and avatar address together with the secret and SKEY
 * strings and a time value. It is a plain mutable object with a no-argument constructor and an
 * all-fields constructor.
 */
package com.valbetor.dblib.entity;

public class AccountManageEntity {
    private String nickName;// 用户昵称
    private String userCode;// 用户号
    private String headUrl;// 头像地址
    private String secret;// 密钥
    private String sKey;// SKEY
    /**
     * Stays 0 when the no-argument constructor is used; as a primitive long it can never be null.
     */
    private long time = 0;// 时间

    public AccountManageEntity() {
    }

    public AccountManageEntity(String nickName, String userCode,
                               String headUrl, String secret, String sKey, long time) {
        this.nickName = nickName;
        this.userCode = userCode;
        this.headUrl = headUrl;
        this.secret = secret;
        this.sKey = sKey;
        this.time = time;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSKey() {
        return sKey;
    }

    public String getSecret() {
        return secret;
    }

    public long getTime() {
        return time;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * The accessors are named getSKey and setSKey, so the property is exposed as SKey, not sKey.
     */
    public void setSKey(String key) {
        sKey = key;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

}
