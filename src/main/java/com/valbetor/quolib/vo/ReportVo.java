package com.valbetor.quolib.vo;

/**
 * One labelled figure of a financial report table.
 */
public class ReportVo {

    private String name;
    private double value;

    public ReportVo(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
