package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * Header of a concept page: name, change, numbers of rising and falling stocks, the leading stock
 * and the newest event.
 */
public class JFLabDtlVo implements Serializable {

    private String labName;
    private double labChgPct;
    private int upNums;
    private int downNums;
    private JFHotStkVo stk;
    private JFNewsVo news;

    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public double getLabChgPct() {
        return labChgPct;
    }

    public void setLabChgPct(double labChgPct) {
        this.labChgPct = labChgPct;
    }

    public int getUpNums() {
        return upNums;
    }

    public void setUpNums(int upNums) {
        this.upNums = upNums;
    }

    public int getDownNums() {
        return downNums;
    }

    public void setDownNums(int downNums) {
        this.downNums = downNums;
    }

    public JFHotStkVo getStk() {
        return stk;
    }

    public void setStk(JFHotStkVo stk) {
        this.stk = stk;
    }

    public JFNewsVo getNews() {
        return news;
    }

    public void setNews(JFNewsVo news) {
        this.news = news;
    }
}
