/*
 * Labels the axes of a chart from caller-supplied lists. Bottom labels are MM/dd strings taken
 * from timeMills by column position. Left labels are numeric strings, parsed and reformatted as
 * percentages. Right labels are formatted for stockType. The candle list only matters for its size
 * in the fallback case. setTimeMills must be called before bottom labels are requested, while
 * unset left or right lists produce blank labels.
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
 * 港股通
 *
 */
public class KScaleHKSCAdapter extends CoordinateScaleAdapter<CandleLineBean> {
    private List<String> left = null;
    private List<String> right = null;
    private List<Long> timeMills = null;
    private  Calendar calendar = Calendar.getInstance();
    private int stockType = -1;
    private boolean isMarketA;

    public KScaleHKSCAdapter(int stockType) {
        this.stockType = stockType;
    }

    public KScaleHKSCAdapter() {
    }

    @Override
    public String getXBottomScaleString(List candleLineList , int yRight, int posXCount, int indexColumTemp , int mColumn){
        // The first column uses yRight directly. Later columns step by posXCount/(mColumn-1) after
        // an offset of one. With yRight=5, posXCount=30, mColumn=4, column 1 maps to 5+1+10=16.
        int index = yRight + (indexColumTemp==0?0:1) + indexColumTemp * (posXCount / (mColumn-(indexColumTemp==0?0:1)));
        if(timeMills.size() > index ){
            calendar.setTimeInMillis(timeMills.get(index));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            month = month + 1;
            int date = calendar.get(Calendar.DATE);
            // The zero-based month is incremented, and month and day are padded to two digits with
            // no year.
            String timeStr = ((month < 10 ? "0" + month : month) + "/" +
                    ((date < 10 ? ("0" + date) : date)));
            return timeStr;
        }else{
            // An index past the end blanks every column but the first when the beans do not fill
            // posXCount. Otherwise the final timestamp is used.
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
        // Any int modulo 1 is zero, so this check never returns early.
        if(i % 1 != 0){
            return reslt;
        }
        if(null != left && left.size() > i){
            // The stored string is parsed to a double, formatted by NumberUtils with 2 as the
            // digit argument, and suffixed with "%".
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
            // Right values are kept as strings and formatted according to the stock type.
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
