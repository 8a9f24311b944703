package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

/**
 * US valuation reply: the history points and, when present, today's values.
 */
public class ValuationUSVO implements Serializable {

    private List<ValuationVo.ListVo> history;
    private TodayBean today;

    public List<ValuationVo.ListVo> getHistory() {
        return history;
    }

    public TodayBean getToday() {
        return today;
    }

    public static class TodayBean implements Serializable {
        private String time;
        private double pbr;
        private double perTtm;

        public String getTime() {
            return time;
        }

        public double getPbr() {
            return pbr;
        }

        public double getPerTtm() {
            return perTtm;
        }
    }
}
