/*
 * View callback receiving JFBaseStkVo rows and a DetailTurboVO through separate calls, or a failed
 * command's id and message.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.DetailTurboVO;
import com.valbetor.quolib.vo.JFBaseStkVo;

import java.util.List;

public interface IIndexInformationView {
	void updateOtherView(List<JFBaseStkVo> others);
	void updateTurboView(DetailTurboVO vo);
	void loadFailed(int cmdId, String erroMsg);
}
