/*
 * Holds one login record: a user code, a token with an iv string, an int login type, and for the
 * fp and face channels a no-remind flag and a long time each. Every field can be changed through
 * its setter. An instance is filled either by the all-args constructor or by the no-arg
 * constructor followed by setters.
 */
package com.valbetor.dblib.entity;

public class FeatureLoginEntity {
    private String userCode;
    private String token;
    private String iv;
    private int loginType;
    private boolean fpNoRemind;
    private boolean faceNoRemind;
    private long faceTime;
    private long fpTime;

    /**
     * Arguments are assigned by position. faceTime comes before fpTime, so swapping the two long
     * arguments still compiles but stores each time in the other field.
     */
    public FeatureLoginEntity(String userCode, String token, String iv, int loginType, boolean fpNoRemind, boolean faceNoRemind, long faceTime, long fpTime) {
        this.userCode = userCode;
        this.token = token;
        this.iv = iv;
        this.loginType = loginType;
        this.fpNoRemind = fpNoRemind;
        this.faceNoRemind = faceNoRemind;
        this.faceTime = faceTime;
        this.fpTime = fpTime;
    }

    /**
     * Leaves the three strings null, loginType 0, both flags false and both times 0 until setters
     * run.
     */
    public FeatureLoginEntity() {
    }

    public boolean getFaceNoRemind() {
        return this.faceNoRemind;
    }

    public long getFaceTime() {
        return this.faceTime;
    }

    public boolean getFpNoRemind() {
        return this.fpNoRemind;
    }

    public long getFpTime() {
        return this.fpTime;
    }

    public String getIv() {
        return this.iv;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public void setFaceNoRemind(boolean faceNoRemind) {
        this.faceNoRemind = faceNoRemind;
    }

    public void setFaceTime(long faceTime) {
        this.faceTime = faceTime;
    }

    public void setFpNoRemind(boolean fpNoRemind) {
        this.fpNoRemind = fpNoRemind;
    }

    public void setFpTime(long fpTime) {
        this.fpTime = fpTime;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
