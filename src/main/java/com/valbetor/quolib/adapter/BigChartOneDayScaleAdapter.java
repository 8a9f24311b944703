/*
 * Supplies the axis labels for a one-day intraday price chart. The bottom axis gets fixed time
 * labels picked by scale index and by which MarketUtils predicates match the stock type. The left
 * axis shows price values and the right axis shows percentages, both read from lists the caller
 * supplies through setLeft and setRight. Only even scale indices that fall inside those lists get
 * a label.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.List;

/**
 * 个股详情-K线页面-分时-坐标刻度
 */
public class BigChartOneDayScaleAdapter extends Coordinates.CoordinateScaleAdapter {
    /**
     * Price labels indexed by scale position; they stay null until setLeft is called, and the left
     * axis is blank until then.
     */
    private List<String> left = null;
    /**
     * Percentage values indexed by scale position; they stay null until setRight is called.
     */
    private List<String> right = null;
    /**
     * Starts at -1 when the no-argument constructor is used. The MarketUtils checks then see -1
     * until setStockType is called.
     */
    private int stockType = -1;

    public BigChartOneDayScaleAdapter(int stockType) {
        this.stockType = stockType;
    }

    public List<String> getLeft() {
        return left;
    }

    public List<String> getRight() {
        return right;
    }

    public int getStockType() {
        return stockType;
    }

    @Override
    public String getXBottomScaleString(List datas, int startIndex, int endIndex, int scaleIndex, int scaleCount) {
        String result = "";
        // Any index with no case, or whose conditions fail, returns the empty string. For example,
        // a type matching none of the MarketUtils predicates gets "9:30" at 0, "11:30/13:00" at 2,
        // "15:00" at 4 and "16:00" at 13.
        switch (scaleIndex) {
            case 0:
                if (MarketUtils.isHKAnpan(stockType)) {
                    result = "16:15";
                } else if (MarketUtils.isHKAnpanHalfDay(stockType)) {
                    result = "14:15";
                } else {
                    result = "9:30";
                }
                break;
            case 2:
                // The midday label appears only when the type matches none of the four predicates.
                if (!MarketUtils.isMarketHK(stockType) && !MarketUtils.isMarketUs(stockType) && !MarketUtils.isHKAnpan(stockType) && !MarketUtils.isHKAnpanHalfDay(stockType)) {
                    result = "11:30/13:00";
                }
                break;
            case 4:
                if (!MarketUtils.isMarketHK(stockType) && !MarketUtils.isMarketUs(stockType)) {
                    result = "15:00";
                }
                break;
            case 6:
                if(MarketUtils.isMarketUs(stockType)) {
                    result = "12:30";
                }
                break;
            case 11:
                if(MarketUtils.isMarketHK(stockType)) {
                    result = "16:00";
                }
                break;
            case 13:
                // Index 13 is labelled whatever the stock type is.
                result = "16:00";
                break;
            case 3:
                if(MarketUtils.isHKAnpan(stockType)){
                    result = "18:30";
                }else if(MarketUtils.isHKAnpanHalfDay(stockType)){
                    result = "16:30";
                }
                break;
            case 5:
                if(MarketUtils.isMarketHK(stockType)) {
                    result = "12:00/13:00";
                }else if(MarketUtils.isMarketUs(stockType)){
                    result = "12:00";
                }
                break;
        }

        return result;
    }

    @Override
    public String getYLeftScaleString(List datas, int startIndex, int endIndex, int scaleIndex, int scaleCount) {
        // With a five-entry list, indices 0, 2 and 4 get labels. Odd indices, and any index of 5
        // or more, return the empty string.
        if (scaleIndex % 2 == 0 && left != null && left.size() > scaleIndex) { // 0,2,4
            // The raw string is passed through MarketUtils.format together with the stock type, so
            // the same value can display differently per type.
            return MarketUtils.format(left.get(scaleIndex), stockType);
        }

        return "";
    }

    @Override
    public String getYRightScaleString(List datas, int startIndex, int endIndex, int scaleIndex, int scaleCount) {
        if (scaleIndex % 2 == 0 && right != null && right.size() > scaleIndex) { // 0,2,4
            // The string is parsed to a double, formatted by NumberUtils with 2 as the digit
            // argument, and given a "%" suffix.
            return NumberUtils.format(JFUtils.parseDouble(right.get(scaleIndex)), 2, true) + "%";
        }

        return "";
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public BigChartOneDayScaleAdapter() {
    }
}
