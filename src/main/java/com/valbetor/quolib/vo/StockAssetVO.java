/*
 * Holds one money-flow snapshot for an asset: inflow and outflow split into four order-size
 * buckets (small, mid, big, large), plus overall totals, a time string and a numeric timestamp.
 * Every value is stored and returned exactly as set.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * description：资金流实体对象
 */
public class StockAssetVO implements Serializable{
    private String assetId;
    /**
     * All amounts default to 0.0, so an unset bucket reads as no flow rather than as null.
     */
    private double bigOrderIn;
    private double bigOrderOut;
    private double largeOrderIn;
    private double largeOrderOut;
    private double midOrderIn;
    private double midOrderOut;
    private double smallOrderIn;
    private double smallOrderOut;
    /**
     * Both time and ts are kept, and neither is derived from the other; each reads only what its
     * own setter stored.
     */
    private String time;
    /**
     * The totals are separate fields, not sums of the buckets. getTotalIn returns whatever
     * setTotalIn stored, even if it differs from the four inflow buckets added up, so totals and
     * buckets have to be set together to agree.
     */
    private double totalIn;
    private double totalOut;
    private long ts;

    public String getAssetId() {
        return assetId;
    }

    public double getBigOrderIn() {
        return bigOrderIn;
    }

    public double getBigOrderOut() {
        return bigOrderOut;
    }

    public double getLargeOrderIn() {
        return largeOrderIn;
    }

    public double getLargeOrderOut() {
        return largeOrderOut;
    }

    public double getMidOrderIn() {
        return midOrderIn;
    }

    public double getMidOrderOut() {
        return midOrderOut;
    }

    public double getSmallOrderIn() {
        return smallOrderIn;
    }

    public double getSmallOrderOut() {
        return smallOrderOut;
    }

    public String getTime() {
        return time;
    }

    /**
     * With bucket inflows of 10, 20, 30 and 40 and totalIn never set, this still returns 0.0.
     */
    public double getTotalIn() {
        return totalIn;
    }

    public double getTotalOut() {
        return totalOut;
    }

    public long getTs() {
        return ts;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setBigOrderIn(double bigOrderIn) {
        this.bigOrderIn = bigOrderIn;
    }

    public void setBigOrderOut(double bigOrderOut) {
        this.bigOrderOut = bigOrderOut;
    }

    public void setLargeOrderIn(double largeOrderIn) {
        this.largeOrderIn = largeOrderIn;
    }

    public void setLargeOrderOut(double largeOrderOut) {
        this.largeOrderOut = largeOrderOut;
    }

    public void setMidOrderIn(double midOrderIn) {
        this.midOrderIn = midOrderIn;
    }

    public void setMidOrderOut(double midOrderOut) {
        this.midOrderOut = midOrderOut;
    }

    public void setSmallOrderIn(double smallOrderIn) {
        this.smallOrderIn = smallOrderIn;
    }

    public void setSmallOrderOut(double smallOrderOut) {
        this.smallOrderOut = smallOrderOut;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalIn(double totalIn) {
        this.totalIn = totalIn;
    }

    public void setTotalOut(double totalOut) {
        this.totalOut = totalOut;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
