/*
 * Receives warrant handicap data, with full updates and pushed updates as separate calls, or a
 * failure.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.WarrantBbcHandicapVO;

public interface IWarrantHandicapView {
    void updateHandicapView(WarrantBbcHandicapVO data);

    void updatePushView(WarrantBbcHandicapVO data);

    void loadFailed(int errorId, String msg);
}
