/*
 * Holds one profit summary each for HK and US, both created up front so the getters return
 * non-null until a setter replaces them.
 */
package com.valbetor.quolib.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;

public class TodayProfitVO extends ApiResult implements Serializable {
    private ItemVO HK = new ItemVO();
    private ItemVO US = new ItemVO();

    public ItemVO getHK() {
        return HK;
    }

    public void setHK(ItemVO HK) {
        this.HK = HK;
    }

    public ItemVO getUS() {
        return US;
    }

    public void setUS(ItemVO US) {
        this.US = US;
    }

    /**
     * Not static, so each ItemVO holds a reference to its enclosing TodayProfitVO; balance starts
     * at "--", the other fields at null.
     */
    public class ItemVO {
        //总市值
        public String balance = "--";
        //持仓盈亏
        public String stkProfitAmount;
        //持仓盈亏比例
        public String stkProfitRatio;

        public String tradeDate;
        public String isDisplay;


    }
}
