/*
 * Supplies three display columns for a list row through F10ListVo. The first is the trade date as
 * stored, the second is the shareholder name cut to six characters, and the third is the traded
 * number formatted with a suffix chosen by the types code.
 */
package com.valbetor.quolib.vo;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.R;

public class ShareHoldingChangeVo implements F10ListVo {

    private String shareholder;
    private String tradeDate;
    private String tradeNumber;
    private String types;

    @Override
    public String getData1(Context context) {
        return tradeDate;
    }

    @Override
    public String getData2(Context context) {
        // Expects shareholder to be set. A nine-character name keeps its first six characters and
        // gains "...", while a name of six or fewer is returned whole.
        if (shareholder.length() > 6) {
            return shareholder.substring(0, 6) + "...";
        }
        return shareholder;
    }

    @Override
    public String getData3(Context context) {

        try {
            if (TextUtils.isEmpty(tradeNumber)) {
                return "--";
            }

            String value = NumberUtils.formatToChinese(context, tradeNumber, 2, true);
            // "L", "S" and "P" each pick their own resource suffix. Any other code, including
            // null, gets the plain quo_base_side_stk text, because the constant-first equals is
            // null-safe.
            if ("L".equals(types)) {
                return value + context.getString(R.string.quo_base_side_stk_like);
            } else if ("S".equals(types)) {
                return value + context.getString(R.string.quo_base_side_stk_light);
            } else if ("P".equals(types)) {
                return value + context.getString(R.string.quo_base_side_stk_lend);
            } else {
                return value + context.getString(R.string.quo_base_side_stk);
            }
        } catch (Exception e) {
            return tradeNumber + context.getString(R.string.quo_base_side_stk);
        }
    }

    public String getShareholder() {
        return shareholder;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public String getTypes() {
        return types;
    }

    public void setShareholder(String shareholder) {
        this.shareholder = shareholder;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public void setTypes(String types) {
        this.types = types;
    }

}
