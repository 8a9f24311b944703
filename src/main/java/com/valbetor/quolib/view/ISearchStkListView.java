/*
 * Receives search results as stock lists, with updateViewFromSer as a second route for the same
 * list type, or a failure.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

public interface ISearchStkListView {
    void updateView(List<JFStockVo> data);

    void updateViewFromSer(List<JFStockVo> data);

    void searchFailed(int errorId, String msg);

}
