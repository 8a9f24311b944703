/*
 * View callback receiving F10 main-income rows, or an error signal that takes no arguments.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.F10FinanceMainIncomeVo;

import java.util.List;

public interface IFinanceMainIncomeView {
	void updateMainIncome(List<F10FinanceMainIncomeVo> vo);

	void onError();
}
