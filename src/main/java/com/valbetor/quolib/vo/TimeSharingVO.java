/*
 * Holds a list of time-sharing points with max and min prices kept as strings, on top of the
 * JFBaseStkVo fields.
 */
package com.valbetor.quolib.vo;

import java.util.ArrayList;
import java.util.List;

public class TimeSharingVO extends JFBaseStkVo {
    /**
     * Starts as an empty list and the prices start as "0", so a fresh object reads as empty rather
     * than null; setDataSet can still store null.
     */
    private List<TimeSharingItem> dataSet = new ArrayList<>();
    private String maxPrice = "0";
    private String minPrice = "0";

    public List<TimeSharingItem> getDataSet() {
        return dataSet;
    }

    public void setDataSet(List<TimeSharingItem> dataSet) {
        this.dataSet = dataSet;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}
