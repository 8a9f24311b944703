/*
 * View callback for a fintech index detail. A JFFinTechIndexVo, stock rows and news rows each
 * arrive separately. Failures carry a command id and message.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFFinTechIndexVo;
import com.valbetor.quolib.vo.JFNewsVo;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

public interface IJFFinTechDtlView {
	void updateBaseView(JFFinTechIndexVo vo);
	void updateStkView(List<JFStockVo> stks);
	void updateNewsView(List<JFNewsVo> newsVos);
	void loadFailed(int cmdId, String erroMsg);
}
