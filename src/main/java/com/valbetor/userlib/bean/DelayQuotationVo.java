/*
 * Serializable holder of per-market flags, remaining counts and date strings for two groups, hk
 * and us, plus l2 warning state, login details and a session id. Every method is a plain getter or
 * setter with no validation or derived logic, so values pass in and out unchanged. All boolean
 * flags start false, numeric fields start at zero and strings start as null until they are set.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

public class DelayQuotationVo implements Serializable {

    /**
     * Fixed at 1; changing it makes instances serialized earlier fail to deserialize.
     */
    protected static final long serialVersionUID = 1L;
    protected boolean hkLevelOne = false;
    protected boolean hkLevelTwo = false;
    protected int hkRemainDjNum;
    protected String hkEdate;

    protected boolean bmpLive;
    protected boolean usLive = false;
    protected boolean hkLive = false;
    protected String usEdate;

    protected int usRemainDjNum;

    protected boolean l2Warn;
    protected String l2WarnMsg;
    protected String l2Msg;
    protected boolean l2OnOff;
    protected String lastLoginIp;
    protected long lastLoginTime;

    private long hkId;

    private long usId;
    private String sessionId;

    public String getHkEdate() {
        return hkEdate;
    }

    /**
     * hkId and usId are private, unlike the protected fields, so subclasses can reach them only
     * through these accessors.
     */
    public long getHkId() {
        return hkId;
    }

    /**
     * The boolean getters for hkLive and usLive use the get prefix, while bmpLive, hkLevelOne,
     * hkLevelTwo, l2OnOff and l2Warn use is; callers must use the names as written.
     */
    public boolean getHkLive() {
        return hkLive;
    }

    /**
     * Remaining count as stored; only its setter changes it, and nothing here stops it from going
     * negative.
     */
    public int getHkRemainDjNum() {
        return hkRemainDjNum;
    }

    public String getL2Msg() {
        return l2Msg;
    }

    public String getL2WarnMsg() {
        return l2WarnMsg;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    /**
     * Returned exactly as stored; this class does not fix the unit of the long, and 0 is also what
     * an unset instance returns.
     */
    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUsEdate() {
        return usEdate;
    }

    public long getUsId() {
        return usId;
    }

    public boolean getUsLive() {
        return usLive;
    }

    public int getUsRemainDjNum() {
        return usRemainDjNum;
    }

    public boolean isBmpLive() {
        return bmpLive;
    }

    public boolean isHkLevelOne() {
        return hkLevelOne;
    }

    public boolean isHkLevelTwo() {
        return hkLevelTwo;
    }

    public boolean isL2OnOff() {
        return l2OnOff;
    }

    public boolean isL2Warn() {
        return l2Warn;
    }

    public void setBmpLive(boolean bmpLive) {
        this.bmpLive = bmpLive;
    }

    public void setHkEdate(String hkEdate) {
        this.hkEdate = hkEdate;
    }

    public void setHkId(long hkId) {
        this.hkId = hkId;
    }

    public void setHkLevelOne(boolean hkLevelOne) {
        this.hkLevelOne = hkLevelOne;
    }

    public void setHkLevelTwo(boolean hkLevelTwo) {
        this.hkLevelTwo = hkLevelTwo;
    }

    public void setHkLive(boolean hkLive) {
        this.hkLive = hkLive;
    }

    public void setHkRemainDjNum(int hkRemainDjNum) {
        this.hkRemainDjNum = hkRemainDjNum;
    }

    public void setL2Msg(String l2Msg) {
        this.l2Msg = l2Msg;
    }

    public void setL2OnOff(boolean l2OnOff) {
        this.l2OnOff = l2OnOff;
    }

    public void setL2Warn(boolean l2Warn) {
        this.l2Warn = l2Warn;
    }

    public void setL2WarnMsg(String l2WarnMsg) {
        this.l2WarnMsg = l2WarnMsg;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUsEdate(String usEdate) {
        this.usEdate = usEdate;
    }

    public void setUsId(long usId) {
        this.usId = usId;
    }

    public void setUsLive(boolean usLive) {
        this.usLive = usLive;
    }

    public void setUsRemainDjNum(int usRemainDjNum) {
        this.usRemainDjNum = usRemainDjNum;
    }

}
