/*
 * Receives each section of a quotation screen by its own call: index quotes with an isHK flag, the
 * hot, CH, LH and tech stock lists, fintech data and concept industries. It also gets a load
 * success or failure signal.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.quolib.vo.JFFinTechVo;
import com.valbetor.quolib.vo.JFHotStkVo;

import java.util.List;

public interface IUSQuotationView {
    void updateIndexView(List<JFHotStkVo> stkQots,boolean isHK);

    void updateHotStkView(List<JFHotStkVo> stkQots);

    void updateCHStkView(List<JFHotStkVo> stkQots);

    void updateLHView(List<JFHotStkVo> stkQots);

    void updateFinTechView(JFFinTechVo bbcFinTechVO);

    void updateTechStkView(List<JFHotStkVo> stkQots);

    void updateConceptView(List<HotIndustryVo> bbcIndustryVOS);

    void loadFailed(int errorId, String msg);

    void loadSuccess();
}
