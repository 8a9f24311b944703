/*
 * View callback receiving one HKSHSZDetailVo, or a failed command's id and message.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.HKSHSZDetailVo;

public interface IHKSHSZDetailView {
	void updateView(HKSHSZDetailVo vo);
	void loadFailed(int cmdId, String erroMsg);
}
