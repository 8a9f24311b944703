/*
 * Lists the sub-chart kinds, and each constant carries a fixed point count that callers read
 * through getPointNum.
 */
package com.valbetor.quolib.utils;

public enum SubChartType {
    KDJ(100),
    VOL(100),
    VOL_MIN(60),
    RSI(100),
    BOLL(100),
    MACD(100),
    WR(100),
    ARBR(100),
    /**
     * Most kinds use 100 points; VOL_MIN uses 60, OVERSELL uses 22 and HKHC uses 30.
     */
    OVERSELL(22),
    HKHC(30),
    DMA(100);

    /**
     * The initial 0 is always overwritten, because the only constructor assigns the value passed
     * in by each constant.
     */
    private int pointNum = 0;
    SubChartType(int pointNum){
        this.pointNum = pointNum;
    }

    public int getPointNum(){
        return pointNum;
    }
}
