package com.valbetor.quolib.vo;

/**
 * A stock with its quote: the shared fields of JFBaseStkVo plus the handicap figures (valuation,
 * 52-week and historic range, and for an index the numbers of rising, unchanged and falling
 * stocks). mktV and pe stay -1 until known.
 */
public class JFStockVo extends JFBaseStkVo {

    private String afterHours;
    private String amplitude;
    private String bps;
    private String epsp;
    private String divyld;
    private String hishigh;
    private String hislow;
    private String hkszsh;
    private String week52high;
    private String week52low;
    private String upNum;
    private String evenNum;
    private String downNum;
    private double mktV = -1;
    private double fMktV;
    private double pe = -1;
    private double pb;
    private double mktVal;
    private boolean isAHStock;

    public String getAfterHours() {
        return afterHours;
    }

    public void setAfterHours(String afterHours) {
        this.afterHours = afterHours;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getBps() {
        return bps;
    }

    public void setBps(String bps) {
        this.bps = bps;
    }

    public String getEpsp() {
        return epsp;
    }

    public void setEpsp(String epsp) {
        this.epsp = epsp;
    }

    public String getDivyld() {
        return divyld;
    }

    public void setDivyld(String divyld) {
        this.divyld = divyld;
    }

    public String getHishigh() {
        return hishigh;
    }

    public void setHishigh(String hishigh) {
        this.hishigh = hishigh;
    }

    public String getHislow() {
        return hislow;
    }

    public void setHislow(String hislow) {
        this.hislow = hislow;
    }

    public String getHkszsh() {
        return hkszsh;
    }

    public void setHkszsh(String hkszsh) {
        this.hkszsh = hkszsh;
    }

    public String getWeek52high() {
        return week52high;
    }

    public void setWeek52high(String week52high) {
        this.week52high = week52high;
    }

    public String getWeek52low() {
        return week52low;
    }

    public void setWeek52low(String week52low) {
        this.week52low = week52low;
    }

    public String getUpNum() {
        return upNum;
    }

    public void setUpNum(String upNum) {
        this.upNum = upNum;
    }

    public String getEvenNum() {
        return evenNum;
    }

    public void setEvenNum(String evenNum) {
        this.evenNum = evenNum;
    }

    public String getDownNum() {
        return downNum;
    }

    public void setDownNum(String downNum) {
        this.downNum = downNum;
    }

    public double getMktV() {
        return mktV;
    }

    public void setMktV(double mktV) {
        this.mktV = mktV;
    }

    public double getfMktV() {
        return fMktV;
    }

    public void setfMktV(double fMktV) {
        this.fMktV = fMktV;
    }

    public double getPe() {
        return pe;
    }

    public void setPe(double pe) {
        this.pe = pe;
    }

    public double getPb() {
        return pb;
    }

    public void setPb(double pb) {
        this.pb = pb;
    }

    public double getMktVal() {
        return mktVal;
    }

    public void setMktVal(double mktVal) {
        this.mktVal = mktVal;
    }

    public boolean isAHStock() {
        return isAHStock;
    }

    public void setAHStock(boolean isAHStock) {
        this.isAHStock = isAHStock;
    }
}
