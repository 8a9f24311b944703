/*
 * Serializable profile of one adviser: a numeric user id, Chinese name, nickname, organization
 * name and icon, each exposed through a plain getter and setter with no validation.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

public class JFAdviserVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户标识
     */
    private long userId;
    /**
     * 中文名
     */
    private String adviserName;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 所在公司
     */
    private String orgName;
    /**
     * 用户头像
     */
    private String userIcon;

    /**
     * adviserName and nickname are separate fields; neither falls back to the other when null.
     */
    public String getAdviserName() {
        return adviserName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /**
     * Defaults to 0 until set, so 0 is what an unpopulated instance reports.
     */
    public long getUserId() {
        return userId;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
