/*
 * Carries two groups of margin data as nested Serializable beans: a current group with three
 * summary strings and a list of per-tier entries, and a history group with start and end values
 * and its own per-tier list. The outer class extends ApiResult, parameterized with itself, and is
 * Serializable, so its margin and marginHis objects and their list elements must also be
 * Serializable for Java serialization to succeed. Getters only add defaults: "--" for empty
 * summary strings and "0" for an empty current-tier rate.
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 IP股票冻资倍数 和历史数据
 */

public class IpoStkMarginVo extends ApiResult<IpoStkMarginVo> implements Serializable {

    /**
     * Both fields may be null until set, and their getters return them as they are.
     */
    private MarginBean margin;
    private MarginHisBean marginHis;

    public MarginBean getMargin() {
        return margin;
    }

    public void setMargin(MarginBean margin) {
        this.margin = margin;
    }

    public MarginHisBean getMarginHis() {
        return marginHis;
    }

    public void setMarginHis(MarginHisBean marginHis) {
        this.marginHis = marginHis;
    }

    public static class MarginBean implements Serializable {

        private String subscribed;
        private String totalmargin;
        private String raisemoney;
        private List<MargininfoBean> margininfo;

        /**
         * "--" replaces null or empty here and in the next two getters. It is not a number, so
         * code that parses these values must check for it first; for example,
         * Double.parseDouble("--") throws NumberFormatException.
         */
        public String getSubscribed() {
            return TextUtils.isEmpty(subscribed) ? "--" : subscribed;
        }

        public void setSubscribed(String subscribed) {
            this.subscribed = subscribed;
        }

        public String getTotalmargin() {
            return TextUtils.isEmpty(totalmargin) ? "--" : totalmargin;
        }

        public void setTotalmargin(String totalmargin) {
            this.totalmargin = totalmargin;
        }

        public String getRaisemoney() {
            return TextUtils.isEmpty(raisemoney) ? "--" : raisemoney;
        }

        public void setRaisemoney(String raisemoney) {
            this.raisemoney = raisemoney;
        }

        public List<MargininfoBean> getMargininfo() {
            return margininfo;
        }

        public void setMargininfo(List<MargininfoBean> margininfo) {
            this.margininfo = margininfo;
        }

        public static class MargininfoBean implements Serializable {

            private String latedmargin;
            /**
             * rate is a String in this bean but a double in MargininfoBeanX, so the two per-tier
             * lists expose a field of the same name with different types.
             */
            private String rate;
            private String ratingagency;

            public String getLatedmargin() {
                return latedmargin;
            }

            public void setLatedmargin(String latedmargin) {
                this.latedmargin = latedmargin;
            }

            //该档位对应融资倍数
            public String getRate() {
                // Returns "0" rather than "--" for null or empty, so a numeric parse of the result
                // succeeds when the value is missing.
                return TextUtils.isEmpty(rate) ? "0" : rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getRatingagency() {
                return ratingagency;
            }

            public void setRatingagency(String ratingagency) {
                this.ratingagency = ratingagency;
            }
        }
    }

    public static class MarginHisBean implements Serializable {

        /**
         * startDate and endDate are typed Object, so they hold whatever value was set and need a
         * type check before use.
         */
        private Object startDate;
        private Object endDate;
        private List<MargininfoBeanX> margininfo;

        public Object getStartDate() {
            return startDate;
        }

        public void setStartDate(Object startDate) {
            this.startDate = startDate;
        }

        public Object getEndDate() {
            return endDate;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
        }

        public List<MargininfoBeanX> getMargininfo() {
            return margininfo;
        }

        public void setMargininfo(List<MargininfoBeanX> margininfo) {
            this.margininfo = margininfo;
        }

        public static class MargininfoBeanX implements Serializable {

            /**
             * Primitive fields default to 0.0 when never set, so an absent value cannot be told
             * apart from a real zero.
             */
            private double actualValue;
            private String createTime;//创建时间
            private String latedmargin;//筹码档位
            private double predValue;
            private double rate;//单档融资倍数

            public double getActualValue() {
                return actualValue;
            }

            public void setActualValue(double actualValue) {
                this.actualValue = actualValue;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getLatedmargin() {
                return latedmargin;
            }

            public void setLatedmargin(String latedmargin) {
                this.latedmargin = latedmargin;
            }

            public double getPredValue() {
                return predValue;
            }

            public void setPredValue(double predValue) {
                this.predValue = predValue;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }
        }
    }
}
