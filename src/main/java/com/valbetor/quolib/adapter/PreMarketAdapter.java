/*
 * Supplies axis label text for a pre-market or after-market chart. Bottom labels are fixed clock
 * times chosen by index and by the isMarketBefore flag. Left and right labels come from string
 * lists set by the caller and are formatted by MarketUtils.format with the stock type. The lists
 * and the flag are read on every call, so setLeft, setRight and setMarketBefore must run before
 * the chart asks for labels.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.List;

public class PreMarketAdapter extends Coordinates.CoordinateScaleAdapter {


    private List<String> left = null;
    private List<String> right = null;
    /**
     * Passed to MarketUtils.format for every y label. It stays -1 when the no-argument constructor
     * is used and setStockType is never called.
     */
    private int stockType = -1;
    /**
     * true 时显示盘前时间刻度，否则显示盘后时间刻度
     */
    private boolean isMarketBefore;

    public PreMarketAdapter(int stockType) {
        this.stockType = stockType;
    }

    public PreMarketAdapter() {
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
    public String getXBottomScaleString(List vertical, int left, int right, int index, int shownDataSize) {
        // Six bottom labels, index 0 to 5. The before-market set runs from 04:00 to 9:30, and the
        // after-market set from 16:00 to 20:00 with index 5 blank. Any other index is blank too.
        switch (index) {
            case 0:
                if (isMarketBefore) {
                    return "04:00";
                } else {
                    return "16:00";
                }
            case 1:
                if (isMarketBefore) {
                    return "05:30";
                } else {
                    return "17:00";
                }
            case 2:
                if (isMarketBefore) {
                    return "6:30";
                } else {
                    return "18:00";
                }
            case 3:
                if (isMarketBefore) {
                    return "7:30";
                } else {
                    return "19:00";
                }
            case 4:
                if (isMarketBefore) {
                    return "8:30";
                } else {
                    return "20:00";
                }
            case 5:
                if (isMarketBefore) {
                    return "9:30";
                } else {
                    return "";
                }
        }
        return "";
    }

    @Override
    public String getYLeftScaleString(List vertical, int top, int bottom, int index, int shownDataSize) {

        // Only even indices get text, so with five grid lines labels appear at 0, 2 and 4; for
        // index 2 the third list entry is formatted. A null list, or one too short for the index,
        // gives an empty string.
        if (index % 2 == 0) {
            if (null != left && left.size() > index) {
                return MarketUtils.format(left.get(index), stockType);
            }
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List vertical, int top, int bottom, int index, int shownDataSize) {
        if (index % 2 == 0) {
            if (null != right && right.size() > index) {
                // Same even-index rule as the left axis, with a percent sign added after the
                // formatted value.
                return MarketUtils.format(right.get(index), stockType) + "%";
            }
        }
        return "";
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public void setMarketBefore(boolean marketBefore) {
        isMarketBefore = marketBefore;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }
}
