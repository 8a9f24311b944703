/*
 * View callback receiving one JFStockVo for the handicap display, or a failed command's id and
 * message.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFStockVo;

public interface IIndexHandicapView {
	void updateHandicapView(JFStockVo vo);
	void loadFailed(int cmdId, String erroMsg);
}
