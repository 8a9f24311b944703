package com.valbetor.strategy.vo;

/**
 * One option of a strategy condition: its key and its shown text.
 */
public class KeyValue {
    public String key;
    public String value;
}
