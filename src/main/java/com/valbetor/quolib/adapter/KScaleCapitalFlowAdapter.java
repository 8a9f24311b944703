/*
 * Labels the axes of a chart using lists that the caller injects, rather than values computed from
 * the beans. Bottom labels are zero-padded MM/dd strings read from timeMills. Left labels are the
 * raw strings in left, and right labels are the strings in right formatted for stockType. The
 * candle list is only consulted for its size. timeMills must be set before any bottom label is
 * asked for, while a null left or right list just yields blank labels.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.CandleLine.CandleLineBean;
import com.norvero.viewbeans.Coordinates.CoordinateScaleAdapter;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 资金流向
 *
 */
public class KScaleCapitalFlowAdapter extends CoordinateScaleAdapter<CandleLineBean> {
    private List<String> left = null;
    private List<String> right = null;
    private List<Long> timeMills = null;
    private  Calendar calendar = Calendar.getInstance();
    private int stockType = -1;
    private boolean isMarketA;

    public KScaleCapitalFlowAdapter(int stockType) {
        this.stockType = stockType;
    }

    public KScaleCapitalFlowAdapter() {
    }

    @Override
    public String getXBottomScaleString(List candleLineList , int left, int posXCount, int indexColumTemp , int mColumn){
        // Column 0 maps to left itself. Other columns map to left+1+k*(posXCount/(mColumn-1)). For
        // example, left=0, posXCount=40, mColumn=5 gives 0 for column 0 and 21 for column 2.
        int index = left + (indexColumTemp==0?0:1) + indexColumTemp * (posXCount / (mColumn-(indexColumTemp==0?0:1)));
        if(timeMills.size() > index ){
            calendar.setTimeInMillis(timeMills.get(index));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            month = month + 1;
            int date = calendar.get(Calendar.DATE);
            // The month is shifted from zero-based, and both parts are zero-padded with no year.
            // Month 3, day 7 gives "03/07".
            String timeStr = ((month < 10 ? "0" + month : month) + "/" +
                    ((date < 10 ? ("0" + date) : date)));
            return timeStr;
        }else{
            // When there are fewer beans than visible slots, columns after the first stay blank.
            // Otherwise an overflowing column shows the last timestamp.
            if(candleLineList.size() < posXCount && indexColumTemp > 0){
                return "";
            }

            calendar.setTimeInMillis(timeMills.get(timeMills.size() - 1));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            month = month + 1;
            int date = calendar.get(Calendar.DATE);
            String lastTimeStr = ((month < 10 ? "0" + month : month) + "/" +
                    ((date < 10 ? ("0" + date) : date)));
            return lastTimeStr;
        }
    }

    @Override
    public String getYLeftScaleString(List candleLineList , int yRight, int yValueLineTemp, int i, int maxValueLine){
        String reslt = "";
        // i % 1 is zero for every int, so execution always continues to the lookup.
        if(i % 1 != 0){
            return reslt;
        }
        // A null list or an index at or past its size gives "". Left values are shown unformatted.
        if(null != left && left.size() > i){
            reslt =left.get(i);
        }
        return reslt;
    }

    @Override
    public String getYRightScaleString(List candleLineList , int yRight, int yValueLineTemp, int i, int maxValueLine)
    {
        String reslt = "";
        if(i % 1 != 0){
            return reslt;
        }
        if(null != right && right.size() > i){
            reslt =right.get(i);
            // Only right-axis values pass through MarketUtils.format with the stock type.
            reslt = MarketUtils.format(reslt, stockType);
        }
        return reslt;
    }

    public List<String> getLeft() {
        return left;
    }

    public void setMarketA(boolean marketA) {
        isMarketA = marketA;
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

}
