package com.valbetor.quolib.utils;

/**
 * Main chart types, each with the number of points it shows: one-day charts one point a minute
 * (A 9:30-15:00 less lunch 241, HK 331, US 391, grey market 16:15-18:30 136, US pre-market 331 and
 * after-hours 241), five-day charts one point every four minutes, K-lines 60 candles small and 100
 * big.
 */
public enum ChartType {
    ONE_DAY(241),
    HK_ONE_DAY(331),
    US_ONE_DAY(391),
    ANPAN_ONE_DAY(136),
    PRE_MARKET_BEFORE(331),
    PRE_MARKET_AFTER(241),
    FIVE_DAY(305),
    HK_FIVE_DAY(415),
    US_FIVE_DAY(490),
    K_DAY_SMALL(60),
    K_WEEK_SMALL(60),
    K_MONTH_SMALL(60),
    K_SEASON_SMALL(60),
    K_YEAR_SMALL(60),
    K_MIN_LINE_SMALL(60),
    K_DAY_BIG(100),
    K_WEEK_BIG(100),
    K_MONTH_BIG(100),
    K_SEASON_BIG(100),
    K_YEAR_BIG(100),
    K_MIN_LINE_BIG(100),
    OVERSELL(22),
    HKHC(30),
    VALUATION(60),
    CAPITALFLOWS(60);

    private final int pointNum;

    ChartType(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getPointNum() {
        return pointNum;
    }
}
