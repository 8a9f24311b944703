/*
 * View callback receiving the buy-side and sell-side BsManagerItemVo lists together, or a failed
 * command's id and message.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.BsManagerItemVo;

import java.util.List;

public interface IBrokerHkView {
	void updateManagerView(List<BsManagerItemVo> buyList, List<BsManagerItemVo> saleList);
	void loadFailed(int cmdId, String erroMsg);
}
