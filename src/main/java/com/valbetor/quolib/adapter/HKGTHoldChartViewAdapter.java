/*
 * Supplies axis labels for a hold-ratio chart. Bottom labels are dates in MM/dd format taken from
 * the hold data. The left axis shows percentages from leftYData and the right axis raw strings
 * from rightYData. setData, setLeftYData and setRightYData must be called before the chart asks
 * for labels, because every getter reads its list without a null check.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.quolib.vo.StockAnalysisHKGTHoldRatioVO;

import java.util.List;

public class HKGTHoldChartViewAdapter extends Coordinates.CoordinateScaleAdapter {
    private List<StockAnalysisHKGTHoldRatioVO> hkgtHoldData;
    private List<String> leftYData = null;
    private List<String> rightYData = null;

    @Override
    public String getXBottomScaleString(List data, int preIndex, int curIndex, int curPosIndex, int scaleCount) {
        StockAnalysisHKGTHoldRatioVO vo;
        if (curPosIndex == 0) {
            vo = hkgtHoldData.get(0);
        } else if (curPosIndex == scaleCount - 1) {
            vo = hkgtHoldData.get(curIndex - 1);
        } else {
            int ditxPostion = data.size() / (scaleCount - 1);
            vo = hkgtHoldData.get(curPosIndex * ditxPostion);
        }
        return DateTimeUtils.dateToString(vo.getDate(), "MM/dd");
    }

    @Override
    public String getYLeftScaleString(List data, int preIndex, int curIndex, int curPosIndex, int scaleCount) {
        switch (curPosIndex) {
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
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List data, int preIndex, int curIndex, int curPosIndex, int scaleCount) {
        switch (curPosIndex) {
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
        }
        return "";
    }

    public void setData(List<StockAnalysisHKGTHoldRatioVO> hkgtHoldData) {
        this.hkgtHoldData = hkgtHoldData;
    }

    public void setLeftYData(List<String> leftYData) {
        this.leftYData = leftYData;
    }

    public void setRightYData(List<String> rightYData) {
        this.rightYData = rightYData;
    }
}
