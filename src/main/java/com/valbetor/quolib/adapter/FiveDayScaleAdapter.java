/*
 * Supplies axis labels for a five-day chart from lists set by the caller: dates from timeMills on
 * the bottom, values from left and right on the sides. Every getter gives an empty string when its
 * list is unset, too short or the position is not labelled. stockType, -1 unless given, controls
 * how left values are formatted.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.Calendar;
import java.util.List;

public class FiveDayScaleAdapter extends Coordinates.CoordinateScaleAdapter {
    private List<String> left = null;
    private List<String> right = null;
    private List<Long> timeMills = null;
    /**
     * One Calendar is reused for every bottom label to avoid allocating one per call.
     */
    private Calendar calendar = Calendar.getInstance();
    private boolean isMarketA;
    private int stockType = -1;
    public FiveDayScaleAdapter(int stockType) {
        super();
        this.stockType = stockType;
    }

    public FiveDayScaleAdapter() {
        super();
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

    public List<Long> getTimeMills() {
        return timeMills;
    }

    @Override
    public String getXBottomScaleString(List data, int preIndex, int curIndex, int curPosIndex, int scaleCount) {

        String result = "";
        if (curPosIndex == 0 ||
                curPosIndex == 1 ||
                curPosIndex == 2 ||
                curPosIndex == 3 ||
                curPosIndex == 4) {
            if (timeMills != null && timeMills.size() > curPosIndex) {
                calendar.setTimeInMillis(timeMills.get(curPosIndex));
                result = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                result = "";
            }
        }
        return result;
    }

    @Override
    public String getYLeftScaleString(List data, int preIndex, int curIndex, int curPosIndex, int scaleCount) {
        if (curPosIndex % 2 == 0 && left != null && left.size() > curPosIndex ) {
            return MarketUtils.format(left.get(curPosIndex), stockType);
        } else {
            return "";
        }
    }

    @Override
    public String getYRightScaleString(List data, int preIndex, int curIndex, int curPosIndex, int scaleCount) {
        if (curPosIndex % 2 == 0 && right != null && right.size() > curPosIndex) {
            return NumberUtils.format(JFUtils.parseDouble(right.get(curPosIndex)), 2, true) + "%";
        } else {
            return "";
        }
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public void setMarketA(boolean marketA) {
        isMarketA = marketA;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public void setTimeMills(List<Long> timeMills) {
        this.timeMills = timeMills;
    }
}
