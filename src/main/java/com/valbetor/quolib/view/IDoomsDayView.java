/*
 * View callback receiving TurboVo.Derivative rows, or a failure message without a command id.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.TurboVo;

import java.util.List;

public interface IDoomsDayView {
	void putDatas(List<TurboVo.Derivative> datas);

	void loadFailure(String erroMsg);
}
