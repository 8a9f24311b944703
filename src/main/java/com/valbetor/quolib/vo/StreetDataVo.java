/*
 * Holds one street-data response: a price, a reco price, a trade date, call and put volume and
 * ratio totals, and two lists of rows for calls and puts. Each row carries a min and max price, a
 * volume, a compare volume and two flags. Values are stored by the setters and read back
 * unchanged; no method computes, checks or relates them. The call and put rows have identical
 * fields but are distinct types, so one list cannot take the other's rows.
 */
package com.valbetor.quolib.vo;

import com.valbetor.http.model.ApiResult;

import java.util.List;

/**
 * Passes its own type as ApiResult's type argument, so whatever ApiResult declares with that
 * parameter is typed as StreetDataVo here.
 */
public class StreetDataVo extends ApiResult<StreetDataVo> {

    /**
     * The five totals and the two prices are primitives, so a value never set reads 0.0 and cannot
     * be told apart from a real zero.
     */
    private double cbbcCallVol;
    private double cbbcPutRatio;
    private double cbbcPutVol;
    private double price;
    private double cbbcCallRatio;

    public double getCbbcPutRatio() {
        return cbbcPutRatio;
    }

    public void setCbbcPutRatio(double cbbcPutRatio) {
        this.cbbcPutRatio = cbbcPutRatio;
    }

    public double getCbbcPutVol() {
        return cbbcPutVol;
    }

    public void setCbbcPutVol(double cbbcPutVol) {
        this.cbbcPutVol = cbbcPutVol;
    }

    private double recoprice;
    private String tradeDate;
    /**
     * Both lists start null and stay null until set; the getters hand back the stored list itself,
     * so callers must null-check, and any change they make to it is seen by this object.
     */
    private List<CallListBean> callList;
    private List<PutListBean> putList;

    public double getCbbcCallRatio() {
        return cbbcCallRatio;
    }

    public void setCbbcCallRatio(double cbbcCallRatio) {
        this.cbbcCallRatio = cbbcCallRatio;
    }

    public double getCbbcCallVol() {
        return cbbcCallVol;
    }

    public void setCbbcCallVol(double cbbcCallVol) {
        this.cbbcCallVol = cbbcCallVol;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRecoprice() {
        return recoprice;
    }

    public void setRecoprice(double recoprice) {
        this.recoprice = recoprice;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public List<CallListBean> getCallList() {
        return callList;
    }

    public void setCallList(List<CallListBean> callList) {
        this.callList = callList;
    }

    public List<PutListBean> getPutList() {
        return putList;
    }

    public void setPutList(List<PutListBean> putList) {
        this.putList = putList;
    }

    /**
     * One call-side row, with the same six fields as PutListBean.
     */
    public static class CallListBean {

        private double compareVol;
        /**
         * The bean accessors for this field are isMaxDiff and setMaxDiff, so a serializer that
         * reads fields uses the key isMaxDiff while one that reads bean properties uses maxDiff;
         * the same split holds for isMaxValue and in PutListBean.
         */
        private boolean isMaxDiff;
        private boolean isMaxValue;
        private double maxPrice;
        private double minPrice;
        private double vol;

        public double getCompareVol() {
            return compareVol;
        }

        public void setCompareVol(double compareVol) {
            this.compareVol = compareVol;
        }

        public boolean isMaxDiff() {
            return isMaxDiff;
        }

        public void setMaxDiff(boolean maxDiff) {
            isMaxDiff = maxDiff;
        }

        public boolean isMaxValue() {
            return isMaxValue;
        }

        public void setMaxValue(boolean maxValue) {
            isMaxValue = maxValue;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getVol() {
            return vol;
        }

        public void setVol(double vol) {
            this.vol = vol;
        }
    }

    /**
     * One put-side row, a separate type with the same fields and accessors as CallListBean, so
     * code handling both must be written twice or map between them.
     */
    public static class PutListBean {

        private double compareVol;
        private boolean isMaxDiff;
        private boolean isMaxValue;
        private double maxPrice;
        private double minPrice;
        private double vol;

        public double getCompareVol() {
            return compareVol;
        }

        public void setCompareVol(double compareVol) {
            this.compareVol = compareVol;
        }

        public boolean isMaxDiff() {
            return isMaxDiff;
        }

        public void setMaxDiff(boolean maxDiff) {
            isMaxDiff = maxDiff;
        }

        public boolean isMaxValue() {
            return isMaxValue;
        }

        public void setMaxValue(boolean maxValue) {
            isMaxValue = maxValue;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getVol() {
            return vol;
        }

        public void setVol(double vol) {
            this.vol = vol;
        }
    }
}
