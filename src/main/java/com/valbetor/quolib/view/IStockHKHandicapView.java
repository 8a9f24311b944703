/*
 * Shows a risk dialog of a given type or an analysis guide, or reports a risk-loading failure.
 */
package com.valbetor.quolib.view;

public interface IStockHKHandicapView {
    /**
     * 显示风险免责
     * @param type
     */
    void showRiskDialog(String type);

    /**
     * 显示港股收市分析指南
     */
    void showStockAnalysisGuide();

    void loadRiskFailed(int errorId, String msg);
}
