/*
 * Holds values for one userCode in four primitive long fields, U0001, U0003, U0005 and solfShow,
 * each with a plain getter and setter.
 */
package com.valbetor.dblib.entity;

public class UserCare {
    private String userCode;
    /**
     * The fields use an upper-case U, while the constructor and setter parameters use a lower-case
     * u (u0001 and so on). The accessors are named getU0001, setU0001 and so on.
     */
    private long U0001;
    private long U0003;
    private long U0005;
    private long solfShow;

    public UserCare(String userCode, long u0001, long u0003, long u0005, long solfShow) {
        this.userCode = userCode;
        this.U0001 = u0001;
        this.U0003 = u0003;
        this.U0005 = u0005;
        this.solfShow = solfShow;
    }

    /**
     * Leaves userCode null and all four longs 0, so an unset value reads as 0 rather than null.
     */
    public UserCare() {
    }

    public long getSolfShow() {
        return this.solfShow;
    }

    public long getU0001() {
        return this.U0001;
    }

    public long getU0003() {
        return this.U0003;
    }

    public long getU0005() {
        return this.U0005;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public void setSolfShow(long solfShow) {
        this.solfShow = solfShow;
    }

    public void setU0001(long u0001) {
        this.U0001 = u0001;
    }

    public void setU0003(long u0003) {
        this.U0003 = u0003;
    }

    public void setU0005(long u0005) {
        this.U0005 = u0005;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
