/*
 * Holds chart data points in a ReWriteTreeSet, together with maximum and minimum prices as
 * strings, on top of the fields inherited from JFBaseStkVo.
 */
package com.valbetor.quolib.vo;

import com.valbetor.quolib.utils.ReWriteTreeSet;

public class StockChartBean<T> extends JFBaseStkVo {

    // 存放数据的TreeSet
    private ReWriteTreeSet<T> dataSet = new ReWriteTreeSet<T>();

    // 最大值的价格
    private String maxPrice = "0";

    // 最小值的价格
    private String minPrice = "0";

    public ReWriteTreeSet<T> getDataSet() {
        return dataSet;
    }

    /**
     * Max and min start as the string "0" rather than null. They are not recomputed from the data
     * set and change only through their setters.
     */
    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setDataSet(ReWriteTreeSet<T> dataSet) {
        this.dataSet = dataSet;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}
