/*
 * Builds axis labels for a candle chart. Bottom labels are year/month strings read from each
 * bean's own timestamp. Left labels come from the price range of the visible window of beans: the
 * highest high and lowest positive low are found, the range is padded through MarketUtils, the
 * presenter is asked for a list of scale values, and entry i is formatted for stockType. Right
 * labels are always empty. The presenter is only given through the two-argument constructor, and
 * the left-label path needs it whenever the window is non-empty.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.CandleLine.CandleLineBean;
import com.norvero.viewbeans.Coordinates.CoordinateScaleAdapter;
import com.valbetor.quolib.presenter.KLinePresenter;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 
 * Describe 指标图 纵向坐标刻度值转换
 */
public class KScaleAdapter extends CoordinateScaleAdapter<CandleLineBean> {
    protected List<String> left = null;
    protected List<String> right = null;
    /**
     * Stays null until setTimeMills supplies a list. The bottom-label method here does not read
     * it; it builds its own local list from the beans.
     */
    protected List<Long> timeMills = null;
    /**
     * A single Calendar is reused by every label call. Each call sets its time before reading any
     * fields.
     */
    protected  Calendar calendar = Calendar.getInstance();
    protected  int stockType = -1;

    private KLinePresenter presenter;

    public KScaleAdapter(int stockType, KLinePresenter presenter) {
        this.stockType = stockType;
        this.presenter = presenter;
    }

    public KScaleAdapter() {
    }

    /**
     * Appends only after setTimeMills has supplied a list. While the field is null, the value is
     * dropped without error.
     */
    public void addTimeMills(long timeMill){
        if(null == timeMills)
        {
            return;
        }
        timeMills.add(timeMill);
    }

    @Override
    public String getXBottomScaleString(List<CandleLineBean> candleLineList , int left, int posXCount, int indexColumTemp , int mColumn){
        List<Long> timeMills = new ArrayList<>();
        for(CandleLineBean bean : candleLineList){
            timeMills.add(bean.getTimeMills());
        }
        // Integer division spreads the columns over the visible count. For example, left=10,
        // posXCount=60, mColumn=4 and column 2 give 10+1+2*(60/3)=51. mColumn must be above 1 to
        // avoid dividing by zero.
        int index = left + 1 + indexColumTemp * (posXCount / (mColumn - 1));
        if(timeMills.size() > index ){
            calendar.setTimeInMillis(timeMills.get(index));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int date = calendar.get(Calendar.DATE);
            // Calendar months are zero-based, so one is added. The month is not zero-padded, so
            // March gives year + "/3".
            return year + "/" + ( month + 1);
        }else{
            // An empty list, or a short list past the first column, gives a blank label. Any other
            // column that runs past the end is labelled with the last bean's date.
            if(timeMills.isEmpty() || (candleLineList.size() < posXCount && indexColumTemp > 0)){
                return "";
            }

            calendar.setTimeInMillis(timeMills.get(timeMills.size() - 1));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int date = calendar.get(Calendar.DATE);
            return year + "/" + ( month + 1);
        }
    }

    @Override
    public String getYLeftScaleString(List<CandleLineBean> candleLineList , int yRight, int yValueLineTemp, int i, int maxValueLine){
        String reslt = "";
        // A null list, or a window start at or beyond the list end, leaves the label as "".
        if(null != candleLineList && candleLineList.size() > yRight){
            // The window end is clamped to the list size. For example, size 30, yRight 20 and
            // yValueLineTemp 15 give the sublist 20..30.
            int yLeft = ((candleLineList.size() < (yRight + yValueLineTemp)) ? candleLineList.size() : (yRight +yValueLineTemp));
            List<CandleLineBean> candleLineSubList = candleLineList.subList(yRight, yLeft);
            float max = 0;
            float min = 0;
            CandleLineBean candleLineBean;
            for (int j = 0; j < candleLineSubList.size(); j++) {
                candleLineBean = candleLineSubList.get(j);
                if(j == 0){
                    max = candleLineBean.getHeightPrice();
                    min = candleLineBean.getLowPrice();
                }else{
                    if(candleLineBean.getHeightPrice() > max){
                        max = candleLineBean.getHeightPrice();
                    }
                    // Later lows only replace min when they are positive. The first bean's low is
                    // taken as-is, even if it is zero.
                    if(candleLineBean.getLowPrice() < min  && candleLineBean.getLowPrice() > 0){
                        min = candleLineBean.getLowPrice();
                    }
                }
            }
            //处理上下边距
            float maxY =  MarketUtils.calYMaxWithSpace(max, min, maxValueLine);
            // minY is derived from the already padded maxY, so these two calls must keep this
            // order.
            float minY = MarketUtils.calYMinWithSpace(maxY, min, maxValueLine);
            // The bounds are passed as float-to-string conversions. The returned "leftscale" list
            // must hold at least i+1 entries.
            Map<String, List<String>> scaleDate = presenter.getKScale(maxValueLine, maxY + "", minY + "");
            reslt = scaleDate.get("leftscale").get(i);
            reslt = MarketUtils.format(reslt, stockType);
        }

        return   reslt;
    }

    @Override
    public String getYRightScaleString(List<CandleLineBean> candleLineList , int yRight,int yValueLineTemp, int i, int maxValueLine)
    {
        // The right axis of this chart never shows labels.
        return "";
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

}
