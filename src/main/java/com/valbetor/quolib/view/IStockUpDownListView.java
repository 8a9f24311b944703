/*
 * Receives a list of hot-stock quotes for an up/down list, or a load failure.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFHotStkVo;

import java.util.List;

public interface IStockUpDownListView {
    void updateView(List<JFHotStkVo> data);

    void loadFailed(int errorId, String msg);
}
