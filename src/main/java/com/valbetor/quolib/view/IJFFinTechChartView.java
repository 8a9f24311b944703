/*
 * View callback receiving a JFFinTechChartVO for the chart, plus separate success and failure
 * calls for the pft load.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFFinTechChartVO;

public interface IJFFinTechChartView {
	void updateChartView(JFFinTechChartVO vo);
	/**
	 * The pft success call also delivers a JFFinTechChartVO, not just a signal.
	 */
	void loadPftSuccess(JFFinTechChartVO vo);
	void loadPftFailed(int cmdId, String erroMsg);
}
