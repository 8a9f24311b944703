package com.valbetor.quolib.view;

import com.norvero.viewbeans.Histogram;

import java.util.List;

/**
 * Callbacks for the pre-market auction chart.
 */
public interface IPreMarketView {
    /**
     * 更新图表
     * @param hour
     * @param min
     * @param list
     * @param limited_up
     * @param limited_down
     * @param ask_num
     * @param bid_num
     */
    void updateCharView(List<String> hour, List<String> min, List<Histogram.HistogramBean> list,
                        String limited_up, String limited_down, String ask_num, String bid_num);

    /**
     * 显示数据加载失败
     * @param error
     */
    void showFailedView(String error);
}
