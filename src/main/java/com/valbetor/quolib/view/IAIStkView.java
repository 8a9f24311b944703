/*
 * View callback receiving AIStkVO item rows, or the id and message of a failed fetch.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.AIStkVO;

import java.util.List;

public interface IAIStkView {
	void updateAIStkView(List<AIStkVO.AIStkVOItem> stocks);

	void onFetchAIFailed(int cmdId, String errorMsg);
}
