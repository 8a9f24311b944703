/*
 * View callback receiving an asset-action record and a today-profit record, each through its own
 * call.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.AssetActionVO;
import com.valbetor.quolib.vo.TodayProfitVO;

public interface IAssetActionView {
	void updateAssetAction(AssetActionVO vo);
	void updateTodayProfit(TodayProfitVO vo);
}
