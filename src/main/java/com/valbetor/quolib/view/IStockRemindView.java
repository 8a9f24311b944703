/*
 * Receives a stock remind setting, the stock's quote, an integer remind value, or a failure with
 * an error id.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockRemindVo;

public interface IStockRemindView {
    void updateRemindView(StockRemindVo data);

    void updateQuoView(JFStockVo data);

    void updateRemindVS(int data);

    void onFailed(int errorId, String msg);
}
