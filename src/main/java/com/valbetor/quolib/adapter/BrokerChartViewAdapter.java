/*
 * Supplies the axis labels for a broker holding-ratio chart. The bottom axis shows dates in MM/dd
 * form taken from the item list set by setData. The two vertical axes show caller-supplied strings
 * for scale indices 0 to 5, with a "%" suffix on the left axis only. All three lists must be set
 * before the chart asks for labels.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.quolib.vo.StockAnalysisBrokerHoldRatioItemInfo;

import java.util.List;

/**
 * 经纪人图表适配器
 */
public class BrokerChartViewAdapter extends Coordinates.CoordinateScaleAdapter {
    private List<String> leftYData = null;
    private List<String> rightYData = null;
    /**
     * Source of the bottom-axis dates; it is read by position, so its order fixes the order of the
     * labels.
     */
    private List<StockAnalysisBrokerHoldRatioItemInfo> data;

    public void setData(List<StockAnalysisBrokerHoldRatioItemInfo> data) {
        this.data = data;
    }

    public BrokerChartViewAdapter() {
        super();
    }

    @Override
    public String getXBottomScaleString(List datas, int startIndex, int endIndex, int scaleIndex, int scaleCount) {
        // The first tick takes item 0 and the last tick takes item endIndex - 1. Middle ticks are
        // spaced evenly across the list.
        String value = null;
        StockAnalysisBrokerHoldRatioItemInfo item;
        if (scaleIndex == 0) {
            item = data.get(0);
        } else if (scaleIndex == scaleCount - 1) {
            item = data.get(endIndex - 1);
        } else {
            // The step uses integer division on the size of the chart's datas list. Example: 30
            // points and 4 ticks give a step of 30 / 3 = 10, so tick 1 reads item 10 and tick 2
            // reads item 20.
            int index = scaleIndex * (datas.size() / (scaleCount - 1));
            // A computed index past the end of data is clamped to its last item.
            if (index < data.size()) {
                item = data.get(index);
            } else {
                item = data.get(data.size() - 1);
            }
        }
        value = DateTimeUtils.dateToString(item.getDate(), "MM/dd");

        return value;
    }

    @Override
    public String getYLeftScaleString(List datas, int startIndex, int endIndex, int scaleIndex, int scaleCount) {

        // Each index from 0 to 5 reads the matching entry of leftYData, so that list needs at
        // least six entries. Any other index is blank.
        switch (scaleIndex) {
            case 0:
                return leftYData.get(0) + "%";
            case 1:
                return leftYData.get(1) + "%";
            case 2:
                return leftYData.get(2) + "%";
            case 3:
                return leftYData.get(3) + "%";
            case 4:
                return leftYData.get(4) + "%";
            case 5:
                return leftYData.get(5) + "%";
            default:
                return "";
        }

    }

    @Override
    public String getYRightScaleString(List datas, int startIndex, int endIndex, int scaleIndex, int scaleCount) {


        // These labels are the same as the left axis but without a "%" suffix, and they need at
        // least six entries in rightYData.
        switch (scaleIndex) {
            case 0:
                return rightYData.get(0);
            case 1:
                return rightYData.get(1);
            case 2:
                return rightYData.get(2);
            case 3:
                return rightYData.get(3);
            case 4:
                return rightYData.get(4);
            case 5:
                return rightYData.get(5);
            default:
                return "";
        }
    }

    public void setLeftYData(List<String> leftYData) {
        this.leftYData = leftYData;
    }

    public void setRightYData(List<String> rightYData) {
        this.rightYData = rightYData;
    }
}
