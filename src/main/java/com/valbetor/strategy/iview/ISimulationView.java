/*
 * View callback through which the simulation screen receives the list of stock quotes.
 */
package com.valbetor.strategy.iview;

import com.valbetor.common.utils.mvp.IBaseView;
import com.valbetor.strategy.vo.SimuStkQuotVo;

import java.util.ArrayList;

public interface ISimulationView extends IBaseView {

    void getStkQuotSuccess(ArrayList<SimuStkQuotVo.StkQuot> stkQuotList);
    
}
