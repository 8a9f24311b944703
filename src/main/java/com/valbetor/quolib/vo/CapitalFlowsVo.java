package com.valbetor.quolib.vo;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * One capital flow line: its points, colour ("#RRGGBB") and name.
 */
public class CapitalFlowsVo {

    private List<Entry> entries;
    private String color;
    private String name;

    public CapitalFlowsVo(List<Entry> entries, String color, String name) {
        this.entries = entries;
        this.color = color;
        this.name = name;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }
}
