/*
 * View callbacks for the strategy list screen: the loaded list, plus a notice that a rename or a
 * delete succeeded.
 */
package com.valbetor.strategy.iview;

import com.valbetor.common.utils.mvp.IBaseView;
import com.valbetor.strategy.vo.StrategyVo;

import java.util.List;

public interface IStrategyListView extends IBaseView {
    void fetchStrategyListSuccess(List<StrategyVo.Strategy> strategyList);
    void fetchRenameStrategySuccess();
    void fetchDeleteStrategySuccess();
}
