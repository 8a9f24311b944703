/*
 * Replaces only the bottom labels of its parent with HH:mm times read from each bean's timestamp.
 * It passes stockType and presenter up unchanged. The column index and the blank or last-value
 * fallback follow the same rule as KScaleAdapter; only the output pattern differs.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.CandleLine.CandleLineBean;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.quolib.presenter.StockBigKLinePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时图 横向坐标时间刻度转换
 */
public class MLineBigChartScaleAdapter extends BigChartKScaleAdapter {

    public MLineBigChartScaleAdapter(int stockType, StockBigKLinePresenter presenter) {
        super(stockType, presenter);
    }

    @Override
    public String getXBottomScaleString(List<CandleLineBean> candleLineList , int left, int posXCount, int indexColumTemp , int mColumn){
        List<Long> timeMills = new ArrayList<>();
        for(CandleLineBean bean : candleLineList){
            timeMills.add(bean.getTimeMills());
        }
        // The offset of one applies to every column, including column 0. For example, left=0,
        // posXCount=240, mColumn=5 puts column 0 at 1 and column 2 at 121.
        int index = left + 1 + indexColumTemp * (posXCount / (mColumn - 1));
        if(timeMills.size() > index ){
            return DateTimeUtils.dateToString(timeMills.get(index), "HH:mm");
        }else{
            // The empty check comes before get(size - 1), so an empty list yields "" instead of
            // indexing -1.
            if(timeMills.isEmpty() || (candleLineList.size() < posXCount && indexColumTemp > 0)){
                return "";
            }
            return DateTimeUtils.dateToString(timeMills.get(timeMills.size() - 1), "HH:mm");
        }
    }
}
