/*
 * View callback for a derivatives screen. A JFHotStkVo list, an UpDownVO and an ArgumentCenterVO
 * each arrive separately.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.UpDownVO;

import java.util.List;

public interface IDerivativesView {
	void updateView(List<JFHotStkVo> hots);

	void updateTime(UpDownVO upDownVO);
	void updatePie(ArgumentCenterVO argumentCenterVO);
	/**
	 * Unlike most views here, failure carries only a message and no command id.
	 */
	void loadFailed(String errorMsg);
}
