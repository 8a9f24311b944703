/*
 * Reuses KScaleAdapter for left and right labels and the presenter link, but turns bottom labels
 * into HH:mm times. Each time is read from the timestamp of the bean at the column's position. The
 * column index and fallback rules match the parent's; only the output pattern changes from
 * year/month to hour and minute.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.CandleLine.CandleLineBean;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.quolib.presenter.KLinePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分钟图 横向坐标时间刻度转换
 */
public class MinLineKScaleAdapter extends KScaleAdapter {


    public MinLineKScaleAdapter(int stockType, KLinePresenter presenter) {
        super(stockType, presenter);
    }

    @Override
    public String getXBottomScaleString(List<CandleLineBean> candleLineList , int left, int posXCount, int indexColumTemp , int mColumn){
        List<Long> timeMills = new ArrayList<>();
        for(CandleLineBean bean : candleLineList){
            timeMills.add(bean.getTimeMills());
        }
        // With left=20, posXCount=60, mColumn=4, column 1 lands on 20+1+20=41. The division is
        // integer, so a remainder is dropped.
        int index = left + 1 + indexColumTemp * (posXCount / (mColumn - 1));
        if(timeMills.size() > index ){
            return DateTimeUtils.dateToString(timeMills.get(index), "HH:mm");
        }else{
            if(timeMills.isEmpty() || (candleLineList.size() < posXCount && indexColumTemp > 0)){
                // An empty bean list, or a short list past column 0, gives "". Otherwise the last
                // bean's time labels the column.
                return "";
            }
            return DateTimeUtils.dateToString(timeMills.get(timeMills.size() - 1), "HH:mm");
        }
    }

}
