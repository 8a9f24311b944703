/*
 * Receives each list for one quotation screen by its own call: SHSZ-to-HK and HK-to-SHSZ hot-stock
 * quotes, surplus data and AH stock entries, followed by a load success or failure signal.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.AHStockVo;
import com.valbetor.quolib.vo.HKSHSZVo;
import com.valbetor.quolib.vo.JFHotStkVo;

import java.util.List;

public interface ISHHKQuotationView {
    void updateSHSZ2HKView(List<JFHotStkVo> stkQots);

    void updateHK2SHSZView(List<JFHotStkVo> stkQots);

    void updateSurplusView(List<HKSHSZVo> bbcStockQuotns);

    void updateAHView(List<AHStockVo> datas);

    void loadFailed(int errorId, String msg);

    void loadSuccess();
}
