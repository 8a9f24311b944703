/*
 * Builds axis label text for a one-day intraday chart. Bottom labels are fixed session times,
 * chosen by the slot position and by how MarketUtils classifies stockType. Left and right labels
 * come from string lists that a caller must supply with setLeft and setRight. Left values are
 * formatted as prices for the stock type; right values are parsed as numbers and shown with two
 * decimals and a percent sign. Only even positions get a y label. Until the lists are set, both y
 * methods return empty strings.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.List;

/**
 * @desc 分时图坐标类
 */
public class OneDayScaleAdapter extends Coordinates.CoordinateScaleAdapter {

    private List<String> left = null;
    private List<String> right = null;
    /**
     * Stays -1 when the no-arg constructor is used. Every label method reads it at call time, so
     * setStockType takes effect on the next redraw.
     */
    private int stockType = -1;
    public OneDayScaleAdapter(int stockType){
        this.stockType = stockType;
    }

    public OneDayScaleAdapter() {
    }

    /**
     * 获取x轴刻度文本
     *
     * @param datas
     * @param startIndex
     * @param endIndex
     * @param position
     * @param count
     * @return
     */

    @Override
    public String getXBottomScaleString(List datas, int startIndex, int endIndex, int position, int count) {
        String xScaleString = "";
        // Positions without a case, such as 1 or 6 to 10, keep the empty string. In cases 0 and 3,
        // the full-day HK anpan check runs before the half-day one, so a type matching both gets
        // the full-day label.
        switch (position) {
            case 0:
                if (MarketUtils.isHKAnpan(stockType)){
                    xScaleString = "16:15";
                }else if (MarketUtils.isHKAnpanHalfDay(stockType)){
                    xScaleString = "14:15";
                }else {
                    xScaleString = "9:30";
                }
                break;
            case 2:
                // The single combined lunch-break label is only for types that are not HK, not US
                // and neither HK anpan variant.
                if (MarketUtils.isMarketHK(stockType) || MarketUtils.isMarketUs(stockType)
                        || MarketUtils.isHKAnpan(stockType)
                        || MarketUtils.isHKAnpanHalfDay(stockType)) {
                    xScaleString = "";
                } else {
                    xScaleString = "11:30/13:00";
                }
                break;
            case 3:
                if (MarketUtils.isHKAnpan(stockType)) {
                    xScaleString = "18:30";
                } else if (MarketUtils.isHKAnpanHalfDay(stockType)) {
                    xScaleString = "16:30";
                } else {
                    xScaleString = "";
                }
                break;
            case 4:
                if (MarketUtils.isMarketHK(stockType) || MarketUtils.isMarketUs(stockType)) {
                    xScaleString = "";
                } else {
                    xScaleString = "15:00";
                }
                break;
            case 5:
                // HK shows its own lunch-break pair and US shows a single noon mark. Every other
                // type gets nothing here.
                if (MarketUtils.isMarketHK(stockType)) {
                    xScaleString = "12:00/13:00";
                } else {
                    if (MarketUtils.isMarketUs(stockType)) {
                        xScaleString = "12:00";
                    } else {
                        xScaleString = "";
                    }
                }
                break;

            case 11:
                if (MarketUtils.isMarketHK(stockType)) {
                    xScaleString = "16:00";
                } else {
                    xScaleString = "";
                }
                break;
            // Unlike the other cases, this slot shows the same time for every stock type.
            case 13:
                xScaleString = "16:00";
                break;
        }

        return xScaleString;
    }

    /**
     * 获取左y轴刻度文本
     *
     * @param datas
     * @param startIndex
     * @param endIndex
     * @param position
     * @param count
     * @return
     */

    @Override
    public String getYLeftScaleString(List datas, int startIndex, int endIndex, int position, int count) {
        String ySclae = "";
        if (left == null) {
            return ySclae;
        }
        // Labels only even slots that fall within the list. For example, a list of 5 values yields
        // labels at positions 0, 2 and 4, and 6 or more returns empty.
        if (position % 2 == 0 && left != null && left.size() > position) {
            ySclae = MarketUtils.format(left.get(position), stockType);
        }

        return ySclae;
    }

    /**
     * 获取右y轴刻度文本
     *
     * @param datas
     * @param startIndex
     * @param endIndex
     * @param position
     * @param count
     * @return
     */
    @Override
    public String getYRightScaleString(List datas, int startIndex, int endIndex, int position, int count) {
        String ySclae = "";
        if (right == null) {
            return ySclae;
        }
        if (position % 2 == 0 && right != null
                && right.size() > position) {
            // The text is parsed with JFUtils.parseDouble, formatted to 2 decimal places, then
            // given a percent suffix. For example, "1.5" becomes a two-decimal value followed by
            // "%".
            ySclae = NumberUtils.format(JFUtils.parseDouble(right.get(position)), 2, true) + "%";
        }
        return ySclae;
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

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show up on
     * the next redraw.
     */
    public void setLeft(List<String> left) {
        this.left = left;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }
}
