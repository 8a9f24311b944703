/*
 * View callbacks for the strategy result screen: the matching stocks and a simulation account.
 */
package com.valbetor.strategy.iview;

import com.valbetor.common.utils.mvp.IBaseView;
import com.valbetor.strategy.vo.SimuAccountVo;
import com.valbetor.strategy.vo.StrategyStkVo;

import java.util.List;

public interface IStrategyStockView extends IBaseView {
    void getStrategyStockSuccess(List<StrategyStkVo.StkVo> stkList);
    void getSimuAccountSuccess(SimuAccountVo.Account account);
}
