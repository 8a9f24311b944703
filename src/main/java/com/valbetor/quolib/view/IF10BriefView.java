/*
 * View callback for an F10 brief page. A date string, a holder ratio, typed page lists and info
 * rows arrive through separate calls.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.F10InfoData;
import com.valbetor.quolib.vo.F10PageVo;
import com.valbetor.quolib.vo.NewShareHolderRatio;

import java.util.List;

public interface IF10BriefView {
	void updateTime(String date);
	void updateShareHolderRatio(NewShareHolderRatio holderRatio);
	/**
	 * The int type tells the implementer which page section the F10PageVo list belongs to.
	 */
	void updatePage(int type, List<F10PageVo> pageVos);
	void updateInfo(List<F10InfoData> infos);
	/**
	 * onError carries a command id, while onErrInfo takes no arguments.
	 */
	void onError(int cmdId);
	void onErrInfo();
}
