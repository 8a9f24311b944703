/*
 * Supplies axis label text for a five-day chart from lists set beforehand: day labels from
 * timeMills, price labels from left and percentage labels from right. The chart data list passed
 * into each method is ignored. Callers must set the lists before drawing, and an unset list or an
 * out-of-range index yields an empty label.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 五日坐标轴相关数据
 **/
public class BigChartFiveDayScaleAdapter extends Coordinates.CoordinateScaleAdapter {
    private List<String> left = null;
    private List<String> right = null;
    private List<Long> timeMills = null;

    /**
     * One Calendar in the default time zone is reused for every bottom label.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Stays -1 unless set. It is passed to MarketUtils.format to choose the price formatting.
     */
    private int stockType = -1;

    public BigChartFiveDayScaleAdapter(int stockType) {
        this.stockType = stockType;
    }

    public BigChartFiveDayScaleAdapter() {
    }

    public List<String> getLeft() {
        return left;
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public List<String> getRight() {
        return right;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public List<Long> getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(List<Long> timeMills) {
        this.timeMills = timeMills;
    }

    @Override
    public String getXBottomScaleString(List list, int horizontalLineLength, int viewWidth, int index, int scaleNumber) {
        // Only indexes 0 to 4 can get a label, shown as month/day; one is added because
        // Calendar.MONTH counts from zero. When timeMills is too short, the case falls through to
        // default and returns "".
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                if (timeMills != null && timeMills.size() > index) {
                    calendar.setTimeInMillis(timeMills.get(index));
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    return month + "/" + day;
                }

            default:
                break;
        }

        return "";
    }

    @Override
    public String getYLeftScaleString(List list, int horizontalLinelength, int viewWidth,
                                      int index, int count) {
        // Only even indexes get a label, so with five lines rows 0, 2 and 4 are labelled and rows
        // 1 and 3 stay blank.
        if (index % 2 == 0 && left != null && left.size() > index) {
            return MarketUtils.format(left.get(index),stockType);
        } else {
            return "";
        }
    }

    @Override
    public String getYRightScaleString(List list, int horizontalLineLength,
                                       int viewWidth, int index, int count) {
        if (index % 2 == 0 && right != null && right.size() > index) {
            // The right value is parsed to a double and formatted with NumberUtils.format(value,
            // 2, true) before the percent sign is added.
            return NumberUtils.format(JFUtils.parseDouble(right.get(index)), 2 , true) + "%";
        } else {
            return "";
        }
    }
}
