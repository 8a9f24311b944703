/*
 * Holds one stock record of twelve fields: nine with one- or two-letter names, plus mid, kws and
 * lts. Each field is stored and returned as given, with no parsing or checks. Fields are String,
 * Integer or, for lts only, Long.
 */
package com.valbetor.dblib.entity;

public class StocksInfo {
    private String id;
    private String c;
    private Integer mid;
    private String zh;
    private Integer i;
    private Integer e;
    private String kws;
    private Integer l;
    /**
     * The only Long field. Like the others, it starts null.
     */
    private Long lts;
    private Integer s;
    private Integer t;
    private String ss;

    /**
     * Twelve arguments are assigned by position, with Integer neighbours such as i and e, or s and
     * t. Misordered arguments compile and land in the wrong fields, so the order must stay id, c,
     * mid, zh, i, e, kws, l, lts, s, t, ss.
     */
    public StocksInfo(String id, String c, Integer mid, String zh, Integer i, Integer e, String kws, Integer l, Long lts, Integer s, Integer t, String ss) {
        this.id = id;
        this.c = c;
        this.mid = mid;
        this.zh = zh;
        this.i = i;
        this.e = e;
        this.kws = kws;
        this.l = l;
        this.lts = lts;
        this.s = s;
        this.t = t;
        this.ss = ss;
    }

    /**
     * Leaves all twelve fields null. A caller that unboxes an Integer getter such as getS() before
     * setting it gets NullPointerException.
     */
    public StocksInfo() {
    }

    public String getC() {
        return this.c;
    }

    public Integer getE() {
        return this.e;
    }

    public Integer getI() {
        return this.i;
    }

    public String getId() {
        return this.id;
    }

    public String getKws() {
        return this.kws;
    }

    public Integer getL() {
        return this.l;
    }

    public Long getLts() {
        return this.lts;
    }

    public Integer getMid() {
        return this.mid;
    }

    public Integer getS() {
        return this.s;
    }

    public String getSs() {
        return this.ss;
    }

    public Integer getT() {
        return this.t;
    }

    public String getZh() {
        return this.zh;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setE(Integer e) {
        this.e = e;
    }

    public void setI(Integer i) {
        this.i = i;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKws(String kws) {
        this.kws = kws;
    }

    public void setL(Integer l) {
        this.l = l;
    }

    public void setLts(Long lts) {
        this.lts = lts;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public void setS(Integer s) {
        this.s = s;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public void setT(Integer t) {
        this.t = t;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }
}
