package com.norvero.quantify.chart_base_entity;

/**
 * One bar (OHLC and volume) that the indicators are computed from.
 */
public class Candle {
    public float Open;
    public float High;
    public float Low;
    public float Close;
    public float Volume;
}
