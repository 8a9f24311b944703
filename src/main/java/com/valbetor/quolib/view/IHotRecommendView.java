/*
 * View callback receiving HotRecommendVO rows; no failure method is declared.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.HotRecommendVO;

import java.util.List;

public interface IHotRecommendView {
	void updateHotRecommendView(List<HotRecommendVO> vos);
}
