/*
 * Computes axis labels for a candlestick chart from the visible window of candles.
 * horizontalLineLength is the index of the first visible candle and viewWidth the number of
 * candles that fit. Bottom labels show the year/month of the candle at each tick. Left labels come
 * from the presenter's scale for the window's high-low range, padded by MarketUtils. The right
 * axis is always blank, and left labels need the presenter from the two-argument constructor.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Coordinates;
import com.valbetor.quolib.presenter.StockBigKLinePresenter;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 直接获取规则要求的坐标轴数据
 */
public class BigChartKScaleAdapter extends Coordinates.CoordinateScaleAdapter<CandleLine.CandleLineBean> {

    protected StockBigKLinePresenter kLinePresenter;
    private Calendar calendar = Calendar.getInstance();

    protected int stockType = -1;

    public BigChartKScaleAdapter(int stockType,StockBigKLinePresenter kLinePresenter) {
        this.stockType = stockType;
        this.kLinePresenter = kLinePresenter;

    }

    public BigChartKScaleAdapter() {
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    @Override
    public String getXBottomScaleString(List<CandleLine.CandleLineBean> list, int horizontalLineLength, int viewWidth, int index, int scaleNumber) {
        //取时间戳
        List<Long> timeMills = new ArrayList<>();
        for (CandleLine.CandleLineBean candleLineBean : list) {
            timeMills.add(candleLineBean.getTimeMills());
        }
        // Spreads viewWidth over scaleNumber - 1 gaps, starting one past the offset; scaleNumber
        // must be at least 2. For example, offset 10, width 60 and 5 ticks give a step of 15 and
        // candles 11, 26, 41, 56 and 71. Integer division truncates the step.
        int x = (int) (horizontalLineLength + 1 + ((viewWidth / (scaleNumber - 1)) * index));
        // When the tick lands inside the data, the label is that candle's year/month. An empty
        // list, or a chart not yet filled, leaves every tick after the first blank. Otherwise the
        // tick lies past the end and the last candle labels it.
        if (timeMills.size() > x) {
            calendar.setTimeInMillis(timeMills.get(x));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            return year + "/" + month;

        } else if (timeMills.isEmpty() || (list.size() < viewWidth && index > 0)) {
            //如果点的数量不够表示图还没有填满,除了第一个点， 其他点不做显示
            return "";
        } else {
            //取最后一个点的时间
            calendar.setTimeInMillis(timeMills.get(timeMills.size() - 1));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            return year + "/" + month ;
        }

    }

    @Override
    public String getYLeftScaleString(List<CandleLine.CandleLineBean> list, int horizontalLineLength, int viewWidth, int i, int count) {
        // The list must hold more candles than the offset, or the label is blank.
        if (list != null && list.size() > horizontalLineLength) {
            int num = viewWidth;
            // The window end is capped at the list size. For example, 80 candles with offset 30
            // and width 60 give the sublist from 30 to 80.
            if (list.size() < viewWidth + horizontalLineLength) {
                //没有占满整屏
                num = list.size();
            } else {
                num = viewWidth + horizontalLineLength;
            }
            List<CandleLine.CandleLineBean> beans = list.subList(horizontalLineLength , num);
            float max = 0, min = 0;
            for (int j = 0; j < beans.size(); j++) {
                CandleLine.CandleLineBean bean = beans.get(j);
                // The first candle seeds both bounds, even if its low is 0. Later candles only
                // raise max, and lower min only with a positive low.
                if (j == 0) {
                    max = bean.getHeightPrice();
                    min = bean.getLowPrice();
                    continue;
                }
                //取高价
                if (bean.getHeightPrice() > max) {
                    max = bean.getHeightPrice();
                }
                //取低价，停牌的不管
                if ((bean.getLowPrice() < min && (bean.getLowPrice() > 0))) {
                    min = bean.getLowPrice();
                }
            }
            //往上留空
            max = MarketUtils.calYMaxWithSpace(max, min, count);
            min = MarketUtils.calYMinWithSpace(max, min, count);
            // The bounds go to getKScale as strings, and its "leftscale" entry is cast to a string
            // list. Entry i is then formatted by stock type, and the whole scale is rebuilt on
            // every label call.
            List<String> left = (List<String>) kLinePresenter.getKScale(count,max + "",min + "").get("leftscale");
            return MarketUtils.format(left.get(i),stockType);
        } else {
            return "";
        }
    }

    @Override
    public String getYRightScaleString(List<CandleLine.CandleLineBean> list, int horizontalLineLength, int viewWidth, int i, int count) {
        return "";
    }


}
