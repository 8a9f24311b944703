/*
 * Receives one stock's handicap data, flagged when it is the HK handicap, or a load failure.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFStockVo;

public interface IStockHandicapView {
    void updateHandicapView(JFStockVo data, boolean isHKHandicap);
    void loadFailed(int errorId, String msg);
}
