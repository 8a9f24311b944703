/*
 * Splits stock search results into matching stocks and other stocks; both public lists start
 * empty, not null.
 */
package com.valbetor.quolib.vo;

import com.valbetor.dblib.entity.StocksInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description：股票搜索结果Vo类
 */

public class StockSearchVO implements Serializable {
    public List<StocksInfo> matchingStk = new ArrayList<>();
    public List<StocksInfo> otherStk = new ArrayList<>();
}
