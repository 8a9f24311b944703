package com.norvero.quantify.entity;

import com.norvero.quantify.chart_base_entity.Entry;

import java.util.List;

/**
 * A named series, e.g. the EMA of period "5".
 */
public class EntryType {
    public String name;
    public List<Entry> entries;

    public EntryType(String name, List<Entry> entries) {
        this.name = name;
        this.entries = entries;
    }
}
