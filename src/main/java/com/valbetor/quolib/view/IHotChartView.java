/*
 * View callback receiving JFHotHistoryVo rows for a chart; no failure method is declared.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFHotHistoryVo;

import java.util.List;

public interface IHotChartView {
	void updateChartView(List<JFHotHistoryVo> hots);
}
