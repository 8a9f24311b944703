/*
 * View callback receiving four F10 lists, each through its own call: key indicators, profit, debt
 * and cash flow.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.F10CFVo;
import com.valbetor.quolib.vo.F10DBVo;
import com.valbetor.quolib.vo.F10KeyIndicatorsVo;
import com.valbetor.quolib.vo.F10PSVo;

import java.util.List;

public interface IF10KeyIndicatorsView {
	void updateIndicator(List<F10KeyIndicatorsVo> vos);
	void updateProfit(List<F10PSVo> vos);
	void updateDebt(List<F10DBVo> vos);
	void updateCash(List<F10CFVo> vos);
	/**
	 * A single onError with no arguments covers all four loads.
	 */
	void onError();
}
