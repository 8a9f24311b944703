/*
 * Receives a stock's notices and its news as two separate lists, or an error id and text if
 * loading fails.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;

import java.util.List;

public interface IStkMoreNewsView {
    void updateNoticesView(List<StkNoticeVO> notices);

    void updateNewsView(List<StkNewsVO> stkNews);

    void loadFailed(int errorId, String error);
}
