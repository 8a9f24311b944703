/*
 * Holds a list of holder-type ratio entries and an update time string. Each entry pairs a ratio
 * number with a type label and a type code. All values arrive through setters, and nothing checks
 * that the ratios add up to any total.
 */
package com.valbetor.quolib.vo;

import java.util.List;

public class NewShareHolderRatio {

    /**
     * Null until set, so callers that iterate it have to handle the null case.
     */
    private List<HoldTypeRadioListBean> holdTypeRadioList;

    private String updateTime;

    public List<HoldTypeRadioListBean> getHoldTypeRadioList() {
        return holdTypeRadioList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setHoldTypeRadioList(List<HoldTypeRadioListBean> holdTypeRadioList) {
        this.holdTypeRadioList = holdTypeRadioList;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public static class HoldTypeRadioListBean {
        /**
         * holdRadio : 0.265792
         * holdType : 其他
         */
        private double holdRadio;
        private String holdType;
        /**
         * other存为 other,  个人存为 personal, 公司存为 company,  基金存为fund
         */
        private String holdTypeEnum;

        public double getHoldRadio() {
            return holdRadio;
        }

        public String getHoldType() {
            return holdType;
        }

        /**
         * Returns "" in place of null, so callers can compare the code with equals or switch on it
         * without a null check.
         */
        public String getHoldTypeEnum(){
            return holdTypeEnum == null ? "" :  holdTypeEnum ;
        }


        public void setHoldRadio(double holdRadio) {
            this.holdRadio = holdRadio;
        }

        public void setHoldType(String holdType) {
            this.holdType = holdType;
        }

        public void setHoldTypeEnum(String holdTypeEnum) {
            this.holdTypeEnum = holdTypeEnum;
        }
    }
}
