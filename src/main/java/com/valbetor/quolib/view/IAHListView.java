/*
 * View callback receiving AHStockVo rows, or the id and message of a failed command.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.AHStockVo;

import java.util.List;

public interface IAHListView {
	void updateAHView(List<AHStockVo> stocks);

	void loadFailed(int cmdId, String erroMsg);
}
