/*
 * Supplies axis label text for a short-term analysis chart. Bottom labels are dates from the
 * StockAnalysisShortVO list, formatted as MM/dd. Left and right labels read positions 0 to 5 of
 * string lists set by the caller, with a percent sign added on the left. setData, setLeftYData and
 * setRightYData must all run before the chart asks for labels.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.quolib.vo.StockAnalysisShortVO;

import java.util.List;

public class ShortChartViewAdapter extends Coordinates.CoordinateScaleAdapter {

    private List<StockAnalysisShortVO> data;

    private List<String> leftYData = null;
    private List<String> rightYData = null;

    @Override
    public String getXBottomScaleString(List vertical, int top, int bottom, int index, int shownDataSize) {
        StockAnalysisShortVO vo;
        // The first label uses the first record and the last uses the record at bottom-1. Others
        // step evenly: with 20 verticals and 5 labels, m = 20/4 = 5, so index 2 reads record 10.
        if(0 == index){
            vo = data.get(0);
        }else if(index == shownDataSize-1){
            vo = data.get(bottom-1);
        }else{
            int m = vertical.size()/(shownDataSize-1);
            vo = data.get(index * m);
        }
        return DateTimeUtils.dateToString(vo.getDate(), "MM/dd");
    }

    @Override
    public String getYLeftScaleString(List veerticals, int top, int bottom, int index, int centerIndex) {
        // Indices 0 to 5 need at least six entries in leftYData; any later index gets an empty
        // string.
        switch (index) {
            case 0:
                return leftYData.get(0)+"%";
            case 1:
                return leftYData.get(1)+"%";
            case 2:
                return leftYData.get(2)+"%";
            case 3:
                return leftYData.get(3)+"%";
            case 4:
                return leftYData.get(4)+"%";
            case 5:
                return leftYData.get(5)+"%";
            default:
                return "";
        }
    }

    @Override
    public String getYRightScaleString(List vertical, int top, int bottom, int index, int shownDataSize) {
        // Same positions as the left axis, but the text is returned without a percent sign.
        switch (index) {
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

    public void setData(List<StockAnalysisShortVO> data) {
        this.data = data;
    }

    public void setLeftYData(List<String> leftYData) {
        this.leftYData = leftYData;
    }

    public void setRightYData(List<String> rightYData) {
        this.rightYData = rightYData;
    }
}
