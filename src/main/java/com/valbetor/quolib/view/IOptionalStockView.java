package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.OptionalStockVO;

import java.util.List;
import java.util.Set;

/**
 * Callbacks for the watchlist. updateOptionalView handles full refreshes, and
 * updateOptionalPushView handles pushed updates.
 */
public interface IOptionalStockView {
    void updateCopyrightView(String data);

    /**
     * setIndustry says whether the industry column should be filled in on this refresh.
     */
    void updateOptionalView(List<OptionalStockVO> stkQoutns, boolean setIndustry);

    void updateOptionalPushView(List<OptionalStockVO> stkQoutns);

    void loadFailed(int errorId, String msg);

    void setAssetIds();

    /**
     * Returns the asset ids the view currently shows, which are collected by setAssetIds.
     */
    Set<String> assetIds();
}
