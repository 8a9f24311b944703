/*
 * Labels the axes of a chart from lists set by the caller. Bottom labels are full yyyy/MM/dd dates
 * read from timeMills at a position derived from the column. Left labels are parsed numbers shown
 * as percentages, and right labels are formatted for stockType. The candle list is only used for
 * its size when a column overruns timeMills. timeMills has to be set before bottom labels are
 * drawn; null left or right lists just give empty strings.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.CandleLine.CandleLineBean;
import com.norvero.viewbeans.Coordinates.CoordinateScaleAdapter;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 超买超卖
 *
 */
public class KScaleOverSellAdapter extends CoordinateScaleAdapter<CandleLineBean> {
    private List<String> left = null;
    private List<String> right = null;
    private List<Long> timeMills = null;
    private  Calendar calendar = Calendar.getInstance();
    private int stockType = -1;
    private boolean isMarketA;

    public KScaleOverSellAdapter(int stockType) {
        this.stockType = stockType;
    }

    public KScaleOverSellAdapter() {
    }

    @Override
    public String getXBottomScaleString(List candleLineList , int yRight, int posXCount, int indexColumTemp , int mColumn){
        // Column 0 is yRight itself. Column k>0 is yRight+1+k*(posXCount/(mColumn-1)), so
        // yRight=0, posXCount=50, mColumn=6 puts column 3 at 1+3*10=31.
        int index = yRight + (indexColumTemp==0?0:1) + indexColumTemp * (posXCount / (mColumn-(indexColumTemp==0?0:1)));
        if(timeMills.size() > index ){
            calendar.setTimeInMillis(timeMills.get(index));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            month = month + 1;
            int date = calendar.get(Calendar.DATE);
            // Unlike the MM/dd adapters, the year is kept in front. Month (shifted from
            // zero-based) and day are padded to two digits.
            String timeStr = (year + "/" + (month < 10 ? "0" + month : month) + "/" +
                    ((date < 10 ? ("0" + date) : date)));
            return timeStr;
        }else{
            // A short bean list leaves columns after the first blank. Otherwise an out-of-range
            // column repeats the last date.
            if(candleLineList.size() < posXCount && indexColumTemp > 0){
                return "";
            }

            calendar.setTimeInMillis(timeMills.get(timeMills.size() - 1));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            month = month + 1;
            int date = calendar.get(Calendar.DATE);
            String lastTimeStr = (year + "/" + (month < 10 ? "0" + month : month) + "/" +
                    ((date < 10 ? "0" + date : date)));
            return lastTimeStr;
        }
    }

    @Override
    public String getYLeftScaleString(List candleLineList , int yRight, int yValueLineTemp, int i, int maxValueLine){
        String reslt = "";
        // i % 1 is always zero, so execution always proceeds to the lookup.
        if(i % 1 != 0){
            return reslt;
        }
        if(null != left && left.size() > i){
            // Each left value is parsed, formatted by NumberUtils with 2 as the digit argument,
            // and given a "%" suffix.
            reslt = NumberUtils.format(JFUtils.parseDouble(left.get(i)), 2, true) + "%";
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
            // Right values are formatted per stockType; a missing list or index leaves "".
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
