/*
 * View callback for financial statements. Assets-debt, profit and cash-flow rows arrive as lists,
 * while the HK and US financial ratios each come as a single object.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.F10AssetsDebtVO;
import com.valbetor.quolib.vo.F10CashFlowVO;
import com.valbetor.quolib.vo.F10FinancialRatioHKVO;
import com.valbetor.quolib.vo.F10FinancialRatioUSVO;
import com.valbetor.quolib.vo.F10ProfitVO;

import java.util.List;

public interface IF10View {
	void updateAssetsDebtView(List<F10AssetsDebtVO> list);
	void updateProfitView(List<F10ProfitVO> list);
	/**
	 * HK and US ratios use distinct VO types, so each market has its own method. No failure
	 * callback is declared in this interface.
	 */
	void updateRatioHKView(F10FinancialRatioHKVO vo);
	void updateRatioUSView(F10FinancialRatioUSVO vo);
	void updateCashFlowView(List<F10CashFlowVO> list);
}
