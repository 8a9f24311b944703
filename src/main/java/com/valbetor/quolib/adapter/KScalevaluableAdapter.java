/*
 * Labels the axes of a chart from caller-supplied lists. Bottom labels are yyyy/MM/dd dates from
 * timeMills. Left labels are parsed values reformatted by NumberUtils without a percent sign.
 * Right labels are formatted for stockType and appear only on even-numbered lines. In the two
 * Y-label overrides, the label index arrives in the fourth parameter, here named indexColumTemp.
 * timeMills must be set before bottom labels are requested.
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
 *
 *  估值
 */
public class KScalevaluableAdapter extends CoordinateScaleAdapter<CandleLineBean> {
    private List<String> left = null;
    private List<String> right = null;
    private List<Long> timeMills = null;
    private  Calendar calendar = Calendar.getInstance();
    private int stockType = -1;
    private boolean isMarketA;

    public KScalevaluableAdapter(int stockType) {
        this.stockType = stockType;
    }

    public KScalevaluableAdapter() {
    }

    @Override
    public String getXBottomScaleString(List candleLineList , int left, int posXCount, int indexColumTemp , int mColumn){
        // The first column starts exactly at left. Later columns add one and step by
        // posXCount/(mColumn-1); left=2, posXCount=20, mColumn=3 maps column 1 to 2+1+10=13.
        int index = left + (indexColumTemp==0?0:1) + indexColumTemp * (posXCount / (mColumn-(indexColumTemp==0?0:1)));
        if(timeMills.size() > index ){
            calendar.setTimeInMillis(timeMills.get(index));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            month = month + 1;
            int date = calendar.get(Calendar.DATE);
            // Month is corrected from zero-based, and both month and day get a leading zero below
            // 10, after the year.
            String timeStr = (year + "/" + (month < 10 ? "0" + month : month) + "/" +
                    ((date < 10 ? ("0" + date) : date)));
            return timeStr;
        }else{
            // Past the end, columns after the first go blank when there are fewer beans than
            // posXCount. Otherwise the last date fills in.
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
    public String getYLeftScaleString(List candleLineList , int leftIndex, int posXCount, int indexColumTemp , int mColumn){
        String reslt = "";
        // indexColumTemp % 1 is always zero, so the left axis never skips a line.
        if(indexColumTemp % 1 != 0){
            return reslt;
        }
        if(null != left && left.size() > indexColumTemp){
            // The value is parsed and formatted by NumberUtils with 2 as the digit argument; no
            // "%" is appended here.
            reslt = NumberUtils.format(JFUtils.parseDouble(left.get(indexColumTemp)), 2, true);
        }
        return reslt;
    }

    @Override
    public String getYRightScaleString(List candleLineList , int left, int posXCount, int indexColumTemp , int mColumn)
    {
        String reslt = "";
        // Only even label indexes (0, 2, 4...) get a right-axis value; odd ones return "".
        if(indexColumTemp % 2 != 0){
            return reslt;
        }
        if(null != right && right.size() > indexColumTemp){
            reslt =right.get(indexColumTemp);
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
