package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * Header of a industry page: name, change, numbers of rising and falling stocks, the leading stock
 * and the newest event.
 */
public class JFIndustryDtlVo implements Serializable {

    private String induName;
    private double induChgPct;
    private int upNums;
    private int downNums;
    private JFHotStkVo stk;
    private JFNewsVo news;

    public String getInduName() {
        return induName;
    }

    public void setInduName(String induName) {
        this.induName = induName;
    }

    public double getInduChgPct() {
        return induChgPct;
    }

    public void setInduChgPct(double induChgPct) {
        this.induChgPct = induChgPct;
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
