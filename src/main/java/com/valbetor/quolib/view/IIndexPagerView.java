/*
 * View callback receiving JFStockVo rows together with a success flag, so failure also arrives
 * through this one call.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

public interface IIndexPagerView {
	void updateHandicapView(List<JFStockVo> stocks, boolean success);
}
