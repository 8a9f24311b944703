/*
 * Fills a street-ratio screen one part at a time: trade-date entries, the street data, the price
 * range labels and a stock's info each arrive by their own call, and a message arrives on failure.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.quolib.vo.StreetDataVo;
import com.valbetor.quolib.vo.StreetTradDateVo;

import java.util.List;

public interface IStreetRatioView {

    /**
     * 展示分区信息
     */
    void putDateInfo(List<StreetTradDateVo.ResultBean> resultBean);


    /**
     * 展示数据
     */
    void putStreetData(StreetDataVo streetDataVo);

    /**
     * 展示分区
     */
    void putPriceRange(List<String> priceRanges);

    /**
     * 展示股票信息
     */
    void putStkInfo(OptionalStockVO itemData);

    void loadFailure(String msg);

}
