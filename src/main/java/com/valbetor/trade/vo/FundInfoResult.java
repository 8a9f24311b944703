package com.valbetor.trade.vo;

import java.io.Serializable;
import java.util.List;

public class FundInfoResult implements Serializable {

    private EF01110004VO fundStats;
    private List<StockHoldingVO> positions;

    public EF01110004VO getFundStats() {
        return fundStats;
    }

    public List<StockHoldingVO> getPositions() {
        return positions;
    }
}
