/*
 * Serializable record of how an investor relates to an adviser's institution: an open-type code, a
 * comment, a timestamp, group and portfolio name lists, and a trade count. The accessors store and
 * return values as given.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 投资者当前关注的投顾及和当前投资者所在机构的关系
 */
public class JFAdviserCusRelationVo implements Serializable {

    protected static final long serialVersionUID = 1L;

    /**
     * 类型（0：开户；1：导入；2：分级代销；3：不相关）
     */
    private int openType;

    /**
     * 备注（开户日期，组名，组备注）
     */
    private String comment;

    /**
     * 建立关系的时间戳
     */
    private long date = -1;

    /**
     * 归属组的列表
     */
    private List<String> groups;

    /**
     * 归属组合的列表
     */
    private List<String> ptfs;

    /**
     * 总交易次数
     */
    private int qaAllCnt;

    public String getComment() {
        return comment;
    }

    /**
     * Returns -1 until setDate is called, which lets callers tell an unset date from a real
     * timestamp.
     */
    public long getDate() {
        return date;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes through it show up in
     * this object; null until set.
     */
    public List<String> getGroups() {
        return groups;
    }

    public int getOpenType() {
        return openType;
    }

    public List<String> getPtfs() {
        return ptfs;
    }

    public int getQaAllCnt() {
        return qaAllCnt;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setPtfs(List<String> ptfs) {
        this.ptfs = ptfs;
    }

    public void setQaAllCnt(int qaAllCnt) {
        this.qaAllCnt = qaAllCnt;
    }
}
