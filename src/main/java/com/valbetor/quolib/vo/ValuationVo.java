package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Valuation history of a stock: daily PE (TTM) and PB points, plus the current values and when
 * they were taken.
 */
public class ValuationVo implements Serializable {

    private List<ListVo> list;
    private String time;
    private double currentPbr;
    private double currentPerTtm;

    public List<ListVo> getList() {
        return list;
    }

    public void setList(List<ListVo> list) {
        this.list = list;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getCurrentPbr() {
        return currentPbr;
    }

    public void setCurrentPbr(double currentPbr) {
        this.currentPbr = currentPbr;
    }

    public double getCurrentPerTtm() {
        return currentPerTtm;
    }

    public void setCurrentPerTtm(double currentPerTtm) {
        this.currentPerTtm = currentPerTtm;
    }

    /**
     * One day: date, PE (TTM) and PB; 0 means no value.
     */
    public static class ListVo implements Serializable {
        private String time;
        private float perTtm;
        private float pbr;

        public String getTime() {
            return time;
        }

        public float getPerTtm() {
            return perTtm;
        }

        public float getPbr() {
            return pbr;
        }
    }
}
