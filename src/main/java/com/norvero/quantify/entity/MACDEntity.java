package com.norvero.quantify.entity;

import com.norvero.quantify.chart_base_entity.BarEntry;
import com.norvero.quantify.chart_base_entity.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * MACD: diff (fast EMA - slow EMA), dea (EMA of diff) and bar (2 * (diff - dea)), one per bar.
 */
public class MACDEntity {
    public List<Entry> diff = new ArrayList<>();
    public List<Entry> dea = new ArrayList<>();
    public List<BarEntry> bar = new ArrayList<>();
}
