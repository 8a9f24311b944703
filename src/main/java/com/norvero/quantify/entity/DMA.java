package com.norvero.quantify.entity;

import java.util.List;

/**
 * DMA: DDD = MA(close, 10) - MA(close, 50) and AMA = MA(DDD, 10), one value per bar.
 */
public class DMA {
    private final List<String> dmaList;
    private final List<String> amaList;

    public DMA(List<String> dmaList, List<String> amaList) {
        this.dmaList = dmaList;
        this.amaList = amaList;
    }

    public List<String> getDmaList() {
        return dmaList;
    }

    public List<String> getAmaList() {
        return amaList;
    }
}
