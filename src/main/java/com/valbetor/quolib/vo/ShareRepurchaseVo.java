/*
 * Supplies three F10ListVo columns: the trading date and the average paid as stored, and the total
 * paid formatted through NumberUtils.formatToChinese.
 */
package com.valbetor.quolib.vo;

import android.content.Context;

import com.valbetor.common.utils.NumberUtils;

public class ShareRepurchaseVo implements F10ListVo {

    private String avgPaid;
    private String totalPaid;
    private String tradingDate;

    public String getAvgPaid() {
        return avgPaid;
    }

    @Override
    public String getData1(Context context) {
        return tradingDate;
    }

    @Override
    public String getData2(Context context) {
        // A null total gives "" rather than "--", and only null is guarded; an empty string still
        // goes to the formatter.
        return totalPaid != null ? NumberUtils.formatToChinese(context, totalPaid, 2, true) : "";
    }

    @Override
    public String getData3(Context context) {
        // Returned unformatted, unlike the total, and null if never set.
        return avgPaid;
    }

    public String getTotalPaid() {
        return totalPaid;
    }

    public String getTradingDate() {
        return tradingDate;
    }

    public void setAvgPaid(String avgPaid) {
        this.avgPaid = avgPaid;
    }

    public void setTotalPaid(String totalPaid) {
        this.totalPaid = totalPaid;
    }

    public void setTradingDate(String tradingDate) {
        this.tradingDate = tradingDate;
    }
}
