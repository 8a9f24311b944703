package com.norvero.quantify.entity;

import com.norvero.quantify.chart_base_entity.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Bollinger bands; the lists start at the first bar that has a full period.
 */
public class BollEntity {
    public List<Entry> upList = new ArrayList<>();
    public List<Entry> midList = new ArrayList<>();
    public List<Entry> downList = new ArrayList<>();
}
