/*
 * Shows rolling stock notices, closes one by notice id and asset id, and handles anpanAgree with
 * flipper and F10 flags.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.StockRollNoticesVO;

public interface IStockDetailView {

    void showNotices(StockRollNoticesVO news);

    void closeNotices(int stockRollNoticeId, String assetId);

    /**
     * @param isF10Follow 是否与F10更新，若是的话，需关闭动画效果
     */
    void anpanAgree(boolean isFlipper, boolean isF10Follow);
}
