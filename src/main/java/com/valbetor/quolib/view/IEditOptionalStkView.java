/*
 * View callback for editing OptionalStockVO rows. It receives the list, reports delete outcomes
 * apart from load failures, and signals whether the config loaded.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.OptionalStockVO;

import java.util.List;

public interface IEditOptionalStkView {
	void updateOptionalView(List<OptionalStockVO> stocks);
	void onDelSuccess();
	void onDelFailed(int cmdId, String erroMsg);
	void loadOptionalFailed(int cmdId, String erroMsg);
	/**
	 * Config loading reports only a boolean, with no error message.
	 */
	void loadOptionalConfig(boolean success);
}
